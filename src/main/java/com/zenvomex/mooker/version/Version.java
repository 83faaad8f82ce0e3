/*
 * Gson model of the offered release: display name, notes, numeric code compared with the installed
 * app's, download URL and upgrade flag.
 */
package com.zenvomex.mooker.version;

import com.google.gson.annotations.SerializedName;

public class Version {
    @SerializedName("desc")
    public String desc;
    @SerializedName("version")
    public String version;
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("force_upgrade")
    public int force_upgrade;
}
