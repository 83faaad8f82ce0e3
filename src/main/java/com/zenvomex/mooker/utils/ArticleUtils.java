/*
 * Formats article figures and times for display. Counts are capped to "9999+", and times are
 * rendered as "yyyy-MM-dd HH:mm" in the default locale and time zone through one shared formatter.
 */
package com.zenvomex.mooker.utils;

import android.content.Context;

import com.zenvomex.mooker.model.article.Article;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleUtils {

    /**
     * SimpleDateFormat is not thread-safe, so this instance and reusableDate are used only inside
     * formatTime's lock.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static Date reusableDate = new Date();
    
    /**
     * Returns null for a null article or a count below leastCount; otherwise 42 gives "42" and
     * 10000 or more gives "9999+".
     */
    public static String makeViewpointCount(Context context, Article article, int leastCount) {
        String result = null;
        if (null != article) {
            int count = article.getViewpointCount();
            if (count >= leastCount) {
                if (count >= 10000) {
                    result = new StringBuilder(String.valueOf(9999)).append("+").toString();
                } else {
                    result = String.valueOf(count);
                }
            }
        }

        return result;
    }
    
    public static String makeAttendeeCount(Context context, Article article, int leastCount) {
        String result = null;
        if (null != article) {
            int count = article.getAttendeeCount();
            if (count >= leastCount) {
                if (count >= 10000) {
                    result = new StringBuilder(String.valueOf(9999)).append("+").toString();
                } else {
                    result = String.valueOf(count);
                }
            }
        }

        return result;
    }

    /**
     * num > 9999 matches the >= 10000 test above for ints, so 10000 gives "9999+" and 9999 gives
     * "9999".
     */
    public static String cutNum9999(int num) {
        String result;
        if (num > 9999)
            result = new StringBuilder(String.valueOf(9999)).append("+")
                    .toString();
        else
            result = String.valueOf(num);
        return result;
    }
    
    public static String formatArticleTime(Article target) {
        String ret = null;
        if(target != null) {
            // Timestamps are in seconds, and the L suffix keeps the multiplication in long
            // arithmetic.
            ret = formatTime(target.getTimestamp() * 1000L);
        }
        return ret;
    }
    
    public static String formatTime(long time) {
        synchronized(reusableDate) {
            reusableDate.setTime(time);
            return timeFormat.format(reusableDate);
        }
    }
    
    /**
     * Formats the moment 24 hours ago as a date only and parses it back, which yields midnight
     * starting that day in the default time zone; a parse failure returns 0.
     */
    public static long getYesterdayStartTime() {
        SimpleDateFormat formatStartTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String startTime = formatStartTime.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        long startTimeMillis = 0;
        try {
            startTimeMillis = formatStartTime.parse(startTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTimeMillis;
    }
}
