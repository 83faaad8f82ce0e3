/*
 * Lists the int IDs of layout resources, the values passed to setContentView or a LayoutInflater
 * to build a view tree. The 112 values share the 0x7f03 prefix and rise by one from 0x7f030000 to
 * 0x7f03006f in declaration order, which here is also name order. They are compile-time constants
 * copied into each caller, so callers must be built against the same resource table.
 */
package com.zenvomex.mooker;

public final class R$layout {
    /**
     * R$id.about_us_good_layout, 0x7f0900c5, shares this name. This field names the layout itself,
     * while that one names a view and carries a different number.
     */
    public static final int about_us_good_layout=0x7f030000;
    public static final int activity_offline_center=0x7f030001;
    public static final int activity_offline_manager=0x7f030002;
    public static final int activity_viewgif=0x7f030003;
    public static final int add_vote_point_footer=0x7f030004;
    public static final int all_view_point=0x7f030005;
    public static final int all_view_point_item=0x7f030006;
    public static final int attention=0x7f030007;
    public static final int channel_catalogs=0x7f030008;
    public static final int channel_details_list=0x7f030009;
    public static final int channel_pics_grid=0x7f03000a;
    public static final int channels_list=0x7f03000b;
    public static final int child=0x7f03000c;
    public static final int choose_image=0x7f03000d;
    public static final int custom_dialog=0x7f03000e;
    /**
     * This layout's ID is 0x7f03000f, while R$id.custom_notification is 0x7f09003b. A layout
     * lookup needs this one.
     */
    public static final int custom_notification=0x7f03000f;
    public static final int draganddropview_listitem=0x7f030010;
    public static final int front_cover=0x7f030011;
    /**
     * R$id.group, 0x7f0900ae, is a view ID with the same name.
     */
    public static final int group=0x7f030012;
    public static final int help_gallery_item=0x7f030013;
    public static final int image_title=0x7f030014;
    public static final int main=0x7f030015;
    public static final int main_old_impl=0x7f030016;
    public static final int new_point=0x7f030017;
    public static final int new_vote_point=0x7f030018;
    public static final int oauth_layout=0x7f030019;
    public static final int offline_running_notification=0x7f03001a;
    public static final int pull_to_loadmore_header=0x7f03001b;
    public static final int pull_to_refresh_header=0x7f03001c;
    public static final int pull_to_refresh_list=0x7f03001d;
    public static final int relate_subject_simple=0x7f03001e;
    public static final int relate_subject_simple_item=0x7f03001f;
    public static final int scale_gallery=0x7f030020;
    public static final int scalegallery_item=0x7f030021;
    public static final int search_dialog=0x7f030022;
    public static final int setting=0x7f030023;
    public static final int setting_aboutus_layout=0x7f030024;
    public static final int setting_bg_choose_grid_item=0x7f030025;
    public static final int setting_choose_bg_pic_layout=0x7f030026;
    public static final int setting_feedback_layout=0x7f030027;
    public static final int setting_help_layout=0x7f030028;
    public static final int setting_share_layout=0x7f030029;
    public static final int share_dialog=0x7f03002a;
    public static final int subject=0x7f03002b;
    public static final int subject_comment_info=0x7f03002c;
    public static final int subject_comment_post=0x7f03002d;
    public static final int subject_pic_article=0x7f03002e;
    public static final int subject_pic_article_item=0x7f03002f;
    public static final int subject_pic_speak=0x7f030030;
    public static final int subject_pic_speak_item=0x7f030031;
    public static final int subject_pic_speak_item_ad=0x7f030032;
    public static final int subject_video_article=0x7f030033;
    public static final int subject_vote=0x7f030034;
    public static final int subscription_list=0x7f030035;
    public static final int templat_operation_dialog=0x7f030036;
    public static final int templet_article_face_ad=0x7f030037;
    public static final int templet_article_face_pic_group=0x7f030038;
    public static final int templet_article_face_pic_text=0x7f030039;
    public static final int templet_article_face_subject=0x7f03003a;
    /**
     * The day and night versions are separate layouts with adjacent IDs, 0x7f03003a and
     * 0x7f03003b. The code that inflates them must choose between the two, because nothing here
     * ties them together.
     */
    public static final int templet_article_face_subject_night=0x7f03003b;
    public static final int templet_article_face_subject_zwb=0x7f03003c;
    public static final int templet_article_face_video=0x7f03003d;
    public static final int templet_article_face_vote=0x7f03003e;
    public static final int templet_article_footer_info=0x7f03003f;
    public static final int templet_attention_header=0x7f030040;
    public static final int templet_auto_refresh_header=0x7f030041;
    public static final int templet_cell_layout=0x7f030042;
    public static final int templet_channel_category_item=0x7f030043;
    public static final int templet_channel_pic_item_info=0x7f030044;
    public static final int templet_channel_pics_item=0x7f030045;
    public static final int templet_channels_list_item=0x7f030046;
    public static final int templet_colors_bar=0x7f030047;
    public static final int templet_offline_common_footer=0x7f030048;
    /**
     * The footer layout and its night variant take adjacent entries, 0x48 and 0x49.
     */
    public static final int templet_offline_common_footer_night=0x7f030049;
    public static final int templet_offline_download_info_item=0x7f03004a;
    public static final int templet_offline_source_selector_item=0x7f03004b;
    public static final int templet_pics_page_view=0x7f03004c;
    public static final int templet_source_item_add_view=0x7f03004d;
    public static final int templet_source_item_common_view=0x7f03004e;
    public static final int templet_source_item_weibo_view=0x7f03004f;
    public static final int templet_style_2_empty_bnt=0x7f030050;
    /**
     * Again the night variant directly follows the day layout, at 0x50 and 0x51.
     */
    public static final int templet_style_2_empty_bnt_night=0x7f030051;
    public static final int templet_subject_list_footer=0x7f030052;
    public static final int templet_subject_list_footer_item=0x7f030053;
    public static final int templet_subject_list_header=0x7f030054;
    public static final int templet_subject_list_header_zwb=0x7f030055;
    public static final int templet_weather_component=0x7f030056;
    public static final int text_title=0x7f030057;
    public static final int text_title_pic_speak=0x7f030058;
    /**
     * R$id.toast, 0x7f090156, shares this name but identifies a view rather than this layout.
     */
    public static final int toast=0x7f030059;
    public static final int video_icon_layout=0x7f03005a;
    public static final int video_layout=0x7f03005b;
    public static final int viewpoint_item=0x7f03005c;
    public static final int viewpoint_layout=0x7f03005d;
    public static final int vote_footer=0x7f03005e;
    public static final int vote_item=0x7f03005f;
    public static final int vote_list_header=0x7f030060;
    public static final int vote_reslut_item=0x7f030061;
    public static final int vote_result=0x7f030062;
    public static final int weather_center_page=0x7f030063;
    public static final int weather_info_item=0x7f030064;
    /**
     * R$id.webview, 0x7f090001, is a different resource with the same name.
     */
    public static final int webview=0x7f030065;
    public static final int weibo_comment_item_layout=0x7f030066;
    public static final int weibo_comment_list=0x7f030067;
    public static final int weibo_commit=0x7f030068;
    public static final int weibo_detail=0x7f030069;
    public static final int weibo_detail_item=0x7f03006a;
    public static final int weibo_dialog=0x7f03006b;
    public static final int weibo_item_layout=0x7f03006c;
    public static final int weibo_list=0x7f03006d;
    public static final int weibo_share=0x7f03006e;
    /**
     * This is the last layout: 0x6f is 111, so 112 entries run from 0 to 111.
     */
    public static final int widget_layout=0x7f03006f;
}
