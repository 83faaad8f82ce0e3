/*
 * Lists the int IDs of color resources, and code passes one of them to a Resources color lookup to
 * get the actual ARGB value, which lives in the packaged resources and not here. All 77 values
 * share the 0x7f07 prefix and rise by one from 0x7f070000 to 0x7f07004c in declaration order. Each
 * field is a static final int with a constant initializer, so the compiler copies the number into
 * every class that uses it, and a changed ID reaches only the callers that are recompiled.
 */
package com.zenvomex.mooker;

public final class R$color {
    /**
     * This is entry 0 of the color type. R$drawable.white, 0x7f0201b9, is a different resource
     * with the same name, and the two are not interchangeable because their type bytes differ (07
     * against 02).
     */
    public static final int white=0x7f070000;
    public static final int white_half_alpha=0x7f070001;
    /**
     * Likewise R$drawable.black is 0x7f0201ba, a drawable rather than this color, so passing it to
     * a color lookup would address the wrong type.
     */
    public static final int black=0x7f070002;
    public static final int transparent_background=0x7f070003;
    /**
     * gray through gray_7 are seven consecutive entries, 0x04 to 0x0a.
     */
    public static final int gray=0x7f070004;
    public static final int gray_2=0x7f070005;
    public static final int gray_3=0x7f070006;
    public static final int gray_4=0x7f070007;
    public static final int gray_5=0x7f070008;
    public static final int gray_6=0x7f070009;
    public static final int gray_7=0x7f07000a;
    public static final int green_1=0x7f07000b;
    public static final int bg_1=0x7f07000c;
    public static final int subject_bg_color=0x7f07000d;
    /**
     * Many colors come in day/night pairs with adjacent IDs, for example subject_bg_color
     * 0x7f07000d and this one 0x7f07000e. Nothing in this class links the two, so code that
     * switches themes has to choose the ID itself.
     */
    public static final int subject_bg_color_night=0x7f07000e;
    public static final int subject_inner_title_bg_color=0x7f07000f;
    public static final int subject_inner_title_bg_color_night=0x7f070010;
    public static final int pic_speak_title_bg=0x7f070011;
    public static final int pic_speak_page_bg=0x7f070012;
    public static final int red=0x7f070013;
    public static final int light_green=0x7f070014;
    public static final int blue=0x7f070015;
    public static final int btn_2_text_color_normal=0x7f070016;
    public static final int btn_2_text_color_pressed=0x7f070017;
    public static final int btn_2_text_color_normal_night=0x7f070018;
    public static final int btn_2_text_color_pressed_night=0x7f070019;
    /**
     * The generic text colors take entries 0x1a to 0x1d and the generic backgrounds take 0x1e and
     * 0x1f, each day entry directly followed by its night entry.
     */
    public static final int generic_text_color_day=0x7f07001a;
    public static final int generic_text_color_night=0x7f07001b;
    public static final int generic_text_linght_color_day=0x7f07001c;
    public static final int generic_text_linght_color_night=0x7f07001d;
    public static final int generic_bg_color_day=0x7f07001e;
    public static final int generic_bg_color_night=0x7f07001f;
    public static final int bg_home_top_bar_day=0x7f070020;
    public static final int bg_home_top_bar_night=0x7f070021;
    public static final int subject_title_block_bg=0x7f070022;
    public static final int viewpoint_header_color_day=0x7f070023;
    public static final int viewpoint_header_color_night=0x7f070024;
    public static final int viewpoint_content_color_day=0x7f070025;
    public static final int viewpoint_content_color_night=0x7f070026;
    public static final int sublist_color_day=0x7f070027;
    public static final int sublist_color_night=0x7f070028;
    public static final int setting_title_day=0x7f070029;
    public static final int setting_text_day=0x7f07002a;
    public static final int common_title_text_bg_day=0x7f07002b;
    public static final int common_title_text_bg_night=0x7f07002c;
    public static final int common_title_text_only_bg_day=0x7f07002d;
    public static final int common_title_text_only_bg_night=0x7f07002e;
    public static final int common_title_text_only_text_day=0x7f07002f;
    public static final int common_title_text_only_text_night=0x7f070030;
    public static final int common_footer_bg_day=0x7f070031;
    public static final int common_footer_bg_night=0x7f070032;
    public static final int source_icon_bg_color=0x7f070033;
    public static final int article_readed_title_color=0x7f070034;
    public static final int article_readed_time_color=0x7f070035;
    public static final int article_readed_title_night_color=0x7f070036;
    public static final int article_readed_time_night_color=0x7f070037;
    public static final int article_unreaded_title_color=0x7f070038;
    public static final int article_unreaded_time_color=0x7f070039;
    public static final int article_unreaded_title_night_color=0x7f07003a;
    public static final int article_unreaded_time_night_color=0x7f07003b;
    public static final int article_info_color=0x7f07003c;
    public static final int article_info_night_color=0x7f07003d;
    public static final int home_top_nav_bg=0x7f07003e;
    public static final int home_top_nav_bg_night=0x7f07003f;
    public static final int zwb_unread_title_color=0x7f070040;
    public static final int zwb_readed_title_color=0x7f070041;
    public static final int zwb_unread_title_color_night=0x7f070042;
    public static final int zwb_readed_title_color_night=0x7f070043;
    public static final int zwb_inner_unread_article_title_color=0x7f070044;
    public static final int zwb_inner_unread_article_title_color_night=0x7f070045;
    public static final int zwb_inner_readed_article_title_color=0x7f070046;
    public static final int zwb_inner_readed_article_title_color_night=0x7f070047;
    public static final int zwb_inner_article_footer_info_color=0x7f070048;
    public static final int zwb_inner_article_footer_info_color_night=0x7f070049;
    public static final int zwb_subject_header_readed_color=0x7f07004a;
    public static final int article_subject_info_color=0x7f07004b;
    /**
     * This is the last color entry: 0x4c is 76, so indexes 0 through 76 account for all 77 fields.
     */
    public static final int article_subject_info_night_color=0x7f07004c;
}
