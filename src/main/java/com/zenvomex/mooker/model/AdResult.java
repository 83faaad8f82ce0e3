/*
 * Parses an ad response into a type code and a list of AdArticle built by
 * JsonUtility.makeAdArticle. "ads" may be an array of wrappers that each carry a position and an
 * inner "ad", an array of plain ad objects, or a single object. The first array element decides
 * which array form applies to all elements.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResult extends BaseJsonDeserialize<AdResult> {

    private int type;
    /**
     * The list is final and reused. Each branch clears it before filling, but an empty "ads" array
     * leaves it as it was.
     */
    private final ArrayList<AdArticle> ads = new ArrayList<AdArticle>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<AdArticle> getAds() {
        return ads;
    }

    @Override
    public AdResult deserialize(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }
        setType(jobj.optInt("type"));
        try {
            // getJSONArray throws when "ads" is missing or not an array, which sends control to
            // the catch that reads it as a single object.
            JSONArray adArray = jobj.getJSONArray("ads");
            if (adArray != null && adArray.length() > 0) {
                JSONObject obj = adArray.optJSONObject(0);
                if (obj != null && obj.has("position")) {
                    // entries wrap the ad and carry its list position
                    ads.clear();
                    for (int i = 0; i < adArray.length(); i++) {
                        JSONObject ad = adArray.optJSONObject(i);
                        if (ad == null) {
                            continue;
                        }

                        JSONObject articleJson = ad.optJSONObject("ad");
                        if (articleJson == null) {
                            continue;
                        }
                        AdArticle adArticle = JsonUtility.makeAdArticle(articleJson);
                        if (adArticle != null) {
                            // Converts the 1-based position to 0-based and clamps it at zero: 1
                            // gives 0, 3 gives 2, and a missing or zero position also gives 0.
                            int position = ad.optInt("position") - 1;
                            if (position < 0) {
                                position = 0;
                            }
                            adArticle.setExceptListPosition(position);
                            ads.add(adArticle);
                        }
                    }
                    if (ads != null && ads.size() > 0) {
                        // Sorted in reverse of AdArticle's own ordering.
                        Collections.sort(ads, Collections.reverseOrder());
                    }
                } else {
                    ads.clear();
                    for (int i = 0; i < adArray.length(); i++) {
                        JSONObject ad = adArray.optJSONObject(i);
                        if (ad == null) {
                            continue;
                        }
                        AdArticle adArticle = JsonUtility.makeAdArticle(ad);
                        if (adArticle != null) {
                            ads.add(adArticle);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // When "ads" is an object it becomes the only ad, so the list holds at most one entry.
            AdArticle adArticle = JsonUtility.makeAdArticle(jobj.optJSONObject("ads"));
            ads.clear();
            if (adArticle != null) {
                ads.add(adArticle);
            }
        }
        return this;
    }

}
