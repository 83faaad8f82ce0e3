/*
 * Writes info and debug messages to Android Log only while MyApplication.isRelease is false;
 * String.valueOf lets null or any object be passed as the message.
 */
package com.zenvomex.mooker.utils;

import android.util.Log;

import com.zenvomex.mooker.MyApplication;

/**
 * 日志记录辅助
 */
public class LogUtil {

    public static void i(String tag, Object info) {
        if (!MyApplication.isRelease) {
            Log.i(tag, String.valueOf(info));
        }
    }

    public static void d(String tag,Object info){
        if(!MyApplication.isRelease){
            Log.d(tag,String.valueOf(info));
        }
    }
}
