package com.zenvomex.mooker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
