/*
 * Opens an ad's target and then reports the click. actionType 1 opens actionUrl in WebActivity, 2
 * hands it to the system with ACTION_VIEW, and 3 plays it in VideoActivity; other values open
 * nothing.
 */
package com.zenvomex.mooker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvomex.mooker.VideoActivity;
import com.zenvomex.mooker.WebActivity;
import com.zenvomex.mooker.conn.ConnectionHelper;

public class AdUtils {

    public static void invokeAdClick(Context context, int actionType, String actionUrl, String clickUrl) {
        if(context!=null && actionUrl!=null && actionUrl.length()>0) {
            Intent intent;
            switch (actionType) {
            case 1:
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("app_browser_url", actionUrl);
                context.startActivity(intent);
                break;
            case 2:
                Uri uri = Uri.parse(actionUrl);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets this external view intent start even from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, VideoActivity.class);
                intent.putExtra("app_video_url", actionUrl);
                context.startActivity(intent);
                break;
            }
        }
        // Runs whether or not a target opened, so a null context or an empty actionUrl still sends
        // the click request.
        if(clickUrl!=null && clickUrl.length()>0) {
            ConnectionHelper.obtainInstance().httpGet(clickUrl, 0, null);
        }
    }
}
