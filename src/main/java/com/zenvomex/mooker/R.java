package com.zenvomex.mooker;

public final class R {
}
