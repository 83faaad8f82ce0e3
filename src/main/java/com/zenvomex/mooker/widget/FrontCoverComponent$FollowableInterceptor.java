package com.zenvomex.mooker.widget;

/**
 * Decides whether a drag at these raw screen coordinates may follow; unset allows all.
 */
public abstract interface FrontCoverComponent$FollowableInterceptor {
	abstract boolean isFollowable(float x, float y);
}
