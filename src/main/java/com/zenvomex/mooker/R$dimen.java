/*
 * Holds the ID of the only dimension resource, 0x7f080000, which is entry 0 of the dimen type.
 */
package com.zenvomex.mooker;

public final class R$dimen {
    public static final int gif_view_scale=0x7f080000;
}
