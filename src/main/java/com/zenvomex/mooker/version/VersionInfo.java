/*
 * Top-level Gson target; with no annotations, the JSON keys are "result" and "data".
 */
package com.zenvomex.mooker.version;

public class VersionInfo {
    public Result result;
    public Data data;
}
