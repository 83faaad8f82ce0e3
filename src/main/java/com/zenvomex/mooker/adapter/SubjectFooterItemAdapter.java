/*
 * Fills hot-source footer rows, each with the source's icon and name and its first two article
 * titles. setData swaps the list and can notify. getView binds sources[position] into a holder
 * built once per inflated view, which is also when fonts, dot images and day/night styling are
 * applied. The article area is shown only when both titles exist.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.HotSource;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.TextViewWithDot;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.List;

import unnamed.SubjectFooterViewHolder;

/**
 * 热点footer 页面的适配器属于对应source
 */
public class SubjectFooterItemAdapter extends BaseAdapter {
    private Context context;
    private List<HotSource> sources;

    public SubjectFooterItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given. With notify false, an attached list keeps showing old rows
     * until notifyDataSetChanged is called.
     */
    public void setData(List<HotSource> sources, boolean notify) {
        this.sources = sources;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (null != observer) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Zero rows until setData supplies a list.
     */
    public int getCount() {
        return sources == null ? 0 : sources.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectFooterViewHolder holder = null;
        // Styling below runs only on inflation, so a recycled row keeps the day or night look it
        // was built with.
        if (null == convertView) {
            holder = new SubjectFooterViewHolder(this);
            // The row is inflated without a parent, so the root layout params from its XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_footer_item, null);
            convertView.setTag(holder);
            holder.image = (ImageView) convertView.findViewById(R.id.subject_image);
            holder.title = (TextView) convertView.findViewById(R.id.subject_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.title);
            holder.more = (TextView) convertView.findViewById(R.id.more);
            // The subtitle and more views are cast to TextViewWithDot, so the layout must declare
            // them with that type; each gets its own dot image view.
            holder.container = convertView.findViewById(R.id.articles_container);
            ((TextViewWithDot)holder.subtitle).setDotView(convertView.findViewById(R.id.dot_title));
            ((TextViewWithDot)holder.more).setDotView(convertView.findViewById(R.id.dot_more));

            Fonts.defaultFont(holder.title);
            Fonts.bigTitleFont(holder.subtitle, false);
            Fonts.bigTitleFont(holder.more, false);
            
            ModelUtility.checkWithDeepColor(holder.subtitle);
            ModelUtility.checkWithDeepColor(holder.more);
            ModelUtility.checkBg(holder.container, R.drawable.article_title);
            ModelUtility.checkBg(convertView.findViewById(R.id.magazin_item_container), R.drawable.magazin_sub_item_bg);
            
            ImageView dot1 = (ImageView) convertView.findViewById(R.id.dot_title);
			ImageView dot2 = (ImageView) convertView.findViewById(R.id.dot_more);
            ModelUtility.checkImg(dot1, R.drawable.zhuankuan);
            ModelUtility.checkImg(dot2, R.drawable.zhuankuan);
        } else {
            holder = (SubjectFooterViewHolder) convertView.getTag();
        }
        // There is no bounds check here; position must lie within getCount.
        HotSource source = sources.get(position);
        String title = null;
        Source sourceObj = source.getSource();
        String image = source.getImage();
        // A missing Source leaves title null, and setText(null) clears the name.
        if (null != sourceObj) {
            title = sourceObj.getName();
        }
        holder.title.setText(title);
        // R.drawable.unknow is passed as the default image for the icon load.
        ImageUtility.loadImage(holder.image, image, 0, R.drawable.unknow, false);
        List<String> articles = source.getArticles();
        String subtitle = null;
        String subtitle2 = null;
        // With one article, subtitle is set and subtitle2 stays null; with none, both stay null.
        if (null != articles) {
            int size = articles.size();
            if (size > 0) {
                subtitle = articles.get(0);
            }
            if (size >= 2) {
                subtitle2 = articles.get(1);
            }
        }
        holder.subtitle.setText(subtitle);
        holder.more.setText(subtitle2);
        // A single article still hides the area. INVISIBLE rather than GONE keeps the row the same
        // height either way.
        if (null != subtitle && null != subtitle2) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
