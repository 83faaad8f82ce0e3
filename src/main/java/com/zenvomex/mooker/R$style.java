/*
 * Lists the int IDs of style resources, which are applied to views or dialogs as a bundle of
 * attribute values. The 22 values share the 0x7f0b prefix and cover 0x7f0b0000 to 0x7f0b0015.
 */
package com.zenvomex.mooker;

public final class R$style {
    public static final int headtitlestyle=0x7f0b0000;
    public static final int headtitletextstyle=0x7f0b0001;
    public static final int article_face_style=0x7f0b0002;
    public static final int small_title=0x7f0b0003;
    public static final int small_title_pic_group=0x7f0b0004;
    public static final int footer_info=0x7f0b0005;
    public static final int article_timestamp=0x7f0b0006;
    /**
     * This is declared before list_view but numbered one higher (0x7f0b0008 against 0x7f0b0007),
     * so declaration order is not ID order here.
     */
    public static final int comment_list_view=0x7f0b0008;
    public static final int list_view=0x7f0b0007;
    public static final int list_view_subscription=0x7f0b0009;
    public static final int customDialog=0x7f0b000a;
    /**
     * The plain and night variants have adjacent IDs, 0x0b and 0x0c.
     */
    public static final int bnt_2=0x7f0b000b;
    public static final int bnt_2_night=0x7f0b000c;
    public static final int home_source_name=0x7f0b000d;
    public static final int home_source_counter=0x7f0b000e;
    public static final int home_source_img=0x7f0b000f;
    public static final int home_source_weibo_usename=0x7f0b0010;
    public static final int list_item_desc_padding_top=0x7f0b0011;
    public static final int subscription_list_item=0x7f0b0012;
    public static final int front_article_title=0x7f0b0013;
    public static final int subject_article_tag_textview=0x7f0b0014;
    public static final int subject_item_titles_textview=0x7f0b0015;
}
