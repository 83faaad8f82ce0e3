/*
 * Lists the int IDs passed to findViewById to reach particular views, all under the 0x7f09 prefix
 * and ranging from 0x7f090000 to 0x7f0901d2. Fields are declared in name order but their values
 * are not, so no ID can be inferred from its neighbors. Like the other resource constants they are
 * inlined into each caller at compile time.
 */
package com.zenvomex.mooker;

public final class R$id {
    /**
     * This field leads the list because capital letters sort before lowercase ones. Its value
     * 0x7f090184 is entry 388, which shows that position in this list says nothing about the
     * number.
     */
    public static final int ProgressBar=0x7f090184;
    public static final int about_us_gallery_image=0x7f090011;
    public static final int about_us_gallery_text=0x7f090012;
    public static final int about_us_good_layout=0x7f0900c5;
    public static final int about_version=0x7f0900bd;
    public static final int add_new_point=0x7f09001b;
    public static final int add_weibo_image=0x7f090196;
    public static final int all_view_point_color_bar=0x7f09001d;
    public static final int all_view_point_item1=0x7f09001f;
    public static final int all_view_point_item2=0x7f090020;
    public static final int all_view_point_layout=0x7f09001c;
    public static final int all_view_point_nav=0x7f09001e;
    /**
     * R$string.app_name is 0x7f0a0000 and this view ID is 0x7f0900bc. Since both are ints,
     * swapping them compiles and then resolves to a different resource type.
     */
    public static final int app_name=0x7f0900bc;
    public static final int article_footer_box=0x7f090127;
    public static final int article_footer_info_bottom_box=0x7f090129;
    public static final int article_timestamp=0x7f090128;
    public static final int article_title=0x7f09010a;
    public static final int attendee_count=0x7f09012b;
    public static final int attention_block=0x7f09005b;
    public static final int auto_more=0x7f0900a7;
    public static final int auto_more_btn=0x7f0900a8;
    public static final int auto_share=0x7f090099;
    public static final int back_button=0x7f090077;
    public static final int back_icon=0x7f090186;
    public static final int bg_top=0x7f0901bd;
    public static final int big_title=0x7f09000a;
    public static final int both=0x7f090007;
    public static final int bottom_box=0x7f09010d;
    public static final int btn_reload=0x7f0900f8;
    public static final int btn_reload_text=0x7f0900f9;
    public static final int button=0x7f0901cb;
    public static final int cache=0x7f09009a;
    public static final int cache_content=0x7f09009c;
    public static final int camera=0x7f090037;
    public static final int cancle=0x7f090039;
    public static final int cell_layout_remove=0x7f09012d;
    public static final int channel_icon=0x7f090040;
    public static final int check_update=0x7f0900b4;
    public static final int check_update_tv=0x7f0900b5;
    public static final int checkbox=0x7f0900c7;
    public static final int choose_bg_pic=0x7f0900b2;
    public static final int choose_bg_pic_tv=0x7f0900b3;
    public static final int choose_weibo=0x7f0901b5;
    public static final int circleProgressBar=0x7f090056;
    public static final int city_list=0x7f090087;
    public static final int close_btn=0x7f09012c;
    public static final int close_button=0x7f0901a0;
    public static final int color_bar=0x7f090021;
    public static final int company=0x7f0900be;
    public static final int counter=0x7f090061;
    public static final int cover_anim=0x7f090045;
    public static final int cover_play=0x7f090046;
    public static final int current_city=0x7f09017e;
    public static final int custom_default=0x7f09000b;
    /**
     * R$layout.custom_notification, 0x7f03000f, is the layout file, while this is a view ID inside
     * some layout. The two numbers differ.
     */
    public static final int custom_notification=0x7f09003b;
    public static final int date=0x7f09017d;
    public static final int day=0x7f090180;
    /**
     * This is not R$drawable.default_image, 0x7f020082. Only the type byte (09 against 02)
     * separates them in use.
     */
    public static final int default_image=0x7f090081;
    public static final int description=0x7f090035;
    public static final int divider=0x7f0901a8;
    public static final int divider1=0x7f090181;
    public static final int divider_horizontal=0x7f0900c1;
    /**
     * dot_1 is 0x7f090149 and dot_2 is 0x7f09014b, with split_line taking 0x14a between them, so
     * numbered siblings are not always consecutive.
     */
    public static final int dot_1=0x7f090149;
    public static final int dot_2=0x7f09014b;
    public static final int draganddropList=0x7f090102;
    public static final int edit_layout=0x7f090026;
    public static final int email=0x7f0900c0;
    public static final int expand_layout=0x7f09002d;
    public static final int expand_listview=0x7f09002e;
    public static final int eye_icon=0x7f090144;
    public static final int fech_size_linearlayout=0x7f090103;
    public static final int feedback_count_hint_id=0x7f0900cf;
    public static final int feedback_edit_mobile=0x7f0900cd;
    public static final int feedback_edit_qq=0x7f0900cb;
    public static final int feedback_mobile=0x7f0900cc;
    public static final int feedback_mooker_email=0x7f0900d1;
    public static final int feedback_mooker_qq=0x7f0900d0;
    public static final int feedback_qq=0x7f0900ca;
    public static final int feedback_text_id=0x7f0900ce;
    public static final int feedback_welcome=0x7f0900c8;
    public static final int fetch_size_linear_layout=0x7f09004b;
    public static final int fling=0x7f090002;
    public static final int front_imagefake=0x7f090042;
    public static final int front_imageswitcher=0x7f090043;
    public static final int gallery_image=0x7f090082;
    /**
     * This is the lowest ID of the type, 0x7f090000, even though it is declared far down the list.
     */
    public static final int gridview=0x7f090000;
    /**
     * R$layout.group, 0x7f030012, shares this name and is a different resource.
     */
    public static final int group=0x7f0900ae;
    public static final int header=0x7f09018b;
    public static final int header_info_block=0x7f090058;
    public static final int header_left_icon=0x7f090052;
    public static final int header_right_icon=0x7f090054;
    public static final int header_toast=0x7f090024;
    public static final int help_gallery_image=0x7f09004f;
    /**
     * hot and hot1 to hot3 are consecutive, 0x29 to 0x2c.
     */
    public static final int hot=0x7f090029;
    public static final int hot1=0x7f09002a;
    public static final int hot2=0x7f09002b;
    public static final int hot3=0x7f09002c;
    public static final int icon=0x7f090033;
    public static final int image=0x7f0900c6;
    public static final int image_description_block=0x7f090138;
    public static final int image_layout=0x7f09019e;
    public static final int image_layout2=0x7f0901af;
    public static final int img_download=0x7f090080;
    public static final int imge_icon=0x7f0901cd;
    public static final int index_indicator=0x7f09007f;
    public static final int inner_article_img=0x7f09011f;
    public static final int inner_article_timestamp=0x7f090121;
    public static final int inner_article_title=0x7f090120;
    public static final int input_city=0x7f090085;
    /**
     * item_group_1 to item_group_3 are consecutive, 0x12e to 0x130.
     */
    public static final int item_group_1=0x7f09012e;
    public static final int item_group_2=0x7f09012f;
    public static final int item_group_3=0x7f090130;
    public static final int label=0x7f090041;
    public static final int lanky=0x7f09000c;
    public static final int large=0x7f0900b1;
    public static final int layout=0x7f090032;
    public static final int layout1=0x7f090057;
    public static final int layout_radios=0x7f0900d2;
    public static final int list_empty=0x7f09007b;
    public static final int list_view=0x7f090022;
    public static final int listview_box=0x7f0900e3;
    public static final int ll=0x7f090074;
    public static final int mooker_about_us_scrollview=0x7f0900c4;
    public static final int mooker_logo_image=0x7f090044;
    public static final int my_collect=0x7f090106;
    public static final int my_participations=0x7f090107;
    public static final int nav=0x7f090023;
    public static final int nav_back=0x7f090131;
    public static final int nav_offline_center_left=0x7f090132;
    public static final int nav_offline_center_right=0x7f090133;
    public static final int nav_top=0x7f090134;
    public static final int new_point=0x7f090017;
    public static final int new_point_box=0x7f090068;
    public static final int new_point_color_bar=0x7f090064;
    public static final int new_point_commit=0x7f09001a;
    public static final int new_point_count=0x7f090019;
    public static final int new_point_layout=0x7f090063;
    public static final int new_point_nav=0x7f090065;
    public static final int new_point_text=0x7f090018;
    public static final int new_point_textview=0x7f090066;
    public static final int new_point_title=0x7f090067;
    public static final int none=0x7f090003;
    public static final int normal=0x7f0900b0;
    public static final int notification_image=0x7f09003c;
    public static final int notification_text=0x7f09003f;
    public static final int notification_time=0x7f09003e;
    public static final int notification_title=0x7f09003d;
    public static final int oauth1_layout_waitting=0x7f09006c;
    public static final int oauth_title=0x7f09006a;
    public static final int oauthv1_webview=0x7f09006b;
    public static final int offline_download_btn=0x7f09005a;
    public static final int offline_download_suggest=0x7f090015;
    public static final int offline_switch_btn=0x7f090135;
    public static final int operation_area=0x7f090105;
    public static final int operation_dlg_bg_top_left=0x7f090104;
    public static final int other=0x7f0900a5;
    public static final int other_about=0x7f0900b7;
    public static final int other_feedback=0x7f0900b9;
    public static final int other_help=0x7f0900bb;
    public static final int pb=0x7f09003a;
    public static final int photo=0x7f090038;
    public static final int pic_author=0x7f09013d;
    public static final int pic_content_summary=0x7f09013e;
    public static final int pic_group_face_img=0x7f090109;
    public static final int pic_group_face_pic_count=0x7f09010b;
    public static final int pic_msg_container=0x7f09013a;
    public static final int pic_pages=0x7f090137;
    public static final int pic_pages_indicator=0x7f090139;
    public static final int pic_publish_time=0x7f09013c;
    public static final int pic_text_face_img=0x7f09010c;
    public static final int pic_title=0x7f09013b;
    public static final int progressBar1=0x7f09007a;
    public static final int progressbar_waitting=0x7f090083;
    public static final int publisher=0x7f0900c2;
    public static final int pullDownFromTop=0x7f090008;
    public static final int pullUpFromBottom=0x7f090009;
    public static final int pull_refresh_list=0x7f090014;
    public static final int pull_to_refresh_image=0x7f090072;
    public static final int pull_to_refresh_image_line=0x7f090073;
    public static final int pull_to_refresh_progress=0x7f090071;
    public static final int pull_to_refresh_text=0x7f090070;
    public static final int pull_to_refresh_time=0x7f090075;
    /**
     * This is the highest value in the class, 0x7f0901d2, which is entry 466.
     */
    public static final int pull_to_title_text=0x7f0901d2;
    public static final int push=0x7f09009d;
    public static final int push_btn=0x7f0900a0;
    public static final int push_layout=0x7f09009e;
    public static final int push_tv=0x7f09009f;
    public static final int qq=0x7f0901c6;
    public static final int qq_icon=0x7f0901c7;
    public static final int qq_layout=0x7f0901c5;
    public static final int qzone=0x7f0900dc;
    public static final int qzone_icon=0x7f0901c9;
    public static final int qzone_layout=0x7f0901c8;
    public static final int qzone_text=0x7f0900de;
    public static final int read_btn=0x7f09004d;
    public static final int recommend=0x7f0900c3;
    public static final int refresh_auto_bg=0x7f090055;
    public static final int refresh_block=0x7f09005c;
    public static final int refresh_btn=0x7f09005d;
    public static final int refresh_progress_bar=0x7f09005e;
    public static final int refreshing=0x7f09000e;
    public static final int refreshing_bg=0x7f09000f;
    public static final int relate_subject_simple_img=0x7f09007c;
    public static final int relate_subject_simple_text=0x7f09007d;
    public static final int relayout=0x7f090193;
    public static final int result_item_layout=0x7f090176;
    public static final int result_layout=0x7f090178;
    public static final int result_listview=0x7f090031;
    public static final int result_title=0x7f090030;
    public static final int right_arrows=0x7f09004e;
    public static final int rigid=0x7f090010;
    public static final int rigid_list_view=0x7f090146;
    public static final int root=0x7f090013;
    public static final int rr=0x7f090050;
    public static final int rules=0x7f0901ca;
    public static final int scale_gallery=0x7f09007e;
    public static final int scroll=0x7f090088;
    public static final int scroll_layout=0x7f090179;
    public static final int search=0x7f090028;
    public static final int search_block=0x7f090084;
    public static final int search_button=0x7f090086;
    public static final int search_layout=0x7f090025;
    public static final int search_result_layout=0x7f09002f;
    public static final int setting_about_us=0x7f0900b6;
    public static final int setting_auto_more=0x7f0900a6;
    public static final int setting_cache_del=0x7f09009b;
    public static final int setting_help=0x7f0900ba;
    public static final int setting_idea_fedback=0x7f0900b8;
    public static final int setting_share_net=0x7f090098;
    public static final int setting_share_qzone_icon=0x7f0900dd;
    public static final int setting_share_qzone_img=0x7f0900df;
    public static final int setting_share_sina_icon=0x7f0900d5;
    public static final int setting_share_sina_img=0x7f0900d7;
    public static final int setting_share_tencent_icon=0x7f0900d9;
    public static final int setting_share_tencent_img=0x7f0900db;
    public static final int setting_skin=0x7f0900a9;
    public static final int setting_title=0x7f090089;
    public static final int setting_video=0x7f0900a2;
    public static final int setting_weibo_qzone=0x7f090095;
    public static final int setting_weibo_qzone_btn=0x7f090093;
    public static final int setting_weibo_qzone_cancel=0x7f090096;
    public static final int setting_weibo_qzone_icon=0x7f090094;
    public static final int setting_weibo_sina=0x7f09008d;
    public static final int setting_weibo_sina_btn=0x7f09008b;
    public static final int setting_weibo_sina_cancel=0x7f09008e;
    public static final int setting_weibo_sina_icon=0x7f09008c;
    public static final int setting_weibo_tencent=0x7f090091;
    public static final int setting_weibo_tencent_btn=0x7f09008f;
    public static final int setting_weibo_tencent_cancel=0x7f090092;
    public static final int setting_weibo_tencent_icon=0x7f090090;
    public static final int settings=0x7f090059;
    public static final int share=0x7f090097;
    public static final int share_image=0x7f09019f;
    public static final int share_title=0x7f0901c2;
    public static final int sina=0x7f0900d4;
    public static final int sina_icon=0x7f0901c4;
    public static final int sina_layout=0x7f0901c3;
    public static final int sina_text=0x7f0900d6;
    public static final int size=0x7f0900ad;
    public static final int size_layout=0x7f0900ac;
    public static final int skin=0x7f0900aa;
    public static final int skin_btn=0x7f0900ab;
    public static final int slide=0x7f090004;
    public static final int slideLeft=0x7f090005;
    public static final int slideRight=0x7f090006;
    public static final int small=0x7f0900af;
    public static final int small_title=0x7f09000d;
    public static final int source_icon=0x7f090147;
    public static final int source_layout=0x7f0901ab;
    public static final int source_name=0x7f090148;
    public static final int split_line=0x7f09014a;
    public static final int state_button=0x7f090036;
    public static final int subject_face_attention_count=0x7f090110;
    public static final int subject_face_content_count=0x7f09010e;
    public static final int subject_face_subect_title=0x7f090111;
    public static final int subject_face_viewpoint_count=0x7f09010f;
    public static final int subject_footer_info_title=0x7f090145;
    /**
     * subject_item_1, _2 and _3 are 0x112, 0x116 and 0x11a, four apart, because each item's vote
     * icon, title and separator IDs sit between them. Code has to name each field rather than
     * compute one from another.
     */
    public static final int subject_item_1=0x7f090112;
    public static final int subject_item_2=0x7f090116;
    public static final int subject_item_3=0x7f09011a;
    public static final int subject_item_title_tv_1=0x7f090114;
    public static final int subject_item_title_tv_2=0x7f090118;
    public static final int subject_item_title_tv_3=0x7f09011c;
    public static final int subject_item_title_tv_splite_1=0x7f090115;
    public static final int subject_item_title_tv_splite_2=0x7f090119;
    public static final int subject_item_vote_icon_1=0x7f090113;
    public static final int subject_item_vote_icon_2=0x7f090117;
    public static final int subject_item_vote_icon_3=0x7f09011b;
    public static final int subject_last_item_hint=0x7f090143;
    public static final int subject_list_header_title=0x7f09014c;
    public static final int subject_pic_article_ad=0x7f0900ed;
    public static final int subject_pic_article_channel=0x7f0900e8;
    public static final int subject_pic_article_layout=0x7f0900e4;
    public static final int subject_pic_article_nav=0x7f0900e5;
    public static final int subject_pic_article_pointview=0x7f0900ee;
    public static final int subject_pic_article_pro=0x7f0900f0;
    public static final int subject_pic_article_relate=0x7f0900ef;
    public static final int subject_pic_article_scroll_layout=0x7f0900e7;
    public static final int subject_pic_article_shareby=0x7f0900eb;
    public static final int subject_pic_article_text_all=0x7f0900e9;
    public static final int subject_pic_article_timestamp=0x7f0900ec;
    public static final int subject_pic_article_title=0x7f0900ea;
    public static final int subject_pic_article_viewpager=0x7f0900e6;
    public static final int subject_pic_speak_ad=0x7f0900fa;
    public static final int subject_pic_speak_layout_content=0x7f0900f7;
    public static final int subject_pic_speak_layout_count=0x7f0900f4;
    public static final int subject_pic_speak_layout_src=0x7f0900f6;
    public static final int subject_pic_speak_layout_title=0x7f0900f5;
    public static final int subject_pic_speak_nav=0x7f0900f1;
    public static final int subject_pic_speak_scroll_content=0x7f0900f2;
    public static final int subject_pic_speak_viewpager_layout=0x7f0900f3;
    public static final int subject_video_article_back=0x7f0900fb;
    public static final int subject_video_article_img=0x7f0900fe;
    public static final int subject_video_article_pointview=0x7f090100;
    public static final int subject_video_article_relate=0x7f090101;
    public static final int subject_video_article_share=0x7f0900fc;
    public static final int subject_video_article_texts=0x7f0900ff;
    public static final int subject_video_article_title=0x7f0900fd;
    public static final int subs_refresh_button=0x7f090079;
    public static final int subscription_title_text=0x7f090078;
    public static final int tableLayout1=0x7f0900c9;
    public static final int task_count=0x7f09006e;
    public static final int task_desc=0x7f09006d;
    public static final int task_progress=0x7f09006f;
    public static final int templet_source_counter=0x7f090140;
    public static final int templet_source_icon=0x7f09013f;
    public static final int templet_source_name=0x7f090141;
    public static final int templet_source_weibo_username=0x7f090142;
    public static final int tencent=0x7f0900d8;
    public static final int tencent_text=0x7f0900da;
    public static final int text=0x7f090027;
    public static final int title=0x7f090034;
    /**
     * title_1 is 0x4a and title_2 is 0x4c, with another ID between them.
     */
    public static final int title_1=0x7f09004a;
    public static final int title_2=0x7f09004c;
    public static final int title_bar=0x7f090076;
    public static final int title_box=0x7f090048;
    public static final int title_image=0x7f090053;
    public static final int title_layout=0x7f09018c;
    public static final int title_part=0x7f09017c;
    public static final int title_root_content=0x7f090049;
    public static final int title_text=0x7f090051;
    /**
     * R$layout.toast, 0x7f030059, is the layout and this is a view ID, so the two are not
     * interchangeable.
     */
    public static final int toast=0x7f090156;
    /**
     * toastHint, toastHint2 and toastHint3 are consecutive, 0x157 to 0x159.
     */
    public static final int toastHint=0x7f090157;
    public static final int toastHint2=0x7f090158;
    public static final int toastHint3=0x7f090159;
    public static final int tools_fetch_line_max_capacity=0x7f090047;
    public static final int toolsbar=0x7f090185;
    public static final int top=0x7f0901ac;
    public static final int top_icon=0x7f09018a;
    public static final int top_view=0x7f090136;
    /**
     * R$drawable.try_now, 0x7f02017c, shares this name. Passing this view ID where a drawable is
     * expected would look up the wrong type.
     */
    public static final int try_now=0x7f0900d3;
    public static final int user_options=0x7f090177;
    public static final int video=0x7f0900a1;
    public static final int video_btn=0x7f0900a4;
    public static final int video_face_img=0x7f090123;
    public static final int video_face_img_block=0x7f090122;
    public static final int video_icon_icon=0x7f09015b;
    public static final int video_icon_src=0x7f09015a;
    public static final int video_tv=0x7f0900a3;
    public static final int video_view=0x7f09015c;
    public static final int view_point_all_layout=0x7f09016d;
    public static final int view_point_center_liner=0x7f09016b;
    public static final int view_point_content=0x7f090169;
    public static final int view_point_des=0x7f09016a;
    public static final int view_point_grid_text=0x7f09016c;
    public static final int view_point_header=0x7f090164;
    public static final int view_point_more_img=0x7f090168;
    public static final int view_point_more_layout=0x7f090166;
    public static final int view_point_more_text=0x7f090167;
    public static final int view_point_new=0x7f09016e;
    public static final int view_point_title=0x7f090165;
    public static final int viewedGif=0x7f090016;
    public static final int viewpagerLayout=0x7f090062;
    public static final int viewpager_block=0x7f09005f;
    public static final int viewpoint_count=0x7f09012a;
    public static final int viewpoint_item_bottom_layout=0x7f090161;
    public static final int viewpoint_item_center_layout=0x7f09015e;
    public static final int viewpoint_item_count=0x7f090163;
    public static final int viewpoint_item_img=0x7f09015f;
    public static final int viewpoint_item_name=0x7f090160;
    public static final int viewpoint_item_progress=0x7f090162;
    public static final int viewpoint_item_text=0x7f09015d;
    public static final int viewpoint_progressbar_waitting=0x7f09016f;
    public static final int vote=0x7f090170;
    public static final int vote_choise=0x7f090171;
    public static final int vote_face_ad_view=0x7f090108;
    public static final int vote_face_attendee_count=0x7f090125;
    public static final int vote_face_go_vote=0x7f090126;
    public static final int vote_face_state_img=0x7f090124;
    public static final int vote_header=0x7f09017a;
    public static final int vote_list=0x7f090069;
    public static final int vote_num=0x7f090174;
    public static final int vote_result_list=0x7f09017b;
    public static final int vote_str=0x7f090175;
    public static final int vote_text=0x7f090172;
    public static final int vote_title=0x7f090173;
    public static final int weather_city=0x7f090154;
    public static final int weather_des=0x7f090182;
    public static final int weather_divider=0x7f090153;
    public static final int weather_image=0x7f090152;
    public static final int weather_info_block=0x7f09017f;
    public static final int weather_temperature=0x7f090155;
    public static final int weather_wind=0x7f090183;
    public static final int web_back_icon=0x7f090187;
    public static final int web_forward_icon=0x7f090188;
    public static final int web_refresh_icon=0x7f090189;
    public static final int website=0x7f0900bf;
    /**
     * At 0x7f090001 this is the second lowest view ID. R$layout.webview, 0x7f030065, is a
     * different resource with the same name.
     */
    public static final int webview=0x7f090001;
    public static final int weibo=0x7f0900e0;
    public static final int weibo_comm_list__empty=0x7f090192;
    public static final int weibo_comm_list_view=0x7f090191;
    public static final int weibo_comment_item_nick=0x7f09018d;
    public static final int weibo_comment_item_right=0x7f09018f;
    public static final int weibo_comment_item_text=0x7f090190;
    public static final int weibo_comment_item_time=0x7f09018e;
    public static final int weibo_commit_also_1=0x7f09019a;
    public static final int weibo_commit_also_2=0x7f09019d;
    public static final int weibo_commit_bottom_1=0x7f090198;
    public static final int weibo_commit_bottom_2=0x7f09019b;
    public static final int weibo_commit_checkbox_1=0x7f090199;
    public static final int weibo_commit_checkbox_2=0x7f09019c;
    public static final int weibo_commit_text=0x7f090195;
    public static final int weibo_commit_title=0x7f090194;
    public static final int weibo_detail_comment_count=0x7f0901b4;
    public static final int weibo_detail_comment_list=0x7f0901b3;
    public static final int weibo_detail_from=0x7f0901a7;
    public static final int weibo_detail_headlink=0x7f0901a4;
    public static final int weibo_detail_name=0x7f0901a6;
    public static final int weibo_detail_source_comment_count=0x7f0901b2;
    public static final int weibo_detail_source_comment_list=0x7f0901b1;
    public static final int weibo_detail_source_layout=0x7f0901ad;
    public static final int weibo_detail_source_text=0x7f0901ae;
    public static final int weibo_detail_text=0x7f0901a9;
    public static final int weibo_detail_thumb=0x7f0901aa;
    public static final int weibo_detail_thumb_orig=0x7f0901b0;
    public static final int weibo_detail_time=0x7f0901a5;
    public static final int weibo_detail_top_layout=0x7f0901a3;
    public static final int weibo_detail_viewpager=0x7f0901a1;
    public static final int weibo_item_from=0x7f0901ba;
    public static final int weibo_item_headlink=0x7f0901b7;
    public static final int weibo_item_name=0x7f0901b9;
    public static final int weibo_item_source_layout=0x7f0901be;
    public static final int weibo_item_source_text=0x7f0901bf;
    public static final int weibo_item_text=0x7f0901bb;
    public static final int weibo_item_thumb=0x7f0901bc;
    public static final int weibo_item_thumb_orig=0x7f0901c0;
    public static final int weibo_item_time=0x7f0901b8;
    public static final int weibo_list_top_layout=0x7f0901b6;
    public static final int weibo_listview=0x7f0901c1;
    public static final int weibo_setting=0x7f09008a;
    public static final int weibo_title=0x7f0901a2;
    public static final int weibo_update_count_hint_id=0x7f090197;
    public static final int weixin_friends=0x7f0900e2;
    public static final int weixin_session=0x7f0900e1;
    public static final int widget_layout_linear=0x7f0901cc;
    public static final int widget_refresh=0x7f0901d0;
    public static final int widget_refresh_img=0x7f0901cf;
    public static final int widget_timestamp_shareby=0x7f0901d1;
    public static final int widget_title=0x7f0901ce;
    public static final int workspace=0x7f090060;
    public static final int zwb_am_pm=0x7f09014e;
    public static final int zwb_content_box=0x7f09014f;
    public static final int zwb_date=0x7f09014d;
    public static final int zwb_img=0x7f090150;
    public static final int zwb_title=0x7f090151;
    public static final int zwbao_box_title_footer=0x7f09011e;
    /**
     * This is declared after zwbao_box_title_footer but numbered one lower (0x11d against 0x11e),
     * which shows again that declaration order and values differ here.
     */
    public static final int zwbao_box_title_header=0x7f09011d;
}
