package com.zenvomex.mooker.widget.pulltorefresh.library;

/**
 * 不同Toast 类型
 */
public enum PullToRefreshListView$TOAST_TYPE {
    REFRESH_NOW(0),
    LIST_ALREADY_LATEST(1),
    LIST_HAVE_UPDATE(2),
    LIST_NETWORK_BAD(3),
    SUBJECT_PUSH_CLOSE_HINT(4),
    UNKNOWN(5);

    /**
     * UNKNOWN doubles as "no toast showing" and is never queued.
     */
    final int value;

    private PullToRefreshListView$TOAST_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
