/*
 * Gives the int IDs of the app's custom view attributes, and R$styleable groups these same numbers
 * into per-view arrays for obtainStyledAttributes. The values run from 0x7f010000 to 0x7f010010 in
 * declaration order, and each one appears in exactly one R$styleable array.
 */
package com.zenvomex.mooker;

public final class R$attr {
    /**
     * The first five IDs, 0x7f010000 to 0x7f010004, make up R$styleable.DragAndDropListView in
     * this same order.
     */
    public static final int normal_height=0x7f010000;
    public static final int expanded_height=0x7f010001;
    public static final int grabber=0x7f010002;
    public static final int dragndrop_background=0x7f010003;
    public static final int remove_mode=0x7f010004;
    public static final int adapterViewBackground=0x7f010005;
    public static final int headerBackground=0x7f010006;
    public static final int headerTextColor=0x7f010007;
    public static final int mode=0x7f010008;
    public static final int src=0x7f010009;
    /**
     * This spelling matches R$styleable.PageIndicatorView_nromalDot, which indexes this value,
     * 0x7f01000a, at position 0 of that array.
     */
    public static final int nromalDot=0x7f01000a;
    public static final int selectedDot=0x7f01000b;
    public static final int dotSpace=0x7f01000c;
    public static final int custom_font=0x7f01000d;
    public static final int line_color=0x7f01000e;
    public static final int line_stroke_width=0x7f01000f;
    public static final int imgSourceStyle=0x7f010010;
}
