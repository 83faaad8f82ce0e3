/*
 * Gson-mapped wrapper whose single field carries the parsed version details.
 */
package com.zenvomex.mooker.version;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("version")
    public Version version;
}
