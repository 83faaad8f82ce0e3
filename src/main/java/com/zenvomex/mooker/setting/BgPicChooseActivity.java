/*
 * Lets the user choose a desktop wallpaper from a grid of built-in images, save the choice, or
 * preview it. onCreate loads the resource ids from SettingPreferenceUtil.res_id into the adapter
 * and marks the stored index as selected, and BgPicItemClickListener handles grid taps. Footer
 * buttons go back, save the adapter's selection and close, build a preview, or scroll the grid to
 * the top. The preview draws the chosen image scaled to cover the main screen's snapshot size,
 * draws the snapshot over it, writes the result to a file and opens it in ScaleGalleryActivity.
 */
package com.zenvomex.mooker.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.ScaleGalleryActivity;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.BgPicAdapter;
import unnamed.BgPicItemClickListener;

public class BgPicChooseActivity extends BaseActivity implements
        CommonFooterView.OnNavClickListener {

    private GridView gridView;
    private BgPicAdapter adapter;

    public static BgPicAdapter getAdapter(BgPicChooseActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mk_bg_pic_choose_layout);

        CommonFooterView footerView = (CommonFooterView)findViewById(R.id.common_footer_view);
        footerView.addFromLeft(R.drawable.iphone_down_back);
        footerView.addFromRight(R.drawable.iphone_down_confirm_bg);
        footerView.addFromRight(R.drawable.iphone_down_refresh_bg);
        footerView.addFromRight(R.drawable.iphone_back_top_bg);
        footerView.setOnNavClickListener(this);

        TitleLayout titleLayout = (TitleLayout)this.findViewById(R.id.mk_title_layout_id1);
        titleLayout.setTitleLabel(getResources().getString(R.string.mk_setting_change_desktop_wallpaper));

        gridView = (GridView) findViewById(R.id.gridView_bgpiclist_id);

        ArrayList<Integer> mPicList = new ArrayList<Integer>();
        // If the stored index is outside the array, no i matches it and currIndex stays 0, so the
        // first image is marked.
        int initIndex = SettingPreferenceUtil.getBgPicIndexId(this);
        int currIndex = 0;
        for(int i=0; i < SettingPreferenceUtil.res_id.length; i++) {
            mPicList.add(SettingPreferenceUtil.res_id[i]);
            if(i==initIndex) {
                currIndex = i;
            }
        }

        // The activity is passed twice: once as the context and once as a second constructor
        // argument.
        adapter = new BgPicAdapter(this, this, mPicList, currIndex);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BgPicItemClickListener(this));

        ModelUtility.checkBg(findViewById(R.id.about_us_room_id));
    }

    @Override
    public void onItemClick(View item, int tag, CommonFooterView footer ) {
        switch ( item.getId() ){
            case R.drawable.iphone_down_back: {
                finish();
            }
            break;
            case R.drawable.iphone_down_confirm_bg:{
                // The adapter's selected position is saved as the wallpaper index before closing.
                SettingPreferenceUtil.setBgPicIndexId(this, adapter.getSelected());
                finish();
            }
            break;
            case R.drawable.iphone_down_refresh_bg:{

                int selectIndex = adapter.getSelected();
                int[] resIds = SettingPreferenceUtil.res_id;
                // An unusable selection shows the error toast, and break leaves the switch.
                if ( resIds == null || resIds.length < selectIndex || selectIndex < 0 ){
                    showPreviewError();
                    break;
                }
                // The screen width is the target width passed to the decoder for the chosen
                // drawable.
                int screenWid =  getResources().getDisplayMetrics().widthPixels;

                //生成检查区的效果显示(背景图片和天宅)
                Bitmap rawImage = null;
                try{
                    rawImage = ImageUtility.decodeSampledBitmapFromResource(getResources(), resIds[selectIndex], screenWid);
                }
                catch(Exception e){
                    ImageUtility.safeRecycleBitmap(rawImage);
                    e.printStackTrace();
                    showPreviewError();
                    break;
                }
                // The main screen's snapshot sets the preview's size and is drawn on top as the
                // overlay layer; a missing or recycled snapshot aborts the preview.
                Bitmap sandboxImg = MainActivity.getSnapshot();
                if ( null == sandboxImg || sandboxImg.isRecycled() ) {
                    showPreviewError();
                    if ( CommonParam.DEBUG ){
                        logDebug("error msg: MainActivity.getSnapshot() could not be null or recycled");
                    }
                    break;
                }


                int sandboxImgWid = sandboxImg.getWidth();
                int sandboxImgHei = sandboxImg.getHeight();
                //把layout钉在rawImage上
                Bitmap mildImg = null;
                try{
                    // The output bitmap matches the snapshot's size. An exception here leaves
                    // mildImg null, and the check below reports that.
                    mildImg = Bitmap.createBitmap( sandboxImgWid, sandboxImgHei, Bitmap.Config.ARGB_8888);
                }
                catch ( Exception e){
                    ImageUtility.safeRecycleBitmap(mildImg);
                    e.printStackTrace();
                }
                if ( null == mildImg || mildImg.isRecycled() ) {
                    showPreviewError();
                    if ( CommonParam.DEBUG ){
                        logDebug("error msg:could not create bitmap for preview");
                    }
                    break;
                }
                Canvas canvas = new Canvas(mildImg);
                int viewWid = canvas.getWidth();
                int viewHei = canvas.getHeight();
                //保存原始大小
                int rawBgWid = rawImage.getWidth();
                int rawBgHei = rawImage.getHeight();
                // Example: a raw 1000x1000 image on a 1080x1920 canvas gives x factor 1.08 and y
                // factor 1.92, so the scale is 1.92 and the image covers 1920x1920.
                float scale = calculateFitScale(rawBgWid, rawBgHei, viewWid, viewHei);
                int sc = canvas.save();
                canvas.scale( scale
                        , scale);

                // The centering offsets are in canvas pixels. In the example, left = (1080 - 1920)
                // / 2 = -420 and top = 0; a negative offset crops the overflow equally on both
                // sides.
                float left = (viewWid - rawBgWid*scale)/2;
                float top = (viewHei - rawBgHei*scale)/2;
                Paint paint = new Paint();
                // The canvas is scaled, so offsets are divided by scale to land at the intended
                // pixels; -420 / 1.92 = -218.75 becomes -420 again once scaled.
                canvas.drawBitmap(rawImage,left/scale, top/scale, paint);
                // Restoring the saved state removes the scale, so the snapshot is drawn at 1:1
                // from the top-left corner.
                canvas.restoreToCount(sc);
                canvas.drawBitmap(sandboxImg, 0, 0, paint);
                // The source image is recycled once drawn; the composed image is recycled after it
                // has been written to a file.
                ImageUtility.safeRecycleBitmap(rawImage);

                if(CommonParam.DEBUG) {
                    logDebug("viewW:"+viewWid+",viewH:"+viewHei+" rawBgW:"+rawBgWid+" rawBgH:"+rawBgHei+" left:"+left+",top:"+top+" scale:"+scale);
                }
                String filepath = WeiboUtil.bitmap2file( mildImg );
                ImageUtility.safeRecycleBitmap(mildImg);

                // A null or empty path from bitmap2file counts as failure.
                if ( null == filepath || filepath.length()<= 0 ){
                    showPreviewError();
                    if ( CommonParam.DEBUG ){
                        logDebug("error msg:result image path is invalid");
                    }
                    break;
                }

                Intent intent = new Intent();
                intent.setClass(BgPicChooseActivity.this, ScaleGalleryActivity.class);

                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(filepath);
                //use original file path
                intent.putExtra("app_image_path_list", arrayList);
                intent.putExtra("app_image_download_support", false);
                BgPicChooseActivity.this.startActivity(intent);
                Toast.makeText(this, getString(R.string.mk_tips_swip_for_change_pic), Toast.LENGTH_SHORT).show();
            }
            break;
            case R.drawable.iphone_back_top_bg:{
                gridView.smoothScrollToPosition(0);
            }
            break;
        }
    }

    /**
     * 以较大的比例因子进行缩放，使图片铺满视图区间
     */
    public float calculateFitScale( int rawBgWid, int rawBgHei, int viewWid,int viewHei ) {
        // Scale factor 1 is used for an axis whose raw size is 0 or less. The larger factor wins
        // so the image covers the whole view, with the other axis overflowing. For example,
        // 720x1280 into 1080x1920 gives 1.5 on both axes.
        float scale = 1;
        float _sx = 1;
        if ( rawBgWid > 0 ){
            _sx = viewWid/(float)rawBgWid;
        }
        float _sy = 1;
        if( rawBgHei > 0 ){
            _sy = viewHei/(float)rawBgHei;
        }
        if ( _sx > _sy ) {
            scale = _sx;
        }
        else{
            scale = _sy;
        }
        return scale;
    }

    /**
     * 生成预览失败
     */
    private void showPreviewError() {
        Toast.makeText(this,"生成预览失败",Toast.LENGTH_SHORT).show();
    }

    private static void logDebug(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to Log.d.
        Log.d("BgPicChooseActivity", "" + msg);
    }
}
