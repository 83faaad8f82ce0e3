/*
 * Opens an article from a launching link with no visible screen: the last path segment is read as
 * an article id, turned into a URL by ServerAPI and fetched through ConnectionHelper.
 */
package com.zenvomex.mooker;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;

import java.util.List;

import unnamed.UriArticleResponseHandler;

/**
 * 通过Uri启动app场景下的空Activity
 * 
 */
public class UriActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Uri uri = getIntent().getData();
        uri.getScheme();
        uri.getHost();
        List<String> parts = uri.getPathSegments();
        if(parts != null && parts.size() > 0) {
            String last = parts.get(parts.size() - 1);
            // For a path ending in 123 the id is 123; a segment such as "abc" throws
            // NumberFormatException, which is ignored, so nothing is fetched.
            try {
                String url = ServerAPI.getSingleArticle(this, 0, Long.parseLong(last));
                ConnectionHelper.obtainInstance().httpGet(url, 0, new UriArticleResponseHandler(this));
            } catch(NumberFormatException e) { }
        }
        
        finish();
    }
}
