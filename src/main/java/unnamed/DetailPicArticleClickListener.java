/*
 * Collects the click callbacks of the picture article pages; each one reads the current article or
 * pager position from DetailPicArticleActivity and then starts an activity, sends a request or
 * opens a dialog. Image and video clicks cast the current article to ContentArticle or
 * VideoArticle, so they depend on the article being of that type. loadViewPointData fills the
 * activity's per-position viewpoints cache through the activity's viewpoints receiver.
 * checkandagree records the selected viewpoint before sending an agree request or showing the
 * Weibo login dialog, and the later result and login callbacks read it back.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.Toast;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.NewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.ScaleGalleryActivity;
import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.VideoActivity;
import com.zenvomex.mooker.WebActivity;
import com.zenvomex.mooker.adapter.PicArticleAdapter;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.SubjectIndex;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.WeiboDialog;

import java.io.Serializable;
import java.util.ArrayList;

public final class DetailPicArticleClickListener implements PicArticleAdapter.OnClickAction {
    final DetailPicArticleActivity activity;

    public DetailPicArticleClickListener(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void imageClick(int index) {
        // The gallery gets only the image entries of the raw content, in indexList order, and
        // realIndex turns the raw content index into a position in that list. Example: indexList
        // [1, 4, 6] and index 4 give images [content 1, content 4, content 6] and realIndex 1. An
        // index that is not an image entry leaves realIndex at 0.
        ArrayList images = new ArrayList();
        ArrayList imageList = ((ContentArticle) DetailPicArticleActivity.getCurrentArticle(this.activity)).getRawContentList();
        ArrayList indexList = ((ContentArticle) DetailPicArticleActivity.getCurrentArticle(this.activity)).getImagesIndex();

        int realIndex = 0;
        for (int i = 0; i < indexList.size(); i++) {
            images.add(imageList.get(((Integer) indexList.get(i)).intValue()));
            if (((Integer) indexList.get(i)).intValue() == index) {
                realIndex = i;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("app_image_list_index", realIndex);
        intent.putExtra("app_image_url_list", images);
        intent.setClass(this.activity, ScaleGalleryActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public final void videoClick() {
        VideoArticle videoArticle = (VideoArticle) DetailPicArticleActivity.getCurrentArticle(this.activity);
        Keys.source(this.activity);

        boolean canPlay = true;
        // Playback is blocked only when the Wi-Fi-only setting is on and no Wi-Fi network is
        // available; with the setting off the video plays on any network.
        if (SettingPreferenceUtil.getWifiState(this.activity) && !Utils.isWifiNetworkAvailable(this.activity)) {
            canPlay = false;
        }
        if (canPlay) {
            Intent intent = new Intent(this.activity, VideoActivity.class);
            intent.putExtra("app_video_url", videoArticle.getContentData().getVideoUrl());
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.web_wifi_not_enable_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void shareClick() {
        Article article = DetailPicArticleActivity.getCurrentArticle(this.activity);
        Intent intent = new Intent();
        intent.putExtra("app_browser_url", article.getWebPageUrl());
        intent.setClass(this.activity, WebActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public final void newClick() {
        Article article = DetailPicArticleActivity.getCurrentArticle(this.activity);

        Intent intent = new Intent(this.activity, NewPointActivity.class);
        intent.putExtra("app_article", article);
        // The request code comes from the activity, so the result of the new-point screen comes
        // back to it under that code.
        this.activity.startActivityForResult(intent, DetailPicArticleActivity.getNewPointRequestCode(this.activity));
    }

    @Override
    public final void allviewpoint() {
        Article article = DetailPicArticleActivity.getCurrentArticle(this.activity);
        Intent intent = new Intent(this.activity, AllViewPointActivity.class);
        intent.putExtra("app_article", article);
        intent.putExtra("app_article_weibo_rules", DetailPicArticleActivity.getWeiboRules(this.activity));
        // The viewpoints cached for the current pager item are passed; the value is null when that
        // position has not been loaded yet or was marked unloadable.
        intent.putExtra("app_article_viewpoint", (Serializable) DetailPicArticleActivity.getViewpointsCache(this.activity).get(Integer.valueOf(DetailPicArticleActivity.getArticlePager(this.activity).getCurrentItem())));
        Bitmap bitmap = DetailPicArticleActivity.getShareBitmap(this.activity);
        // The bitmap is written to a file before it is recycled below, and only the file path goes
        // into the intent.
        intent.putExtra("share_image_path", WeiboUtil.bitmap2file(bitmap));
        intent.putExtra("app_subject_id", DetailPicArticleActivity.getSubjectId(this.activity));
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.activity.startActivityForResult(intent, DetailPicArticleActivity.getAllViewpointRequestCode(this.activity));
    }

    @Override
    public final void loadViewPointData(int position) {
        ViewpointsData viewpoint = DetailPicArticleActivity.getViewpointsCache(this.activity).get(Integer.valueOf(position));
        // The cache's get returns null both for a missing key and for a key stored with null, so a
        // position marked with null at the branch below is tried again on a later call once
        // loading is allowed.
        if (viewpoint == null) {
            if (!DetailPicArticleActivity.canLoadViewpoints(this.activity)) {
                DetailPicArticleActivity.getViewpointsCache(this.activity).put(Integer.valueOf(position), null);
            } else {
                // The URL is built from the article at this position and the activity's viewpoint
                // count. The position is passed with the request, so the receiver can store the
                // reply under the position that asked for it.
                String url = ServerAPI.getViewpoints(this.activity, DetailPicArticleActivity.getArticles(this.activity).get(position).getId(), String.valueOf(0), String.valueOf(0), Integer.valueOf(DetailPicArticleActivity.getViewpointCount(this.activity)));
                ConnectionHelper.obtainInstance().httpGet(url, position, DetailPicArticleActivity.getViewpointsReceiver(this.activity));
            }
        }
    }

    @Override
    public final void subListItemClick(int index) {
        Article article = DetailPicArticleActivity.getCurrentArticle(this.activity);
        // The index is 1-based: index 1 reads the first subject, and index 0 would read position
        // -1.
        SubjectIndex subject = article.getSubjects().get(index - 1);

        Intent mIntent = new Intent();
        mIntent.putExtra("app_subject_id", subject.getSubjectId());
        mIntent.putExtra("app_subject_name", subject.getTitle());
        mIntent.putExtra("app_web_page_url", article.getWebPageUrl());
        mIntent.putExtra("app_source_icon", subject.getSourceIcon());
        mIntent.putExtra("app_source_name", subject.getSourceName());
        mIntent.putExtra("app_source_id", subject.getSourceId());
        mIntent.putExtra("app_article_origin", 7);
        mIntent.putExtra("app_subject_type", subject.getSubjectType());
        mIntent.putExtra("app_subject_zwb_date", subject.getDate());
        mIntent.setClass(this.activity, SubjectActivity.class);
        this.activity.startActivity(mIntent);
    }

    @Override
    public final void checkandagree(Viewpoint viewpoint) {
        // Stored first because AgreeWeiboResultReceiver and WeiboLoginCallback read the selected
        // viewpoint back after the request or the login.
        DetailPicArticleActivity.setSelectedViewpoint(this.activity, viewpoint);

        int type = WeiboUtil.chooseWeiboType(this.activity);
        // Any type other than 3 sends the agree request at once; type 3 shows the Weibo dialog
        // instead. WeiboLoginCallback repeats the same check once a login has succeeded.
        if (type != 3) {
            DetailPicArticleActivity.agreeViewpoint(this.activity, type, viewpoint.getViewpointId());
        } else {
            // The dialog is created once and then reused, but its listener is set again each time
            // it is shown.
            if (DetailPicArticleActivity.getWeiboDialog(this.activity) == null) {
                DetailPicArticleActivity.setWeiboDialog(this.activity, new WeiboDialog(this.activity));
            }
            DetailPicArticleActivity.getWeiboDialog(this.activity).showAtLocation(DetailPicArticleActivity.getArticlePager(this.activity), Gravity.BOTTOM, 0, 0);
            DetailPicArticleActivity.getWeiboDialog(this.activity).setListener(new WeiboDialogClickListener(this));
        }
    }
}
