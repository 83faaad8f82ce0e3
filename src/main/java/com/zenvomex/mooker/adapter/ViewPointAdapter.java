/*
 * Lays out Viewpoint items as square grid cells, each showing the title, a user avatar, a
 * nickname, a post count and a progress bar scaled against a shared maximum. setData must supply
 * the list and that maximum before the list asks for views, because getView reads both. getView
 * reuses inflated views through a ViewPointViewHolder kept in the view tag. It then chooses a
 * background family from the title length and one background from the position, with matching
 * padding. Every cell is sized to a third of the screen width.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;

import java.util.List;

import unnamed.ViewPointViewHolder;

public class ViewPointAdapter extends BaseAdapter {

    /**
     * Each padding array holds four values (left, top, right, bottom) per background in the
     * matching background array, so its length is four times that array's length: 12 for the three
     * small and the three medium backgrounds.
     */
    private int[] smallPaddings = new int[] { 20, 27, 13, 14, 18, 27, 15, 13,
            16, 33, 16, 14 };
    private int[] smallBackgrounds = new int[] { R.drawable.kb_01,
            R.drawable.kb_03, R.drawable.kb_04 };

    private int[] mediumPaddings = new int[] { 15, 34, 13, 10, 11, 31, 12, 10,
            12, 33, 10, 9 };
    private int[] mediumBackgrounds = new int[] { R.drawable.kb_05,
            R.drawable.kb_06, R.drawable.kb_07 };

    /**
     * Twenty-eight values, four for each of the seven large backgrounds; background i uses entries
     * 4*i to 4*i+3.
     */
    private int[] largePaddings = new int[] { 16, 16, 8, 10, 16, 20, 8, 11, 14,
            23, 11, 11, 16, 22, 10, 10, 17, 25, 10, 8, 14, 26, 10, 7, 15, 25,
            10, 9 };
    private int[] largeBackgrounds = new int[] { R.drawable.kb_02,
            R.drawable.kb_09, R.drawable.kb_08, R.drawable.kb_10,
            R.drawable.kb_11, R.drawable.kb_12, R.drawable.kb_13 };

    /**
     * The longest family has a single background, so only one set of four paddings exists and no
     * position-based index is needed.
     */
    private int[] longestPaddings = new int[] { 2, 22, 10, 7 };
    private int[] longestBackground = new int[] { R.drawable.kb_14 };

    private Context context;
    private List<Viewpoint> viewpoints;
    /**
     * The progress bar's maximum for every cell, so each cell's count is shown relative to this
     * one shared value.
     */
    private int maxCount;

    public ViewPointAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference, not copied, and nothing here calls notifyDataSetChanged, so
     * a caller that changes the data must refresh the list itself.
     */
    public void setData(List<Viewpoint> viewpoints, int maxCount) {
        this.viewpoints = viewpoints;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never calls getView before setData has been
        // called.
        return viewpoints == null ? 0 : viewpoints.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a Viewpoint; code that needs the item reads it from the
        // list passed to setData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewPointViewHolder viewPointViewHolder = null;

        // A fresh view is inflated and its child views are looked up once, then the holder is
        // stored in the tag so recycled views skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.viewpoint_detail_item,
                    null);
            viewPointViewHolder = new ViewPointViewHolder(this, (byte) 0);
            viewPointViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.viewpoint_detail_item_title);
            viewPointViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.viewpoint_detail_item_head);
            viewPointViewHolder.subtitleView = (TextView) convertView
                    .findViewById(R.id.viewpoint_detail_item_nickname);
            viewPointViewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.viewpoint_detail_item_seek);
            viewPointViewHolder.footerView = (TextView) convertView
                    .findViewById(R.id.viewpoint_detail_item_post_count);

            Fonts.defaultFont(viewPointViewHolder.titleView);
            Fonts.defaultFont(viewPointViewHolder.subtitleView);
            Fonts.defaultFont(viewPointViewHolder.footerView);

            convertView.setTag(viewPointViewHolder);
        } else {
            viewPointViewHolder = (ViewPointViewHolder) convertView.getTag();
        }

        Viewpoint viewpoint = viewpoints.get(position);
        // The title length selects the style: 18 or more uses the longest style, 12 to 17 large,
        // 10 or 11 medium, and anything shorter small. A shorter title gets a larger font, from 11
        // up to 14.
        int titleLength = viewpoint.getViewpoint().length();
        if (titleLength >= 18) {
            convertView.setPadding(
                    (int) (longestPaddings[0] * Utils
                            .getScreenDensity(context)),
                    (int) (longestPaddings[1] * Utils
                            .getScreenDensity(context)),
                    (int) (longestPaddings[2] * Utils
                            .getScreenDensity(context)),
                    (int) (longestPaddings[3] * Utils
                            .getScreenDensity(context)));
            convertView.setBackgroundResource(longestBackground[0]);
            viewPointViewHolder.titleView.setTextSize(11);
        } else if (titleLength >= 12) {
            // The position chooses among the family's backgrounds, so neighbouring cells differ.
            // For example, position 8 with a 14-character title gives index 8 % 7 = 1, so it uses
            // kb_09 and largePaddings[4..7], which are 16, 20, 8 and 11, each multiplied by the
            // screen density.
            int index = position % largeBackgrounds.length;
            convertView.setPadding(
                    (int) (largePaddings[0 + 4 * index] * Utils
                            .getScreenDensity(context)),
                    (int) (largePaddings[1 + 4 * index] * Utils
                            .getScreenDensity(context)),
                    (int) (largePaddings[2 + 4 * index] * Utils
                            .getScreenDensity(context)),
                    (int) (largePaddings[3 + 4 * index] * Utils
                            .getScreenDensity(context)));
            convertView.setBackgroundResource(largeBackgrounds[index]);
            viewPointViewHolder.titleView.setTextSize(12);
        } else if (titleLength >= 10) {
            int index = position % mediumBackgrounds.length;
            convertView.setPadding(
                    (int) (mediumPaddings[0 + index * 4] * Utils
                            .getScreenDensity(context)),
                    (int) (mediumPaddings[1 + index * 4] * Utils
                            .getScreenDensity(context)),
                    (int) (mediumPaddings[2 + index * 4] * Utils
                            .getScreenDensity(context)),
                    (int) (mediumPaddings[3 + index * 4] * Utils
                            .getScreenDensity(context)));
            convertView.setBackgroundResource(mediumBackgrounds[index]);
            viewPointViewHolder.titleView.setTextSize(12);
        } else {
            // Titles shorter than 10 characters also land here, including empty ones, which get
            // font size 14.
            int index = position % smallBackgrounds.length;
            convertView.setPadding(
                    (int) (smallPaddings[0 + index * 4] * Utils
                            .getScreenDensity(context)),
                    (int) (smallPaddings[1 + index * 4] * Utils
                            .getScreenDensity(context)),
                    (int) (smallPaddings[2 + index * 4] * Utils
                            .getScreenDensity(context)),
                    (int) (smallPaddings[3 + index * 4] * Utils
                            .getScreenDensity(context)));
            convertView.setBackgroundResource(smallBackgrounds[index]);
            if (titleLength >= 5) {
                viewPointViewHolder.titleView.setTextSize(13);
            } else {
                viewPointViewHolder.titleView.setTextSize(14);
            }
        }

        viewPointViewHolder.titleView.setText(viewpoint.getViewpoint());
        ImageUtility.loadImage(viewPointViewHolder.imageView,
                viewpoint.getUserImg(), Utils.getScreenWidth(context), 0, false);

        String nickname = viewpoint.getUserName();
        // A blank user name is replaced by the anonymous label; any other name is shown with an
        // "@" in front.
        if (nickname.equals("")) {
            nickname = context.getString(R.string.weibo_anonymous);
        } else {
            nickname = "@" + nickname;
        }
        viewPointViewHolder.subtitleView.setText(nickname);
        viewPointViewHolder.footerView.setText(viewpoint.getCount()
                + context.getResources().getString(R.string.viewpoint_detail_text_post_count));
        // The max is set before the progress, so a count is measured against the current maxCount
        // rather than the value left on a recycled bar.
        viewPointViewHolder.progressBar.setMax(maxCount);
        viewPointViewHolder.progressBar.setProgress(viewpoint.getCount());

        // The cell width is (screen width − 2 × density − 20) / 3, truncated. For example, a
        // 1080-pixel screen at density 3 gives (1080 − 6 − 20) / 3 = 351. The same value is used
        // as the height, so every cell is square.
        int generatedWidth = (int) ((Utils.getScreenWidth(context) - 2.0F * Utils
                .getScreenDensity(context) - 20.0F) / 3.0F);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(generatedWidth,
                generatedWidth);
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }
}
