/*
 * Maps each animation resource name to the int ID that the Android resource table stores it under,
 * and callers pass these IDs to the framework calls that load an animation. All eleven values
 * share the 0x7f04 prefix and rise by one in declaration order, so only the low four hex digits
 * differ.
 */
package com.zenvomex.mooker;

public final class R$anim {
    public static final int cover_animation=0x7f040000;
    public static final int cover_title_dimiss_anim=0x7f040001;
    public static final int cover_title_show_animation=0x7f040002;
    public static final int dismiss_from_left2right=0x7f040003;
    public static final int dismiss_from_right2left=0x7f040004;
    public static final int fade_in=0x7f040005;
    public static final int fade_out=0x7f040006;
    public static final int no_animation=0x7f040007;
    public static final int show_from_left2right=0x7f040008;
    public static final int show_from_right2left=0x7f040009;
    /**
     * This is the highest entry: 0x000a is 10, so the entries fill indexes 0 to 10 with no gaps.
     */
    public static final int zoom_out=0x7f04000a;
}
