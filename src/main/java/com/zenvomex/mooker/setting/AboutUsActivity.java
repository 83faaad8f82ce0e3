/*
 * Builds the about screen: the version label, section texts styled with the default font and theme
 * colors, and a horizontal strip of recommended apps loaded from the server. onCreate wires the
 * footer back button, the gesture detector and the scroll listener, then sends an HTTP GET for the
 * recommendation list whose response goes to GoodsListResponseReceiver. populateGoods inflates one
 * image-and-name item per Good into the scroll container, and every image shares a single click
 * listener. The static accessors let those helper listeners and the receiver reach the activity's
 * private views, detector and list.
 */
package com.zenvomex.mooker.setting;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ServerCommonAPI;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTouchListener;
import unnamed.FlingListener;
import unnamed.GoodClickListener;
import unnamed.GoodsListResponseReceiver;

public class AboutUsActivity extends BaseActivity implements
        CommonFooterView.OnNavClickListener {

    private TextView versionText;
    /**
     * Null until onCreate replaces it with an empty list just before the request is sent.
     */
    private List<Good> good = null;
    private MyHorizontalScrollView scrollView;
    private LinearLayout container;
    private GestureDetector mGestureDetector;
    /**
     * A single listener serves every item image; populateGoods stores each item's image URL as the
     * view tag, which distinguishes them.
     */
    private android.view.View.OnClickListener itemClickListener = new GoodClickListener(this);//item单击事件
    /**
     * The scroll view passes every dispatched touch to this listener before its normal handling.
     */
    private MyHorizontalScrollView.MyScrollViewListener scrollViewListener = new ActivityTouchListener(this);
    private GestureDetector.OnGestureListener gestureListener = new FlingListener(this);

    public static TextView getVersionText(AboutUsActivity activity) {
        return activity.versionText;
    }

    public static MyHorizontalScrollView getScrollView(AboutUsActivity activity) {
        return activity.scrollView;
    }

    public static GestureDetector getGestureDetector(AboutUsActivity activity) {
        return activity.mGestureDetector;
    }

    public static List getGoods(AboutUsActivity activity) {
        return activity.good;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mk_about_us_layout);

        CommonFooterView footerView = (CommonFooterView) findViewById(R.id.common_footer_view);
        footerView.addFromLeft(R.drawable.iphone_down_back);
        footerView.setOnNavClickListener(this);

        TextView secImgTitle = (TextView) findViewById(R.id.sec_img_title);
        TextView secVersionTitle = (TextView) findViewById(R.id.sec_version_title);
        TextView secVersionPromotion = (TextView) findViewById(R.id.sec_version_promotion);
        TextView secTelLabel = (TextView) findViewById(R.id.sec_tel_label);
        TextView secTelto = (TextView) findViewById(R.id.sec_tel_to);
        TextView secAppRecomTitle = (TextView) findViewById(R.id.sec_app_recom_title);
        versionText = (TextView) findViewById(R.id.version_text);

        TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.mk_title_layout_id1);
        titleLayout.setTitleLabel(getResources().getString(R.string.mk_tab_btn_about_us));

        // The version title is the localized prefix followed by the app's version name.
        secVersionTitle.setText(getResources().getString(R.string.version_text)+ Utils.getAppVersionName(this));

        Fonts.defaultFont(secImgTitle);
        Fonts.defaultFont(secVersionTitle);
        Fonts.defaultFont(secVersionPromotion);
        Fonts.defaultFont(secTelLabel);
        Fonts.defaultFont(secTelto);
        Fonts.defaultFont(secAppRecomTitle);
        Fonts.defaultFont(versionText);

        ModelUtility.checkBg(findViewById(R.id.about_us_room_id));
        //section titles
        ModelUtility.checkBg(findViewById(R.id.background), R.drawable.light_bg);
        ModelUtility.checkWithDeepColor(secImgTitle);
        ModelUtility.checkWithDeepColor(secVersionTitle);
        ModelUtility.checkWithDeepColor(secVersionPromotion);
        ModelUtility.checkWithDeepColor(secTelLabel);
        ModelUtility.checkWithDeepColor(secTelto);
        ModelUtility.checkWithDeepColor(secAppRecomTitle);

        //tel number img
        ModelUtility.checkImg((ImageView)findViewById(R.id.tel_number_img),
                android.R.drawable.divider_horizontal_bright,
                R.drawable.shape_tools_divider);

        scrollView =  (MyHorizontalScrollView) this.findViewById(R.id.mk_img_scroll_id);
        container =  (LinearLayout) this.findViewById(R.id.mk_img_view_id);

        // The detector must exist before the scroll listener is attached, because the helper
        // listeners reach it through getGestureDetector().
        mGestureDetector = new GestureDetector(gestureListener);
        scrollView.setScrollViewListener(scrollViewListener);
        //添加item/////////////////////////////////////////////////////////////////////////
        good = new ArrayList<Good>();

        GoodsListResponseReceiver receiver = new GoodsListResponseReceiver(this);
        // Requests the first page (pagination 0) with up to 100 entries in one call.
        int pagination = 0;
        int size = 100;
        String url = ServerCommonAPI.getApkListOfRecommend(this, pagination, size);
        LogUtil.i("精品推荐产品列表", url);
        // The response goes to the receiver asynchronously, with request code 0.
        this.getConnection().httpGet(url, 0, receiver);

    }

    /**
     * Does nothing for a null or empty list. Otherwise it appends one view per entry, in list
     * order, after whatever the container already holds, so a second call adds items beside the
     * earlier ones.
     */
    public static void populateGoods(AboutUsActivity activity, List goodArray) {
        if (goodArray == null || goodArray.size() == 0) {
            return;
        }
        for (  int i = 0; i < goodArray.size(); i++ ) {
            // The list is raw, so each element is cast; an element that is not a Good throws
            // ClassCastException.
            Good good = (Good)(goodArray.get(i));
            // Inflated without a parent, so the layout params come from the addView call below.
            View v = LayoutInflater.from(activity).inflate( R.layout.mk_about_image_view,  null);
            ImageView imgView = (ImageView)v.findViewById(R.id.mk_img_id);
            TextView textView = (TextView)v.findViewById(R.id.mk_text_id);

            imgView.setOnClickListener(activity.itemClickListener);//图片添加点击事件

            textView.setText(good.getName());

            // Only the URL is stored as the tag here; nothing in this method loads the image.
            imgView.setTag(good.getImageUrl());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            // A 10-pixel right margin spaces the items along the strip.
            layoutParams.setMargins( 0, 0, 10, 0 );
            activity.container.addView(v, layoutParams);
        }
    }

    /**
     * Called when a key was pressed down and not handled by any of the views
     * inside of the activity. So, for example, key presses while the cursor is
     * inside a TextView will not trigger the event (unless it is a navigation
     * to another object) because TextView handles its own key presses.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // The back key on key-down finishes the activity, and the event is still passed to super.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick( View item, int tag, CommonFooterView footer ) {
        // Footer items are matched by comparing the view id with the drawable resource passed to
        // addFromLeft; only the back item is handled.
        switch ( item.getId() ) {
            case R.drawable.iphone_down_back: {
                this.finish();
            } break;
        }
    }
}//AboutUsActivity
