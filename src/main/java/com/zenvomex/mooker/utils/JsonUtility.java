/*
 * Builds article model objects and simple lists from org.json data. The makeArticle overloads
 * funnel string input into the JSONObject version, which reads the numeric "type" field, gets an
 * empty subclass from emptyArticle, fills it through deserialize and then merges optional digest
 * data. makeAdArticle does the same for ads, choosing the subclass by "ad_type". The toArray and
 * toIntegerArray overloads that take a key read the array under it and delegate to the JSONArray
 * versions; the generic pair creates each element reflectively with makeInstance. Parse errors are
 * printed and swallowed, so callers get null, a partly filled object or a shorter list rather than
 * an exception.
 */
package com.zenvomex.mooker.utils;

import com.zenvomex.mooker.common.JsonDeserialize;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdArticleMulti;
import com.zenvomex.mooker.model.article.AdFingerArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.digest.Digest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的解析辅助类
 */
public class JsonUtility {

    /**
     * Same as the two-argument form with no digest, so the article keeps whatever digest its own
     * data produced.
     */
    public static Article makeArticle(JSONObject jsonData) {
        return makeArticle(jsonData, null);
    }

    public static Article makeArticle(String articleString) {
        return makeArticle(articleString, null);
    }

    /**
     * @param jsonData      文章数据
     * @param digestData    文章摘要数据
     */
    public static Article makeArticle(JSONObject jsonData, JSONObject digestData) {
        if (jsonData == null) {
            return null;
        }
        // optInt gives 0 when "type" is missing or not numeric; any value with no case in
        // emptyArticle makes this method return null.
        int type = jsonData.optInt("type");
        Article article = emptyArticle(type);
        if (null != article) {
            try {
                // A JSONException is only printed; the article is still returned, possibly partly
                // filled, and the digest step below still runs.
                article.deserialize(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != digestData) {
                // A digest already built from the article data is updated in place; otherwise one
                // is built entirely from digestData.
                Digest digest = article.getDigest();
                if (null != digest) {
                    digest.parseFromDigest(digestData);
                } else {
                    article.setDigest(Digest.parseFromDigestData(digestData));
                }
            }
        }
        return article;
    }

    public static Article makeArticle(String articleString, String digestString) {
        // Null or empty article text returns null at once, without parsing the digest string.
        if (null == articleString || articleString.length() <= 0) {
            return null;
        }
        JSONObject digestData = null;
        if (null != digestString && digestString.length() > 0) {
            // A malformed digest string is printed and ignored, so the article is still parsed,
            // just without the extra digest data.
            try {
                digestData = new JSONObject(digestString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject jsonData = new JSONObject(articleString);
            return makeArticle(jsonData, digestData);
        } catch (JSONException e) {
            // Malformed article text ends in null even if the digest parsed.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建空类型(对象)文章
     */
    public static Article emptyArticle(int type) {
        Article article = null;
        // Returns a fresh, unfilled instance for the caller to deserialize into. TYPE_AD always
        // gives a plain AdArticle, and the multi and finger variants come only from makeAdArticle.
        switch (type) {
            case Article.TYPE_PIC_TEXT:
                article = new ContentArticle();
                break;
            case Article.TYPE_VIDEO:
                article = new VideoArticle();
                break;
            case Article.TYPE_PICTURE_GROUP:
                article = new PictureArticle();
                break;
            case Article.TYPE_SUBJECT:
                article = new SubjectArticleSimple();
                break;
            case Article.TYPE_VOTE:
                article = new VoteArticle();
                break;

            // 广告
            case Article.TYPE_AD: {
                article = new AdArticle();
            }
            break;

        //TODO:其他类型(对象)文章
        default:
            break;
        }
        return article;
    }

    public static AdArticle makeAdArticle(JSONObject jsonData) {
        if (null == jsonData) {
            return null;
        }
        AdArticle article = null;
        // The -1 fallback sends a missing or non-numeric "ad_type" to the plain AdArticle branch,
        // as does any value other than 2 or 3.
        int adType = jsonData.optInt("ad_type", -1);
        switch (adType) {
            case 2:
                article = new AdArticleMulti();
                break;
            case 3:
                article = new AdFingerArticle();
                break;
            default:
                article = new AdArticle();
                break;
        }
        try {
            // Any runtime exception is printed, and the partly filled article is still returned.
            article.deserialize(jsonData);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return article;
    }

    /**
     * 通过JSONObject根据Key获得数组
     */
    public static ArrayList<String> toArray(JSONObject jsonData, String key) {
        ArrayList<String> array = null;
        // Null input, a null or empty key, a missing key and an empty array all return null, never
        // an empty list.
        if (null == jsonData || null == key || key.length() <= 0) {
            return array;
        }
        JSONArray jsonArray = jsonData.optJSONArray(key);
        if (null != jsonArray && jsonArray.length() > 0) {
            array = toArray(jsonArray);
        }
        return array;
    }

    /**
     * 从JSONArray中获取数组列表
     */
    public static ArrayList<String> toArray(JSONArray jsonArray) {
        // Null or empty arrays give null rather than an empty list; optString keeps numbers and
        // other values as their text form.
        int length = (null == jsonArray) ? 0 : jsonArray.length();
        ArrayList<String> array = null;
        if (length > 0) {
            array = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                String item = jsonArray.optString(i);
                if (null != item) {
                    array.add(item);
                }
            }
        }
        return array;
    }

    /**
     * 通过JSONObject根据Key获得整型数组
     */
    public static ArrayList<Integer> toIntegerArray(JSONObject jsonData, String key) {
        ArrayList<Integer> array = null;
        if (null == jsonData || null == key || key.length() <= 0) {
            return array;
        }
        JSONArray jsonArray = jsonData.optJSONArray(key);
        if (null != jsonArray && jsonArray.length() > 0) {
            array = toIntegerArray(jsonArray);
        }
        return array;
    }

    /**
     * 从JSONArray中获取整型数组列表
     */
    public static ArrayList<Integer> toIntegerArray(JSONArray jsonArray) {
        int length = (null == jsonArray) ? 0 : jsonArray.length();
        ArrayList<Integer> array = null;
        if (length > 0) {
            array = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                // optInt turns numeric strings into numbers and anything unparsable into 0, so
                // ["1","x",3] becomes [1, 0, 3].
                int item = jsonArray.optInt(i);
                array.add(item);
            }
        }
        return array;
    }

    /**
     * 从JSONObject中获取可反序列化对象的Array
     */
    public static <T extends JsonDeserialize<?>> ArrayList<T> toArray(JSONObject jsonData, String key, Class<T> clazz) {
        ArrayList<T> array = null;
        if (null == jsonData || null == key || key.length() <= 0) {
            return array;
        }
        // Unlike the string overload, a present but empty array yields an empty list here; only a
        // missing array gives null.
        JSONArray jsonArray = jsonData.optJSONArray(key);
        array = toArray(jsonArray, clazz);
        return array;
    }

    public static <T extends JsonDeserialize<?>> ArrayList<T> toArray(JSONArray jsonArray, Class<T> clazz) {
        if (null == jsonArray) {
            return null;
        }
        int length = jsonArray.length();
        ArrayList<T> array = new ArrayList<>();
        // Non-object elements are skipped, and a JSONException drops only its own element, because
        // an instance is added only after deserialize succeeds.
        for (int i = 0; i < length; ++i) {
            try {
                JSONObject data = jsonArray.optJSONObject(i);
                if (null != data) {
                    // A new instance is made for each element; if reflection fails, makeInstance
                    // returns null and the element is skipped.
                    T instance = makeInstance(clazz);
                    if (null != instance) {
                        instance.deserialize(data);
                        array.add(instance);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * 通过Class获得实例
     */
    public static <T> T makeInstance(Class<T> clazz) {
        T item = null;
        try {
            // Needs an accessible no-argument constructor; any failure is printed and null is
            // returned, so callers must check the result.
            item = clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
