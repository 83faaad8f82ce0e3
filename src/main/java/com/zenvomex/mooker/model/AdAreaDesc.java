/*
 * Describes one ad area: a rectangle, a type code compared with the ADTYPE constants, and a URL,
 * all filled from JSON by deserialize.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAreaDesc extends BaseJsonDeserialize<AdAreaDesc> implements Serializable {
    public static final int ADTYPE_OPEN = 1;
    public static final int ADTYPE_APP = 2;
    public static final int ADTYPE_VIDEO = 3;
    private static final long serialVersionUID = 957473879897362494L;

    private AreaRect rect;
    private int adType;
    private String url;

    public AreaRect getRect() {
        return rect;
    }

    public void setRect(AreaRect rect) {
        this.rect = rect;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null input returns null rather than this. A missing or non-object "rect" leaves rect null,
     * because AreaRect.deserialize returns null for null. Missing "type" and "url" take the optInt
     * and optString defaults.
     */
    @Override
    public AdAreaDesc deserialize(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }
        setRect(new AreaRect().deserialize(jobj.optJSONObject("rect")));
        setAdType(jobj.optInt("type"));
        setUrl(jobj.optString("url"));
        return this;
    }
}
