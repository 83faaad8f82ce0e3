package com.zenvomex.mooker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.model.article.VoteArticleData;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Renders one row per option. Selection icons come from activity.votes at the same position, so
 * votes must hold at least getCount entries.
 */
final class SubjectVoteActivity$VoteAdapter extends BaseAdapter {

    final SubjectVoteActivity activity;

    private ArrayList<VoteArticleData> articleData;

    private Context context;

    private SubjectVoteActivity$VoteAdapter$ViewHolder holder;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> positions = new HashMap<Integer, Integer>();

    /**
     * 投票数据适配器(标签颜色)
     */
    private int[] colors = new int[3];

    public SubjectVoteActivity$VoteAdapter(SubjectVoteActivity activity, Context context, ArrayList data) {
        this.activity = activity;
        // Null data becomes an empty list, so getCount returns 0.
        this.articleData = data != null ? data : new ArrayList<VoteArticleData>();
        this.context = context;

        // Maps each position to itself. A row label shows the mapped value plus one, e.g. position
        // 0 reads "1.".
        for (int i = 0; i < this.articleData.size(); i++) {
            positions.put(i, i);
        }

        colors[0] = this.context.getResources().getColor(R.color.option_lable_0);
        colors[1] = this.context.getResources().getColor(R.color.option_lable_1);
        colors[2] = this.context.getResources().getColor(R.color.option_lable_2);

    }

    @Override
    public final int getCount() {
        return articleData.size();
    }

    /**
     * Returns the position itself, not the VoteArticleData.
     */
    @Override
    public final Object getItem(int index) {

        return index;
    }

    @Override
    public final long getItemId(int index) {

        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // holder is a field overwritten on every call; it only refers to the row currently being
        // bound.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.vote_article_item, null);
            holder = new SubjectVoteActivity$VoteAdapter$ViewHolder(this);

            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

            convertView.setTag(holder);
        } else {
            holder = (SubjectVoteActivity$VoteAdapter$ViewHolder) convertView.getTag();
        }

        // show text
        holder.textView.setText((positions.get(position) + 1) + "." + articleData.get(position).getOption());

        Fonts.defaultFont(holder.textView);

        // show image if selected
        if (activity.selectType == 0) {
            // Single choice (0) uses the check/uncheck images; multiple choice (1) uses the
            // multiple-choice pair through ModelUtility.checkBg. Any other type leaves the icon as
            // the recycled row had it.
            if (activity.votes.get(position).isStatue()) {
                holder.checkBox.setBackgroundResource(R.drawable.vote_check);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.vote_uncheck);
            }
        }

        if (activity.selectType == 1) {
            if (activity.votes.get(position).isStatue()) {
                ModelUtility.checkBg(holder.checkBox, R.drawable.vote_multiple_check_n, R.drawable.vote_multiple_check_h);
            } else {
                ModelUtility.checkBg(holder.checkBox, R.drawable.vote_multiple_uncheck_n, R.drawable.vote_multiple_uncheck_h);
            }
        }

        // label color cycles by position
        holder.textView.setTextColor(colors[position % 3]);

        // set theme
        ModelUtility.checkBg(holder.layout);

        return convertView;
    }
}
