/*
 * Gson model for the response status; the helper treats resultCode 0 as success.
 */
package com.zenvomex.mooker.version;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("msg")
    public String msg;
    @SerializedName("resultCode")
    public int resultCode;
}
