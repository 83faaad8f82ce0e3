/*
 * Groups attribute IDs from R$attr into one int array per custom view, along with index constants
 * that give each attribute's position in its array. A view passes the array to
 * obtainStyledAttributes and reads the returned TypedArray at the index constant. For example,
 * DottedLineView is {0x7f01000e, 0x7f01000f}, and DottedLineView_line_stroke_width = 1 selects
 * 0x7f01000f, which is R$attr.line_stroke_width. Each array is in ascending order, and an index
 * constant is valid only for the array whose name it starts with.
 */
package com.zenvomex.mooker;

public final class R$styleable {
    /**
     * Unlike the int fields, an array is not a constant expression, so callers read it from this
     * class at run time instead of having it copied into their own code.
     */
    public static final int[] DottedLineView={
            0x7f01000e, 0x7f01000f
    };

    public static final int DottedLineView_line_color=0;

    public static final int DottedLineView_line_stroke_width=1;

    public static final int[] DragAndDropListView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
    };
    /**
     * The index constants are declared in name order, not index order.
     * DragAndDropListView_dragndrop_background = 3 reads element 0x7f010003, which is
     * R$attr.dragndrop_background.
     */
    public static final int DragAndDropListView_dragndrop_background=3;
    public static final int DragAndDropListView_expanded_height=1;
    public static final int DragAndDropListView_grabber=2;
    public static final int DragAndDropListView_normal_height=0;
    public static final int DragAndDropListView_remove_mode=4;
    /**
     * In a single-element array, 0 is the only valid index, and ImageMarqueeView_src reads
     * 0x7f010009, which is R$attr.src.
     */
    public static final int[] ImageMarqueeView={
            0x7f010009
    };
    public static final int ImageMarqueeView_src=0;
    public static final int[] ImageViewSourceStyle={
            0x7f010010
    };
    public static final int ImageViewSourceStyle_imgSourceStyle=0;
    public static final int[] PageIndicatorView={
            0x7f01000a, 0x7f01000b, 0x7f01000c
    };
    public static final int PageIndicatorView_dotSpace=2;

    /**
     * Index 0 of PageIndicatorView is 0x7f01000a, which is R$attr.nromalDot, so the spelling has
     * to match on both sides.
     */
    public static final int PageIndicatorView_nromalDot=0;

    public static final int PageIndicatorView_selectedDot=1;

    public static final int[] PullToRefresh={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };

    public static final int PullToRefresh_adapterViewBackground=0;

    public static final int PullToRefresh_headerBackground=1;

    public static final int PullToRefresh_headerTextColor=2;

    /**
     * PullToRefresh_mode = 3 reads 0x7f010008, which is R$attr.mode, the last element of the
     * array.
     */
    public static final int PullToRefresh_mode=3;
    public static final int[] UnifiedStyleTextView={
            0x7f01000d
    };
    public static final int UnifiedStyleTextView_custom_font=0;
}
