/*
 * Shows related subscriptions under a header row. Position 0 is a fixed, larger title from
 * resources, and each later position shows subjects[position - 1] with a day or night icon. Rows
 * are recycled between the header and subject roles, so each bind resets text size, color, icon
 * visibility and background for its role.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.SubjectIndex;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.RelateSubViewHolder;

/**
 * 负责处理相关订阅源的内容显示
 */
public class RelateSubAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubjectIndex> subjects;
    /**
     * Text size in pixels, read from the layout right after inflation and before any header
     * styling. It restores subject rows that were recycled from the header.
     */
    private float itemTextSize;

    public RelateSubAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list; a shown list updates only after notifyDataSetChanged.
     */
    public void setRelateData(ArrayList<SubjectIndex> sources) {
        this.subjects = sources;
    }

    /**
     * One extra row for the header. With no data set there are no rows at all, while an empty list
     * still shows the header alone.
     */
    public int getCount() {
        return subjects == null ? 0 : subjects.size() + 1;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RelateSubViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.relate_sub_item, null);
            holder = new RelateSubViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            Fonts.defaultFont(holder.title);
            itemTextSize = holder.title.getTextSize();
            holder.image = (ImageView) convertView.findViewById(R.id.sub_icon);
            convertView.setTag(holder);
        } else {
            holder = (RelateSubViewHolder) convertView.getTag();
        }
        // The header hides the icon with INVISIBLE, which keeps its space, and subject rows make
        // it visible again.
        if (position == 0) {
            holder.title.setTextColor(0xFFFFA500);
            holder.title.setTextSize(22f);
            holder.title.setText(context.getResources().getString(R.string.related_subscription));
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            SubjectIndex subject = subjects.get(position - 1);
            holder.image.setVisibility(View.VISIBLE);
            // The header sets 22 in scaled units, so the saved size goes back in pixels to match
            // what getTextSize returned.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            ModelUtility.checkWithDeepColor(holder.title);
            if (SettingPreferenceUtil.getSkinState(context)) {
                holder.image.setImageResource(R.drawable.unselect_s_night);
            } else {
                holder.image.setImageResource(R.drawable.unselect_s);
            }
            holder.title.setText(subject.getTitle());
        }
        // The background follows the same header/row split, with separate day and night colors.
        if (position == 0) {
            ModelUtility.checkBg(convertView, R.color.viewpoint_content_color_day, R.color.viewpoint_content_color_night);
        } else {
            ModelUtility.checkBg(convertView, R.color.sublist_color_day, R.color.sublist_color_night);
        }
        return convertView;
    }
}
