/*
 * Lists the int IDs of string resources, which code turns into text through getString or by
 * setting them on views; the text itself lives in the packaged resources. Fields are declared in
 * name order while the values are not. The 241 values share the 0x7f0a prefix and reach
 * 0x7f0a00f0, which is entry 240.
 */
package com.zenvomex.mooker;

public final class R$string {
    public static final int add_new_point=0x7f0a00a7;
    public static final int add_source_success=0x7f0a00d9;
    public static final int agree_again=0x7f0a00c5;
    public static final int agree_viewpoint_error=0x7f0a00cf;
    public static final int agree_viewpoint_success=0x7f0a00ce;
    public static final int all_new_point=0x7f0a00a8;
    public static final int all_new_point_title=0x7f0a00a9;
    public static final int anonymity=0x7f0a00ab;
    /**
     * This is entry 0 of the string type, and it is not R$id.app_name, 0x7f0900bc.
     */
    public static final int app_name=0x7f0a0000;
    public static final int app_quit=0x7f0a0001;
    public static final int app_quit_confirm=0x7f0a0002;
    public static final int article_can_yu_count=0x7f0a00b0;
    public static final int article_foot_info_space_big=0x7f0a00ad;
    public static final int article_foot_info_space_small=0x7f0a00ae;
    public static final int article_from_sub=0x7f0a00da;
    public static final int article_tiao_guan_dian=0x7f0a00af;
    /**
     * R$layout.attention, 0x7f030007, shares this name but is a layout, and the number differs.
     */
    public static final int attention=0x7f0a00a1;
    public static final int attention_add_success=0x7f0a00a2;
    public static final int attention_del_success=0x7f0a00a3;
    public static final int auto_more=0x7f0a006e;
    public static final int bulletin_board=0x7f0a0016;
    public static final int can_not_save=0x7f0a00d6;
    /**
     * R$drawable.cancel, 0x7f020076, is an image with the same name. Handing it to getString would
     * resolve a drawable entry instead of this text.
     */
    public static final int cancel=0x7f0a0005;
    public static final int canceled=0x7f0a0006;
    public static final int changecity=0x7f0a00df;
    public static final int channel_delete=0x7f0a0015;
    public static final int channel_move=0x7f0a0014;
    public static final int check_wifi=0x7f0a008d;
    public static final int content_msg=0x7f0a0019;
    public static final int contentdescription_str=0x7f0a0033;
    public static final int currentverion=0x7f0a005e;
    public static final int default_title=0x7f0a0013;
    public static final int dismiss_str=0x7f0a001e;
    public static final int download_pic_only_use_wifi=0x7f0a00e1;
    public static final int empty_list_label=0x7f0a000f;
    public static final int err_uninstall=0x7f0a005a;
    public static final int feedback_email=0x7f0a0092;
    public static final int feedback_fail=0x7f0a0095;
    public static final int feedback_mobile=0x7f0a0090;
    public static final int feedback_mooker_qq=0x7f0a0091;
    public static final int feedback_qq=0x7f0a008f;
    public static final int feedback_success=0x7f0a0093;
    public static final int feedback_text_empty_error=0x7f0a0094;
    public static final int feedback_welcome=0x7f0a008e;
    public static final int flashscreen_bottom_text=0x7f0a0008;
    public static final int has_clear_str=0x7f0a006d;
    public static final int hot_source=0x7f0a001a;
    public static final int is_need_load_pic=0x7f0a00e2;
    public static final int loading=0x7f0a003b;
    public static final int more=0x7f0a0012;
    public static final int more_viewpoint=0x7f0a00a5;
    public static final int msg_again=0x7f0a00c6;
    public static final int msg_exist=0x7f0a00c7;
    public static final int multi_type=0x7f0a00d4;
    public static final int my_collects=0x7f0a00d7;
    public static final int my_participations=0x7f0a00d8;
    public static final int new_point_count_str=0x7f0a00b6;
    public static final int new_viewpoint_error=0x7f0a00d1;
    public static final int new_viewpoint_success=0x7f0a00d0;
    public static final int new_viewpoint_without_share=0x7f0a00d2;
    public static final int new_vote_again=0x7f0a00bf;
    public static final int new_vote_exists=0x7f0a00c0;
    public static final int new_vote_point=0x7f0a00bd;
    public static final int new_vote_success=0x7f0a00c4;
    public static final int newverion=0x7f0a005c;
    public static final int newveriontitle=0x7f0a005b;
    public static final int no_name=0x7f0a00b1;
    public static final int no_weibo_acount_bound_hint=0x7f0a0057;
    public static final int nosdcard=0x7f0a005d;
    public static final int offline_download_cancled=0x7f0a00e7;
    public static final int offline_download_completed=0x7f0a00ea;
    public static final int offline_download_completed_info=0x7f0a00eb;
    public static final int offline_download_failed=0x7f0a00e6;
    public static final int offline_download_started=0x7f0a00e9;
    public static final int offline_download_success=0x7f0a00e8;
    public static final int offline_download_suggest=0x7f0a00ec;
    public static final int offline_network_disable_hint=0x7f0a00ed;
    public static final int offline_setting=0x7f0a00e5;
    public static final int ok=0x7f0a0004;
    public static final int pack_up=0x7f0a00a6;
    public static final int point_count_commit=0x7f0a00aa;
    public static final int point_send=0x7f0a00ac;
    /**
     * The pull_to_load and pull_to_refresh labels fill entries 0x0a to 0x11 but interleave, and
     * empty_list_label takes 0x0f among them. For example pull_to_refresh_pull_label is 0x0a while
     * pull_to_load_pull_label is 0x0c.
     */
    public static final int pull_to_load_pull_label=0x7f0a000c;
    public static final int pull_to_load_release_label=0x7f0a000d;
    public static final int pull_to_refresh_auto=0x7f0a0011;
    public static final int pull_to_refresh_pull_label=0x7f0a000a;
    public static final int pull_to_refresh_refreshing_label=0x7f0a000e;
    public static final int pull_to_refresh_release_label=0x7f0a000b;
    public static final int pull_to_refresh_time_label=0x7f0a0010;
    public static final int push_article=0x7f0a0017;
    public static final int push_title=0x7f0a001d;
    public static final int relate_subject=0x7f0a009f;
    public static final int reload=0x7f0a00d5;
    public static final int remindlater=0x7f0a0060;
    public static final int ren_can_yu=0x7f0a00b3;
    public static final int save_picture_failed=0x7f0a00cc;
    public static final int save_picture_info=0x7f0a00ca;
    public static final int save_picture_ok=0x7f0a00cb;
    public static final int save_picture_title=0x7f0a00c9;
    public static final int search_has_result=0x7f0a001b;
    public static final int search_hint=0x7f0a0018;
    public static final int search_no_result=0x7f0a001c;
    public static final int searchcity=0x7f0a00de;
    public static final int send_error=0x7f0a00b5;
    public static final int send_str=0x7f0a0087;
    public static final int send_sucess=0x7f0a00b4;
    /**
     * R$layout.setting, 0x7f030023, is a layout with the same name.
     */
    public static final int setting=0x7f0a0061;
    public static final int setting_about_app_name=0x7f0a007e;
    public static final int setting_about_str=0x7f0a0085;
    public static final int setting_account=0x7f0a0062;
    public static final int setting_app_recommend_str=0x7f0a0086;
    public static final int setting_bg_choose_hint=0x7f0a009e;
    public static final int setting_cache=0x7f0a0064;
    public static final int setting_cache_delete=0x7f0a006b;
    public static final int setting_cache_image=0x7f0a006a;
    public static final int setting_cancel=0x7f0a0089;
    public static final int setting_check_new=0x7f0a0077;
    public static final int setting_check_update=0x7f0a0072;
    public static final int setting_choose_bg_pic=0x7f0a0071;
    public static final int setting_clearcache_tip_str=0x7f0a006c;
    public static final int setting_company_name_str=0x7f0a0082;
    public static final int setting_copyright_str=0x7f0a0081;
    public static final int setting_email_str=0x7f0a0084;
    public static final int setting_list_refresh_hint=0x7f0a009c;
    public static final int setting_list_result_already_latest_hint=0x7f0a0098;
    public static final int setting_list_result_have_update_first_hint=0x7f0a0099;
    public static final int setting_list_result_have_update_last_hint=0x7f0a009a;
    public static final int setting_list_result_net_work_bad_hint=0x7f0a009b;
    public static final int setting_message_push=0x7f0a0070;
    public static final int setting_network_error=0x7f0a0079;
    public static final int setting_other=0x7f0a0068;
    public static final int setting_other_about=0x7f0a007d;
    public static final int setting_other_help=0x7f0a0080;
    public static final int setting_other_idea=0x7f0a007f;
    public static final int setting_push=0x7f0a0066;
    public static final int setting_push_title=0x7f0a0065;
    public static final int setting_share=0x7f0a0063;
    public static final int setting_share_net=0x7f0a0069;
    public static final int setting_share_qzone=0x7f0a008c;
    public static final int setting_share_sina=0x7f0a008a;
    public static final int setting_share_tencent=0x7f0a008b;
    public static final int setting_skin=0x7f0a007c;
    public static final int setting_suject_push_hint=0x7f0a0097;
    public static final int setting_suject_push_switch_success=0x7f0a009d;
    public static final int setting_text_size=0x7f0a0073;
    /**
     * The version strings are not in suffix order: this one is 0x88, while str1 is 0x78, str2 is
     * 0x7a and str3 is 0x7b.
     */
    public static final int setting_version_str=0x7f0a0088;
    public static final int setting_version_str1=0x7f0a0078;
    public static final int setting_version_str2=0x7f0a007a;
    public static final int setting_version_str3=0x7f0a007b;
    public static final int setting_video=0x7f0a0067;
    public static final int setting_video_onlywifi=0x7f0a006f;
    public static final int setting_website_str=0x7f0a0083;
    public static final int simple_bad_net_hint=0x7f0a0009;
    public static final int single_type=0x7f0a00d3;
    public static final int source_mooker_pics=0x7f0a0003;
    public static final int start_all=0x7f0a00e3;
    public static final int stop_all=0x7f0a00e4;
    /**
     * R$layout.subject, 0x7f03002b, shares this name, so the type each call expects decides which
     * field is correct.
     */
    public static final int subject=0x7f0a00a0;
    public static final int submit_your_view_point=0x7f0a00c8;
    public static final int temperature_level_str=0x7f0a00e0;
    public static final int text_size_large=0x7f0a0074;
    public static final int text_size_normal=0x7f0a0075;
    public static final int text_size_small=0x7f0a0076;
    /**
     * This field is declared first, but its value 0x7f0a00dd is the highest of the three: today is
     * 0xdb and tomorrow is 0xdc.
     */
    public static final int thedayaftertomorrow=0x7f0a00dd;
    public static final int today=0x7f0a00db;
    public static final int tomorrow=0x7f0a00dc;
    public static final int updatenow=0x7f0a005f;
    public static final int view_point=0x7f0a00a4;
    public static final int viewpoint_agree=0x7f0a00b2;
    /**
     * R$id.vote, 0x7f090170, is a view ID with the same name.
     */
    public static final int vote=0x7f0a00b7;
    public static final int vote_again=0x7f0a00be;
    public static final int vote_hint=0x7f0a00c2;
    public static final int vote_loading=0x7f0a00cd;
    public static final int vote_point_count_commit=0x7f0a00c1;
    /**
     * vote_str1 to vote_str5 are consecutive, 0xb8 to 0xbc, in suffix order.
     */
    public static final int vote_str1=0x7f0a00b8;
    public static final int vote_str2=0x7f0a00b9;
    public static final int vote_str3=0x7f0a00ba;
    public static final int vote_str4=0x7f0a00bb;
    public static final int vote_str5=0x7f0a00bc;
    public static final int vote_success=0x7f0a00c3;
    public static final int waiting=0x7f0a0007;
    public static final int weibo_add_pic_error=0x7f0a0050;
    public static final int weibo_also_comment=0x7f0a0037;
    public static final int weibo_also_comment_ori=0x7f0a0038;
    public static final int weibo_also_readd=0x7f0a003a;
    public static final int weibo_also_repost=0x7f0a0039;
    public static final int weibo_camera=0x7f0a004d;
    public static final int weibo_choise=0x7f0a0032;
    public static final int weibo_comefrom_str=0x7f0a0034;
    public static final int weibo_comment=0x7f0a0035;
    public static final int weibo_comment_list=0x7f0a0041;
    public static final int weibo_comment_success=0x7f0a0052;
    public static final int weibo_content_hint=0x7f0a0058;
    public static final int weibo_count_empty=0x7f0a003f;
    public static final int weibo_count_error=0x7f0a004a;
    /**
     * The ago_str entries, from seconds through years, are consecutive in that time order, 0x24 to
     * 0x2d. Their declaration order is alphabetical and so does not match.
     */
    public static final int weibo_day_ago_str=0x7f0a0027;
    public static final int weibo_fourweek_ago_str=0x7f0a002b;
    public static final int weibo_go_bind=0x7f0a0045;
    public static final int weibo_has_bind_str=0x7f0a0022;
    public static final int weibo_hour_ago_str=0x7f0a0026;
    public static final int weibo_logout=0x7f0a0096;
    public static final int weibo_min_ago_str=0x7f0a0025;
    public static final int weibo_month_ago_str=0x7f0a002c;
    public static final int weibo_no_count=0x7f0a003d;
    public static final int weibo_no_long_weibo=0x7f0a004f;
    public static final int weibo_nomore_str=0x7f0a002e;
    public static final int weibo_not_bind_str=0x7f0a0023;
    public static final int weibo_oneweek_ago_str=0x7f0a0028;
    public static final int weibo_out_count_str=0x7f0a003e;
    public static final int weibo_out_time=0x7f0a003c;
    public static final int weibo_photo=0x7f0a004e;
    public static final int weibo_qzone_error=0x7f0a0056;
    public static final int weibo_qzone_login_str=0x7f0a0021;
    public static final int weibo_qzone_str=0x7f0a0031;
    public static final int weibo_qzone_success=0x7f0a0049;
    public static final int weibo_qzone_unbind=0x7f0a0044;
    public static final int weibo_reply=0x7f0a0040;
    public static final int weibo_repost_success=0x7f0a0051;
    public static final int weibo_repost_to=0x7f0a0036;
    public static final int weibo_sec_ago_str=0x7f0a0024;
    public static final int weibo_share=0x7f0a004b;
    public static final int weibo_share_from=0x7f0a004c;
    public static final int weibo_share_success=0x7f0a0053;
    public static final int weibo_sina_error=0x7f0a0054;
    public static final int weibo_sina_login_str=0x7f0a001f;
    public static final int weibo_sina_str=0x7f0a002f;
    public static final int weibo_sina_success=0x7f0a0047;
    public static final int weibo_sina_unbind=0x7f0a0042;
    public static final int weibo_tencent_error=0x7f0a0055;
    public static final int weibo_tencent_login_str=0x7f0a0020;
    public static final int weibo_tencent_str=0x7f0a0030;
    public static final int weibo_tencent_success=0x7f0a0048;
    public static final int weibo_tencent_unbind=0x7f0a0043;
    public static final int weibo_threeweek_ago_str=0x7f0a002a;
    public static final int weibo_twoweek_ago_str=0x7f0a0029;
    public static final int weibo_unbind=0x7f0a0046;
    public static final int weibo_year_ago_str=0x7f0a002d;
    public static final int weixin_share_str=0x7f0a00f0;
    public static final int weixin_version_low=0x7f0a0059;
    public static final int widget_poor_work=0x7f0a00ef;
    /**
     * This is the last field but not the highest value: 0x7f0a00ee sits below 0x7f0a00f0, which is
     * declared just above.
     */
    public static final int widget_refreshing=0x7f0a00ee;
}
