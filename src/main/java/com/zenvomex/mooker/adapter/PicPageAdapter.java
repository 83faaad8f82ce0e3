/*
 * Binds a list of image contents to full-width zoomable gallery pages, one page per item, and
 * treats plain images and ad articles alike except for the load callback. Each bind first tries
 * the bitmap cache at screen width. On a hit the bitmap is shown at once; on a miss a spinner is
 * shown and an asynchronous load starts with a callback that gets this adapter and the position.
 * The static mImageShowing flag, the retry container of the last bound page and the reload
 * listener are shared state, reached through the static accessors and sendMonitor.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.AdLifeScopeRecord;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Image;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.LifeScopeRecord;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

import java.util.ArrayList;

import unnamed.PicPageAdImageCallBack;
import unnamed.PicPageImageCallBack;
import unnamed.PicPageViewHolder;

/**
 * PicPageAdapter
 * Simple 图片视图页面适配器
 */
public class PicPageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<? extends ImageContent> contents;
    private int screenWidth;
    private int maxImageHeight;
    private ReloadClick reloadClickListener;
    /**
     * Retry layout of whichever page getView bound last. Every call overwrites it, so it need not
     * belong to the page on screen.
     */
    private LinearLayout container;
    private LifeScopeRecord<AdArticle> scopeRecord;
    /**
     * Shared by every adapter instance. A cache hit sets it true and a started load sets it false;
     * items with an empty url leave it unchanged.
     */
    public static boolean mImageShowing = false;// 添加标记，用于检测是否有图片显示。

    /**
     * The list is held by reference, so later changes to it show up in getCount and getView.
     */
    public PicPageAdapter(Context context, ArrayList<? extends ImageContent> contents) {
        this.context = context;
        this.contents = contents;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Placeholder page height is the display height minus a 25dp status bar estimate; for
        // example 1920 px at density 3 gives 1920 - ceil(75) = 1845. Screen sizes are read only
        // here.
        float status_bar_height = 25f;
        maxImageHeight = context.getResources().getDisplayMetrics().heightPixels
                - (int) Math.ceil(status_bar_height * context.getResources().getDisplayMetrics().density);
        scopeRecord = new AdLifeScopeRecord();
    }

    public int getCount() {
        return contents.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageContent content = contents.get(position);
        PicPageViewHolder holder = null;
        // The holder is created only on inflation and kept as the view's tag, so a recycled view
        // reuses its looked-up children and font setting.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new PicPageViewHolder(this);
            convertView = inflater.inflate(R.layout.scalegallery_item, parent, false);
            holder.scaleImage = (ScaleImageView) convertView.findViewById(R.id.gallery_image);
            holder.image = (ImageView) convertView.findViewById(R.id.default_image);
            holder.title = (TextView) convertView.findViewById(R.id.btn_reload_text);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressbar_waitting);
            Fonts.defaultFont(holder.title);
            convertView.setTag(holder);
        } else {
            holder = (PicPageViewHolder) convertView.getTag();
        }
        container = (LinearLayout) convertView.findViewById(R.id.retry_layout);
        // Content that is neither an Image nor an AdArticle leaves a recycled view showing
        // whatever it held before.
        if (content instanceof Image) {
            String url = ((Image) content).getImage();
            // Clearing the drawable keeps a recycled page from showing the previous picture, and
            // the tag records which url this view now expects.
            holder.scaleImage.setImageDrawable(null);
            holder.scaleImage.setTag(url);
            // With a null or empty url the page stays blank and the spinner keeps its previous
            // visibility.
            if (null != url && url.length() > 0) {
                Bitmap bitmap = ImageUtility.getCachedImage(context, url, screenWidth, true);
                if (bitmap != null) {// 存在标记。
                    mImageShowing = true;
                    holder.progress.setVisibility(ProgressBar.GONE);
                    holder.scaleImage.setImageBitmap(bitmap);
                } else {
                    mImageShowing = false;
                    holder.progress.setVisibility(ProgressBar.VISIBLE);
                    // The view is sized to a full-width, full-height placeholder before the load,
                    // so the page keeps its size while the bitmap is missing.
                    holder.scaleImage.setImageWidth(screenWidth);
                    holder.scaleImage.setImageHeight(maxImageHeight);
                    ImageUtility.loadImage(holder.scaleImage, url, screenWidth, 0,
                            new PicPageImageCallBack(this, this, position), true, holder.progress);
                }
            }
        } else if (content instanceof AdArticle) {
            final AdArticle ad = (AdArticle) content;
            String url = ad.getImage();
            holder.scaleImage.setImageDrawable(null);
            holder.scaleImage.setTag(url);
            if (null != url && url.length() > 0) {
                Bitmap bitmap = ImageUtility.getCachedImage(context, url, screenWidth, true);
                if (bitmap != null) {// 存在标记。
                    mImageShowing = true;
                    holder.progress.setVisibility(ProgressBar.GONE);
                    holder.scaleImage.setImageBitmap(bitmap);
                } else {
                    mImageShowing = false;
                    holder.progress.setVisibility(ProgressBar.VISIBLE);
                    holder.scaleImage.setImageWidth(screenWidth);
                    holder.scaleImage.setImageHeight(maxImageHeight);
                    // Unlike the plain image callback, the ad callback also carries the ad itself.
                    ImageUtility.loadImage(holder.scaleImage, url, screenWidth, 0,
                            new PicPageAdImageCallBack(this, this, position, ad), true, holder.progress);
                }
            }
        }
        return convertView;
    }

    /**
     * Sends the ad's exposure GET. With no scope record it fires whenever monitorUrl is non-empty.
     * With a record, an ad out of scope is skipped, and an ad in scope first has its record
     * removed and then fires only if monitorUrl is non-empty.
     */
    public static void sendMonitor(PicPageAdapter adapter, AdArticle ad) {
        String monitorUrl = ad.getMonitorUrl();
        boolean needMonitor = true;
        if (adapter.scopeRecord != null) {
            if (!adapter.scopeRecord.isInScope(ad)) {
                needMonitor = false;
            } else {
                adapter.scopeRecord.removeRecord(ad);
                if (null == monitorUrl || monitorUrl.length() <= 0) {
                    needMonitor = false;
                }
            }
        }

        if (needMonitor) {// 统计曝光
            if (null != monitorUrl && monitorUrl.length() > 0) {
                // The response is not read here.
                ConnectionHelper.obtainInstance().httpGet(monitorUrl, 0, null);
            }
        }
    }

    public void setOnReloadClickListener(ReloadClick clickListener) {
        reloadClickListener = clickListener;
    }

    /**
     * These static accessors let code that holds an adapter reach its private listener and its
     * last bound container.
     */
    public static ReloadClick getReloadClickListener(PicPageAdapter adapter) {
        return adapter.reloadClickListener;
    }

    public static LinearLayout getContainer(PicPageAdapter adapter) {
        return adapter.container;
    }

    /**
     * Receives a retry layout when a reload is requested.
     */
    public interface ReloadClick {
        public void reloadClick(LinearLayout view);
    }
}
