/*
 * Lists the int IDs of every drawable resource, which views display or code sets as images and
 * backgrounds. The 446 values share the 0x7f02 prefix and rise by one from 0x7f020000 to
 * 0x7f0201bd in declaration order. As compile-time constants they are copied into each class that
 * reads them, so an edited value reaches only the callers that are recompiled. Any value that
 * differs from the packaged resource table resolves to the wrong drawable or to none.
 */
package com.zenvomex.mooker;

public final class R$drawable {
    /**
     * This is entry 0 of the drawable type, and each later field's low four hex digits give its
     * position, so bg_listitem at 0x000f is entry 15.
     */
    public static final int add=0x7f020000;
    public static final int bg_about=0x7f020001;
    public static final int bg_about_night=0x7f020002;
    public static final int bg_camera=0x7f020003;
    public static final int bg_check_selector=0x7f020004;
    public static final int bg_collapse=0x7f020005;
    public static final int bg_comment_dialog=0x7f020006;
    public static final int bg_comment_dialog_normal=0x7f020007;
    public static final int bg_comment_dialog_pressed=0x7f020008;
    public static final int bg_complete=0x7f020009;
    public static final int bg_divider_night=0x7f02000a;
    public static final int bg_edit=0x7f02000b;
    public static final int bg_expand=0x7f02000c;
    public static final int bg_hot=0x7f02000d;
    public static final int bg_item_height_limit=0x7f02000e;
    public static final int bg_listitem=0x7f02000f;
    public static final int bg_myvote_icon=0x7f020010;
    public static final int bg_new_point=0x7f020011;
    public static final int bg_qq_uncheck=0x7f020012;
    public static final int bg_qzone_uncheck=0x7f020013;
    public static final int bg_right_arrows_2=0x7f020014;
    public static final int bg_search_day=0x7f020015;
    public static final int bg_search_night=0x7f020016;
    public static final int bg_setting_auto_share=0x7f020017;
    public static final int bg_setting_item=0x7f020018;
    public static final int bg_setting_item_night=0x7f020019;
    public static final int bg_setting_title_item_nigth=0x7f02001a;
    public static final int bg_sina_uncheck=0x7f02001b;
    /**
     * The three subject bar backgrounds are consecutive, 0x1c to 0x1e.
     */
    public static final int bg_subject_bar_1=0x7f02001c;
    public static final int bg_subject_bar_2=0x7f02001d;
    public static final int bg_subject_bar_3=0x7f02001e;
    public static final int bg_sunshine=0x7f02001f;
    public static final int bg_title=0x7f020020;
    public static final int bg_title_refresh_auto=0x7f020021;
    public static final int bg_vote=0x7f020022;
    public static final int bg_vote_check=0x7f020023;
    public static final int bg_vote_check_night=0x7f020024;
    public static final int bg_vote_single_check=0x7f020025;
    public static final int bg_vote_single_uncheck=0x7f020026;
    public static final int bg_vote_uncheck=0x7f020027;
    public static final int bg_vote_uncheck_night=0x7f020028;
    public static final int bg_weibo_cancel_pic=0x7f020029;
    public static final int bg_weibo_check=0x7f02002a;
    public static final int bg_weibo_comment_small=0x7f02002b;
    public static final int bg_weibo_share=0x7f02002c;
    public static final int bg_weibo_source=0x7f02002d;
    public static final int bg_weibo_source_night=0x7f02002e;
    public static final int bg_weibo_source_top=0x7f02002f;
    public static final int bg_weibo_source_top_night=0x7f020030;
    public static final int bg_weibo_uncheck=0x7f020031;
    public static final int bg_weixin_friends=0x7f020032;
    public static final int bg_weixin_session=0x7f020033;
    public static final int black_circle=0x7f020034;
    public static final int bookmark_horizontal=0x7f020035;
    public static final int bookmark_verticle_down=0x7f020036;
    public static final int bookmark_verticle_up=0x7f020037;
    /**
     * Drawables with a night variant get their own ID right after the day one, here 0x38 and 0x39.
     * The pairing exists only in the names, so callers must pick between the two IDs explicitly.
     */
    public static final int browser_btn_backward=0x7f020038;
    public static final int browser_btn_backward_night=0x7f020039;
    public static final int browser_btn_forward=0x7f02003a;
    public static final int browser_btn_forward_disable=0x7f02003b;
    public static final int browser_btn_forward_night=0x7f02003c;
    public static final int browser_btn_forward_normal=0x7f02003d;
    public static final int browser_btn_forward_pressed=0x7f02003e;
    public static final int browser_btn_goback_disable=0x7f02003f;
    public static final int browser_btn_goback_normal=0x7f020040;
    public static final int browser_btn_goback_pressed=0x7f020041;
    public static final int browser_btn_refresh=0x7f020042;
    public static final int browser_btn_refresh_night=0x7f020043;
    public static final int browser_btn_refresh_normal=0x7f020044;
    public static final int browser_btn_refresh_normal_night=0x7f020045;
    public static final int browser_btn_refresh_pressed=0x7f020046;
    public static final int browser_btn_refresh_pressed_night=0x7f020047;
    public static final int bt_close=0x7f020048;
    public static final int btn_2_bg=0x7f020049;
    public static final int btn_2_bg_night=0x7f02004a;
    public static final int btn_2_normal=0x7f02004b;
    public static final int btn_2_normal_night=0x7f02004c;
    public static final int btn_2_pressed=0x7f02004d;
    public static final int btn_2_pressed_night=0x7f02004e;
    public static final int btn_2_text_color=0x7f02004f;
    public static final int btn_2_text_color_night=0x7f020050;
    public static final int btn_3_bg=0x7f020051;
    public static final int btn_5_bg=0x7f020052;
    public static final int btn_5_normal=0x7f020053;
    public static final int btn_5_pressed=0x7f020054;
    public static final int btn_attention_circle=0x7f020055;
    public static final int btn_attention_circle_normal=0x7f020056;
    public static final int btn_attention_circle_pressed=0x7f020057;
    public static final int btn_back_bg=0x7f020058;
    public static final int btn_back_focus=0x7f020059;
    public static final int btn_back_normal=0x7f02005a;
    public static final int btn_ch_delete=0x7f02005b;
    public static final int btn_ch_delete_pressed=0x7f02005c;
    public static final int btn_chanel_delete=0x7f02005d;
    public static final int btn_comments_bg=0x7f02005e;
    public static final int btn_down_focus=0x7f02005f;
    public static final int btn_down_gray=0x7f020060;
    public static final int btn_down_normal=0x7f020061;
    public static final int btn_download_normal=0x7f020062;
    public static final int btn_download_pressed=0x7f020063;
    public static final int btn_home_refresh=0x7f020064;
    public static final int btn_home_refresh_night=0x7f020065;
    public static final int btn_home_refresh_normal=0x7f020066;
    public static final int btn_home_refresh_pressed=0x7f020067;
    public static final int btn_offline_download=0x7f020068;
    public static final int btn_offline_download_night=0x7f020069;
    public static final int btn_ok_bg=0x7f02006a;
    public static final int btn_ok_clicked_bg=0x7f02006b;
    public static final int btn_ok_normal_bg=0x7f02006c;
    public static final int btn_refresh_focus=0x7f02006d;
    public static final int btn_refresh_gray=0x7f02006e;
    public static final int btn_refresh_normal=0x7f02006f;
    public static final int btn_search_day=0x7f020070;
    public static final int btn_search_night=0x7f020071;
    public static final int btn_settings_normal=0x7f020072;
    public static final int btn_settings_pressed=0x7f020073;
    public static final int btn_source_add=0x7f020074;
    public static final int btn_unbind_bg=0x7f020075;
    public static final int cancel=0x7f020076;
    public static final int change_city=0x7f020077;
    public static final int channel_title=0x7f020078;
    public static final int check_selector=0x7f020079;
    /**
     * This is a separate entry from black_circle above (0x7f020034 against 0x7f02007a), even
     * though the names use the same words.
     */
    public static final int circle_black=0x7f02007a;
    public static final int circle_blue=0x7f02007b;
    public static final int circle_checked=0x7f02007c;
    public static final int circle_gray=0x7f02007d;
    public static final int circle_unchecked=0x7f02007e;
    public static final int colors_bar=0x7f02007f;
    public static final int countor_bg=0x7f020080;
    public static final int default_cover=0x7f020081;
    /**
     * R$id.default_image, 0x7f090081, shares this name but is a view ID. Because both are plain
     * ints, passing it where a drawable is expected still compiles and then looks up the wrong
     * resource.
     */
    public static final int default_image=0x7f020082;
    public static final int default_image_5_3=0x7f020083;
    public static final int default_image_in_white_bg=0x7f020084;
    public static final int divider=0x7f020085;
    public static final int divider_horizontal=0x7f020086;
    public static final int dot_black=0x7f020087;
    public static final int dot_white=0x7f020088;
    public static final int eye_day=0x7f020089;
    public static final int eye_night=0x7f02008a;
    public static final int front_page_title_bg=0x7f02008b;
    /**
     * R$attr.grabber, 0x7f010002, is the attribute a view reads through
     * R$styleable.DragAndDropListView_grabber. This field is the drawable itself and has a
     * different number.
     */
    public static final int grabber=0x7f02008c;
    /**
     * help_image_1 to help_image_7 are consecutive, 0x8d to 0x93, so they follow the numeric
     * suffixes.
     */
    public static final int help_image_1=0x7f02008d;
    public static final int help_image_2=0x7f02008e;
    public static final int help_image_3=0x7f02008f;
    public static final int help_image_4=0x7f020090;
    public static final int help_image_5=0x7f020091;
    public static final int help_image_6=0x7f020092;
    public static final int help_image_7=0x7f020093;
    public static final int ic10000=0x7f020094;
    public static final int ic10001=0x7f020095;
    public static final int ic_bm=0x7f020096;
    public static final int ic_bulletin_board_title=0x7f020097;
    public static final int ic_collect_title=0x7f020098;
    public static final int ic_default_vote=0x7f020099;
    public static final int ic_image_default=0x7f02009a;
    public static final int ic_indicator_off=0x7f02009b;
    public static final int ic_indicator_on=0x7f02009c;
    public static final int ic_jion_title=0x7f02009d;
    /**
     * 0x9e is entry 158 of the drawable type.
     */
    public static final int ic_launcher=0x7f02009e;
    public static final int ic_mooker_logo=0x7f02009f;
    public static final int ic_mooker_logo_home_header=0x7f0200a0;
    public static final int ic_mooker_logo_home_header_night=0x7f0200a1;
    public static final int ic_mooker_logo_m=0x7f0200a2;
    public static final int ic_mooker_logo_small=0x7f0200a3;
    public static final int ic_new=0x7f0200a4;
    public static final int ic_new_souce=0x7f0200a5;
    public static final int ic_play=0x7f0200a6;
    public static final int ic_pulltorefresh_arrow=0x7f0200a7;
    public static final int ic_push_title=0x7f0200a8;
    public static final int ic_sina=0x7f0200a9;
    public static final int ic_tecent=0x7f0200aa;
    /**
     * The IDs follow string sort order, so icon_arrow10 (0x7f0200ac) sits between icon_arrow1
     * (0x7f0200ab) and icon_arrow2 (0x7f0200ad). Adding n to icon_arrow1 therefore does not give
     * icon_arrow(n+1).
     */
    public static final int icon_arrow1=0x7f0200ab;
    public static final int icon_arrow10=0x7f0200ac;
    public static final int icon_arrow2=0x7f0200ad;
    public static final int icon_arrow3=0x7f0200ae;
    public static final int icon_arrow4=0x7f0200af;
    public static final int icon_arrow5=0x7f0200b0;
    public static final int icon_arrow6=0x7f0200b1;
    public static final int icon_arrow7=0x7f0200b2;
    public static final int icon_arrow8=0x7f0200b3;
    public static final int icon_arrow9=0x7f0200b4;
    public static final int icon_attendee=0x7f0200b5;
    public static final int icon_zenvomex=0x7f0200b6;
    public static final int icon_mooker_about_us=0x7f0200b7;
    public static final int icon_new_category=0x7f0200b8;
    public static final int icon_viewpoint=0x7f0200b9;
    public static final int img_gray_box=0x7f0200ba;
    public static final int img_white_box=0x7f0200bb;
    public static final int left_arc=0x7f0200bc;
    public static final int left_arc_night=0x7f0200bd;
    public static final int line_bg=0x7f0200be;
    public static final int load_more_day_bg=0x7f0200bf;
    public static final int load_more_night_bg=0x7f0200c0;
    public static final int mooker_screenshort_header=0x7f0200c1;
    /**
     * Each nav_ icon family has a base entry plus _normal, _pressed and often _night variants,
     * each with its own ID. For example nav_add is 0x7f0200c2 while nav_add_normal_day is
     * 0x7f0200c6.
     */
    public static final int nav_add=0x7f0200c2;
    public static final int nav_add_gray_day=0x7f0200c3;
    public static final int nav_add_gray_night=0x7f0200c4;
    public static final int nav_add_night=0x7f0200c5;
    public static final int nav_add_normal_day=0x7f0200c6;
    public static final int nav_add_normal_night=0x7f0200c7;
    public static final int nav_add_pressed_day=0x7f0200c8;
    public static final int nav_add_pressed_night=0x7f0200c9;
    public static final int nav_back=0x7f0200ca;
    public static final int nav_back_night=0x7f0200cb;
    public static final int nav_back_normal=0x7f0200cc;
    public static final int nav_back_normal_night=0x7f0200cd;
    public static final int nav_back_p=0x7f0200ce;
    public static final int nav_back_p_normal=0x7f0200cf;
    public static final int nav_back_p_pressed=0x7f0200d0;
    public static final int nav_back_pressed=0x7f0200d1;
    public static final int nav_back_pressed_night=0x7f0200d2;
    public static final int nav_bg=0x7f0200d3;
    public static final int nav_bg_night=0x7f0200d4;
    public static final int nav_cancel=0x7f0200d5;
    public static final int nav_cancel_night=0x7f0200d6;
    public static final int nav_cancel_normal=0x7f0200d7;
    public static final int nav_cancel_normal_night=0x7f0200d8;
    public static final int nav_cancel_pressed=0x7f0200d9;
    public static final int nav_cancel_pressed_night=0x7f0200da;
    public static final int nav_confirm=0x7f0200db;
    public static final int nav_confirm_night=0x7f0200dc;
    public static final int nav_confirm_normal=0x7f0200dd;
    public static final int nav_confirm_normal_night=0x7f0200de;
    public static final int nav_confirm_pressed=0x7f0200df;
    public static final int nav_confirm_pressed_night=0x7f0200e0;
    public static final int nav_del=0x7f0200e1;
    public static final int nav_del_gray_day=0x7f0200e2;
    public static final int nav_del_gray_night=0x7f0200e3;
    public static final int nav_del_night=0x7f0200e4;
    public static final int nav_del_normal_day=0x7f0200e5;
    public static final int nav_del_normal_night=0x7f0200e6;
    public static final int nav_del_pressed_day=0x7f0200e7;
    public static final int nav_del_pressed_night=0x7f0200e8;
    public static final int nav_download=0x7f0200e9;
    public static final int nav_download_night=0x7f0200ea;
    public static final int nav_download_normal=0x7f0200eb;
    public static final int nav_download_normal_night=0x7f0200ec;
    public static final int nav_download_p=0x7f0200ed;
    public static final int nav_download_p_normal=0x7f0200ee;
    public static final int nav_download_p_pressed=0x7f0200ef;
    public static final int nav_download_pressed=0x7f0200f0;
    public static final int nav_download_pressed_night=0x7f0200f1;
    public static final int nav_edit=0x7f0200f2;
    public static final int nav_edit_night=0x7f0200f3;
    public static final int nav_edit_normal=0x7f0200f4;
    public static final int nav_edit_normal_night=0x7f0200f5;
    public static final int nav_edit_pressed=0x7f0200f6;
    public static final int nav_edit_pressed_night=0x7f0200f7;
    public static final int nav_hot_love=0x7f0200f8;
    public static final int nav_hot_love_night=0x7f0200f9;
    public static final int nav_hot_love_normal=0x7f0200fa;
    public static final int nav_hot_love_normal_night=0x7f0200fb;
    public static final int nav_hot_love_p=0x7f0200fc;
    public static final int nav_hot_love_p_normal=0x7f0200fd;
    public static final int nav_hot_love_pressed=0x7f0200fe;
    public static final int nav_hot_love_pressed_night=0x7f0200ff;
    public static final int nav_ie=0x7f020100;
    public static final int nav_ie_night=0x7f020101;
    public static final int nav_ie_normal=0x7f020102;
    public static final int nav_ie_normal_night=0x7f020103;
    public static final int nav_ie_pressed=0x7f020104;
    public static final int nav_ie_pressed_night=0x7f020105;
    public static final int nav_love=0x7f020106;
    public static final int nav_love_night=0x7f020107;
    public static final int nav_love_normal=0x7f020108;
    public static final int nav_love_normal_night=0x7f020109;
    public static final int nav_love_p=0x7f02010a;
    public static final int nav_love_p_normal=0x7f02010b;
    public static final int nav_love_p_pressed=0x7f02010c;
    public static final int nav_love_pressed=0x7f02010d;
    public static final int nav_love_pressed_night=0x7f02010e;
    public static final int nav_msg_normal=0x7f02010f;
    public static final int nav_msg_normal_night=0x7f020110;
    public static final int nav_msg_pressed=0x7f020111;
    public static final int nav_msg_pressed_night=0x7f020112;
    public static final int nav_ok=0x7f020113;
    public static final int nav_ok_night=0x7f020114;
    public static final int nav_ok_normal=0x7f020115;
    public static final int nav_ok_normal_night=0x7f020116;
    public static final int nav_ok_pressed=0x7f020117;
    public static final int nav_ok_pressed_night=0x7f020118;
    public static final int nav_pause=0x7f020119;
    public static final int nav_pause_night=0x7f02011a;
    public static final int nav_pause_normal=0x7f02011b;
    public static final int nav_pause_normal_night=0x7f02011c;
    public static final int nav_pause_p=0x7f02011d;
    public static final int nav_pause_p_normal=0x7f02011e;
    public static final int nav_pause_p_pressed=0x7f02011f;
    public static final int nav_pause_pressed=0x7f020120;
    public static final int nav_pause_pressed_night=0x7f020121;
    public static final int nav_play=0x7f020122;
    public static final int nav_play_night=0x7f020123;
    public static final int nav_play_normal=0x7f020124;
    public static final int nav_play_normal_night=0x7f020125;
    public static final int nav_play_p=0x7f020126;
    public static final int nav_play_p_normal=0x7f020127;
    public static final int nav_play_p_pressed=0x7f020128;
    public static final int nav_play_pressed=0x7f020129;
    public static final int nav_play_pressed_night=0x7f02012a;
    public static final int nav_preview=0x7f02012b;
    public static final int nav_preview_night=0x7f02012c;
    public static final int nav_preview_normal_day=0x7f02012d;
    public static final int nav_preview_normal_night=0x7f02012e;
    public static final int nav_preview_p_day=0x7f02012f;
    public static final int nav_preview_p_night=0x7f020130;
    public static final int nav_share=0x7f020131;
    public static final int nav_share_night=0x7f020132;
    public static final int nav_share_normal=0x7f020133;
    public static final int nav_share_normal_night=0x7f020134;
    public static final int nav_share_p=0x7f020135;
    public static final int nav_share_p_normal=0x7f020136;
    public static final int nav_share_p_pressed=0x7f020137;
    public static final int nav_share_pressed=0x7f020138;
    public static final int nav_share_pressed_night=0x7f020139;
    /**
     * nav_subscription_normal (0x13a) and nav_subsription (0x13e) are separate fields with
     * different spellings and different IDs. Each must be referenced exactly as written.
     */
    public static final int nav_subscription_normal=0x7f02013a;
    public static final int nav_subscription_normal_night=0x7f02013b;
    public static final int nav_subscription_pressed=0x7f02013c;
    public static final int nav_subscription_pressed_night=0x7f02013d;
    public static final int nav_subsription=0x7f02013e;
    public static final int nav_subsription_night=0x7f02013f;
    public static final int nav_top=0x7f020140;
    public static final int nav_top_night=0x7f020141;
    public static final int nav_top_normal=0x7f020142;
    public static final int nav_top_normal_night=0x7f020143;
    public static final int nav_top_pressed=0x7f020144;
    public static final int nav_top_pressed_night=0x7f020145;
    public static final int offline_item_bg=0x7f020146;
    public static final int operation_dlg_arrows=0x7f020147;
    public static final int operation_dlg_bg=0x7f020148;
    public static final int operation_dlg_bg_top_left=0x7f020149;
    public static final int operation_dlg_bg_top_right=0x7f02014a;
    public static final int pic_btn_back=0x7f02014b;
    public static final int pic_btn_back_normal=0x7f02014c;
    public static final int pic_btn_back_pressed=0x7f02014d;
    public static final int progressbar_style=0x7f02014e;
    public static final int pulltorefresh_down_arrow=0x7f02014f;
    public static final int pulltorefresh_up_arrow=0x7f020150;
    public static final int qzone_icon=0x7f020151;
    public static final int refresh_item_bg=0x7f020152;
    public static final int refresh_up=0x7f020153;
    public static final int right_arc=0x7f020154;
    public static final int right_arc_night=0x7f020155;
    public static final int sbuject_title_bg=0x7f020156;
    public static final int search_button_bg=0x7f020157;
    public static final int search_clicked=0x7f020158;
    public static final int search_normal=0x7f020159;
    public static final int setting_right_arrows=0x7f02015a;
    public static final int setting_wifi_off_1=0x7f02015b;
    public static final int setting_wifi_off_2=0x7f02015c;
    public static final int setting_wifi_on_1=0x7f02015d;
    public static final int setting_wifi_on_2=0x7f02015e;
    public static final int settings_item_bg=0x7f02015f;
    public static final int settings_item_bg_night=0x7f020160;
    public static final int sina_icon=0x7f020161;
    public static final int split_bg_balck=0x7f020162;
    public static final int split_bg_white=0x7f020163;
    public static final int subject_foot_box_header_title_bg=0x7f020164;
    public static final int subject_footer_box_bg=0x7f020165;
    public static final int subject_footer_box_item_bg=0x7f020166;
    public static final int subject_footer_box_item_bg_night=0x7f020167;
    public static final int subject_item_footer_box_bg=0x7f020168;
    public static final int subject_item_footer_box_bg_night=0x7f020169;
    public static final int subject_item_tag_comment=0x7f02016a;
    public static final int subject_item_tag_comment_night=0x7f02016b;
    public static final int subject_item_tag_content=0x7f02016c;
    public static final int subject_item_tag_content_night=0x7f02016d;
    public static final int subject_item_tag_viewpoint=0x7f02016e;
    public static final int subject_item_tag_viewpoint_night=0x7f02016f;
    public static final int subject_item_title_bg_footer=0x7f020170;
    public static final int subject_item_title_bg_footer_night=0x7f020171;
    public static final int subject_item_title_bg_top=0x7f020172;
    public static final int subject_item_title_bg_top_night=0x7f020173;
    public static final int subject_item_titles_line_tag=0x7f020174;
    public static final int subject_item_titles_line_tag_night=0x7f020175;
    public static final int subject_item_vote_icon=0x7f020176;
    /**
     * The four switch images are consecutive, 0x177 to 0x17a, ordered off_left, off_right,
     * on_left, on_right.
     */
    public static final int switch_btn_off_left=0x7f020177;
    public static final int switch_btn_off_right=0x7f020178;
    public static final int switch_btn_on_left=0x7f020179;
    public static final int switch_btn_on_right=0x7f02017a;
    public static final int tencent_icon=0x7f02017b;
    public static final int try_now=0x7f02017c;
    public static final int video_icon=0x7f02017d;
    /**
     * The suffixes are sorted as text, so view_point_bg_10 (0x7f020180) comes right after
     * view_point_bg_1 and view_point_bg_2 is 0x7f020184. Computing view_point_bg_0 + 2 gives
     * 0x7f020180, which is view_point_bg_10 and not view_point_bg_2.
     */
    public static final int view_point_bg_0=0x7f02017e;
    public static final int view_point_bg_1=0x7f02017f;
    public static final int view_point_bg_10=0x7f020180;
    public static final int view_point_bg_11=0x7f020181;
    public static final int view_point_bg_12=0x7f020182;
    public static final int view_point_bg_13=0x7f020183;
    public static final int view_point_bg_2=0x7f020184;
    public static final int view_point_bg_3=0x7f020185;
    public static final int view_point_bg_4=0x7f020186;
    public static final int view_point_bg_5=0x7f020187;
    public static final int view_point_bg_6=0x7f020188;
    public static final int view_point_bg_7=0x7f020189;
    public static final int view_point_bg_8=0x7f02018a;
    public static final int view_point_bg_9=0x7f02018b;
    public static final int view_point_more=0x7f02018c;
    public static final int view_point_more_night=0x7f02018d;
    public static final int view_point_new_btn=0x7f02018e;
    public static final int view_point_show=0x7f02018f;
    public static final int view_point_show_night=0x7f020190;
    public static final int viewpoint_head_default_img=0x7f020191;
    public static final int wallpaper=0x7f020192;
    /**
     * Unlike the arrows and view point backgrounds, wallpaper01 to wallpaper08 are in numeric
     * order: 0x7f020193 to 0x7f02019a, exactly 7 apart.
     */
    public static final int wallpaper01=0x7f020193;
    public static final int wallpaper02=0x7f020194;
    public static final int wallpaper03=0x7f020195;
    public static final int wallpaper04=0x7f020196;
    public static final int wallpaper05=0x7f020197;
    public static final int wallpaper06=0x7f020198;
    public static final int wallpaper07=0x7f020199;
    public static final int wallpaper08=0x7f02019a;
    public static final int wallpaper_night=0x7f02019b;
    public static final int watermark_logo=0x7f02019c;
    public static final int weather_divider=0x7f02019d;
    public static final int weather_item_bg=0x7f02019e;
    public static final int weather_update_city=0x7f02019f;
    public static final int weibo_bind_bg=0x7f0201a0;
    public static final int weibo_bind_clicked_bg=0x7f0201a1;
    public static final int weibo_comments_count_bg=0x7f0201a2;
    public static final int weibo_comments_count_bg2=0x7f0201a3;
    public static final int weibo_detailpage_comment_small=0x7f0201a4;
    public static final int weibo_detailpage_comment_small_click=0x7f0201a5;
    public static final int weibo_detailpage_comment_small_default=0x7f0201a6;
    public static final int weibo_dialog_selector=0x7f0201a7;
    public static final int weibo_dialog_text_selector=0x7f0201a8;
    public static final int weibo_source_bg_arrow_bg=0x7f0201a9;
    public static final int weibo_source_item_bg=0x7f0201aa;
    public static final int widget_bg=0x7f0201ab;
    public static final int widget_icon_refresh=0x7f0201ac;
    public static final int widget_icon_refresh_normal=0x7f0201ad;
    public static final int widget_icon_refresh_pressed=0x7f0201ae;
    public static final int zwb_header_right=0x7f0201af;
    public static final int zwb_item_tag_comment=0x7f0201b0;
    public static final int zwb_item_tag_content=0x7f0201b1;
    public static final int zwb_item_tag_viewpoint=0x7f0201b2;
    public static final int zwb_title_icon=0x7f0201b3;
    public static final int zwbao_box_bg_footer=0x7f0201b4;
    public static final int zwbao_box_bg_footer_night=0x7f0201b5;
    public static final int zwbao_box_bg_title=0x7f0201b6;
    public static final int zwbao_box_bg_title_night=0x7f0201b7;
    public static final int zwbao_box_title_parting_line=0x7f0201b8;
    /**
     * This entry breaks name order but not value order, since it follows 0x1b8 with 0x1b9, and
     * black and the three footer entries continue the count. It is not the same resource as
     * R$color.white, 0x7f070000.
     */
    public static final int white=0x7f0201b9;
    public static final int black=0x7f0201ba;
    public static final int footer_click_day_bg=0x7f0201bb;
    public static final int footer_click_night_bg=0x7f0201bc;
    /**
     * This is the last drawable entry: 0x1bd is 445, so 446 entries run from 0 to 445.
     */
    public static final int footer_bg=0x7f0201bd;
}
