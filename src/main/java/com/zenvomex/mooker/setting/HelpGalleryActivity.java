/*
 * Shows a full-screen help pager of seven guide images, with a row of dot indicators and a start
 * button. onCreate sets up the pager with HelpPagerAdapter, draws the dots for page 0, and
 * registers HelpPageChangeListener and HelpTouchListener. Those listeners use showIndicator and
 * the public gestureDetector to move the dots and handle gestures. Leaving through the start
 * button or the back key first writes false to the setting_help preference and then finishes.
 */
package com.zenvomex.mooker.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.Keys;

import unnamed.HelpGestureListener;
import unnamed.HelpPageChangeListener;
import unnamed.HelpPagerAdapter;
import unnamed.HelpTouchListener;

public class HelpGalleryActivity extends BaseActivity implements View.OnClickListener {

    private static final boolean DEBUG = CommonParam.DEBUG;

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private ImageView indicator;
    /**
     * The array order is the page order, and its length sets how many dots are drawn.
     */
    private int[] guideImages = { R.drawable.help_1
            , R.drawable.help_2
            , R.drawable.help_3
            , R.drawable.help_4
            , R.drawable.help_5
            , R.drawable.help_6
            , R.drawable.help_7};

    private HelpPagerAdapter pagerAdapter;

    public boolean mHelpEnd = false;
    LinearLayout startButton;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static int[] getGuideImages(HelpGalleryActivity activity) {
        return activity.guideImages;
    }

    public static void showIndicator(HelpGalleryActivity activity, int pageId) {
        activity.updateIndicator(pageId);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature must come before the content is set.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.mk_transparent_help5);
        setExitAnim( R.anim.fade_out_anim );

        //设置按钮
        startButton = (LinearLayout)findViewById( R.id.start_list );
        startButton.setOnClickListener( this );

        indicatorContainer = (LinearLayout)findViewById(R.id.indicator);

        // Assigns the public field declared at the bottom of the class; it is null until this line
        // runs.
        gestureDetector = new GestureDetector(this, new HelpGestureListener(this));

        viewPager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new HelpPagerAdapter(this, guideImages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Draws the dots for the starting page directly; later page changes reach updateIndicator
        // through the page-change listener registered below.
        updateIndicator(0);

        //注册观察者
        HelpPageChangeListener pageChangeListener = new HelpPageChangeListener( this, this );
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnTouchListener(this.touchListener);
    }

    /**
     * 更新指示器小圆点个数和状态
     * @param pageId 当前页的序号
     */
    private void updateIndicator( int pageId ) {
        // Rebuilds every dot on each call: one ImageView per guide image, with its id set to its
        // index. The dot whose index equals pageId gets the pressed drawable; for pageId 2 that is
        // the third dot. A pageId outside 0 to 6 leaves every dot normal.
        indicatorContainer.removeAllViews();
        for(int i=0; i<guideImages.length; i++) {
            indicator = new ImageView(this);
            indicator.setBackgroundResource(R.drawable.dot_normal);
            indicator.setId(i);
            if(indicator.getId() == pageId) {
                indicator.setBackgroundResource(R.drawable.dot_pressed);
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.leftMargin = 5;
            param.rightMargin = 5;
            indicator.setLayoutParams(param);
            indicatorContainer.addView(indicator);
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
        if ( event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_BACK ) {
            // The back key on key-down also clears the flag before finishing, and super still gets
            // the event.
            setHelpSetting();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick( View v ) {
        if(v == startButton) {
            startToUse();
        }
    }

    public void setHelpSetting() {
        SharedPreferences settings = Keys.source(this);

        // commit() writes the flag synchronously before finish runs.
        settings.edit().putBoolean("setting_help", false).commit();
    }

    public void startToUse() {
        setHelpSetting();
        finish();
    }

    /***************************start 水平图片滑屏****************************************************/
    public GestureDetector gestureDetector = null;
    /**
     * Built at field initialization with this activity and attached to the pager in onCreate.
     */
    View.OnTouchListener touchListener = new HelpTouchListener(this);
}
