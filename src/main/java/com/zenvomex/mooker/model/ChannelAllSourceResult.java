/*
 * Parses a channel source listing into three lists: categories from "catalogs", hot sources from
 * "hot_sources" and new sources from "new_sources". Each list is built by JsonUtility.toArray with
 * its element class.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.List;

import org.json.JSONObject;

public class ChannelAllSourceResult extends BaseJsonDeserialize<ChannelAllSourceResult> {

    private List<SourceCategory> sourceCategorys;
    private List<Source> newSources;
    private List<ChannelHotSource> hotSource;

    public List<SourceCategory> getSourceCategorys() {
        return sourceCategorys;
    }

    public void setSourceCategorys(List<SourceCategory> sourceCategorys) {
        this.sourceCategorys = sourceCategorys;
    }

    public List<Source> getNewSources() {
        return newSources;
    }

    public void setNewSources(List<Source> newSources) {
        this.newSources = newSources;
    }

    public List<ChannelHotSource> getHotSource() {
        return hotSource;
    }

    public void setHotSource(List<ChannelHotSource> hotSource) {
        this.hotSource = hotSource;
    }

    /**
     * Null input returns this with the lists unchanged, unlike the siblings that return null.
     */
    @Override
    public ChannelAllSourceResult deserialize(JSONObject jobj) {
        if (jobj != null) {
            // The JSON key "catalogs" feeds the sourceCategorys field.
            List<SourceCategory> categories = JsonUtility.toArray(jobj, "catalogs", SourceCategory.class);
            setSourceCategorys(categories);
            List<ChannelHotSource> hotSources = JsonUtility.toArray(jobj, "hot_sources", ChannelHotSource.class);
            setHotSource(hotSources);
            setNewSources(JsonUtility.toArray(jobj, "new_sources", Source.class));
        }
        return this;
    }

}
