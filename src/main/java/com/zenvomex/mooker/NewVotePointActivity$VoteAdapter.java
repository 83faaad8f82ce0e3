package com.zenvomex.mooker;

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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows vote options as numbered rows; the check image is always hidden.
 */
final class NewVotePointActivity$VoteAdapter extends BaseAdapter {

    public ArrayList<Boolean> checkedStates = null;
    private Context context;
    private ArrayList<VoteArticleData> data;
    /**
     * Maps each position to itself, so the number shown is position + 1. For example, position 0
     * shows "1.".
     */
    private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
    private NewVotePointActivity$VoteAdapter$ViewHolder holder;
    /**
     * Row colours cycle by position, so rows 0, 3 and 6 all use colors[0].
     */
    private int[] colors = new int[3];
    final NewVotePointActivity hostActivity;
    public NewVotePointActivity$VoteAdapter(NewVotePointActivity newvotepointactivity, Context context, ArrayList<VoteArticleData> data) {
    	hostActivity = newvotepointactivity;
		this.data = data;
		this.context = context;
		// The map is filled once here and covers only the options present at construction.
		for (int i = 0; i < this.data.size(); ++i) {
			positionMap.put(i, i);
		}
		colors[0] = this.context.getResources().getColor(2131165203);
		colors[1] = this.context.getResources().getColor(2131165204);
		colors[2] = this.context.getResources().getColor(2131165205);
    }
    @Override
    public final int getCount() {
        return data.size();
    }
    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the VoteArticleData.
        return position;
    }
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903135, null);
            holder = new NewVotePointActivity$VoteAdapter$ViewHolder(this);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_view);
            holder.textView = (TextView) convertView.findViewById(R.id.vote_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.act_body);
            convertView.setTag(holder);
        } else {
        	holder = (NewVotePointActivity$VoteAdapter$ViewHolder) convertView.getTag();
        }
        Fonts.defaultFont(holder.textView);
        // Hidden on every bind, recycled rows included, so this list never shows the check image.
        holder.checkBox.setVisibility(View.GONE);
        holder.textView.setText((positionMap.get(position) + 1)  + "." + data.get(position).getOption());
        holder.textView.setTextColor(colors[position % 3]);
        return convertView;
    }
 }
