/*
 * Collects the "article" string of each element in the "stories" array and wraps the non-empty
 * result in a RawArticleCursorImpl. Elements that are not objects, or that have no "article", are
 * skipped.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.provider.RawArticleCursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticlesRawResultForStory extends BaseJsonDeserialize<ArticlesRawResultForStory> {

    private RawArticleCursor cursor;

    /**
     * Unlike most sibling parsers, null input returns this with the cursor untouched.
     */
    @Override
    public ArticlesRawResultForStory deserialize(JSONObject jobj) {
        if (jobj != null) {
            ArrayList<String> articles = null;
            JSONArray jsonArray = jobj.optJSONArray("stories");
            if (jsonArray != null) {
                int count = jsonArray.length();
                if (count > 0) {
                    articles = new ArrayList<String>();
                    for (int i = 0; i < count; i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        if (obj != null) {
                            // The null default lets missing keys be skipped instead of being added
                            // as empty strings.
                            String storyData = obj.optString("article", null);
                            if (storyData != null) {
                                articles.add(storyData);
                            }
                        }
                    }
                }
            }
            // When no story is found the cursor stays null, so getRawArticleCursor may return
            // null.
            if (articles != null && articles.size() > 0){
                cursor = new RawArticleCursorImpl(articles);
            }
        }
        return this;
    }

    public RawArticleCursor getRawArticleCursor() {
        return cursor;
    }

}
