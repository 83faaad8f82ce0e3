package com.zenvomex.mooker;

import android.content.Context;
import android.util.DisplayMetrics;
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
 * Builds one row per vote option. Each row has a colored bar scaled to the option's share and a
 * finger mark on options the user picked.
 */
final class VoteResultActivity$VoteAdapter extends BaseAdapter {

    final VoteResultActivity activity;
    private ArrayList<VoteArticleData> data;
    private VoteResultActivity$VoteAdapter$ViewHolder holder;
    private Context context;
    private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

    public VoteResultActivity$VoteAdapter(VoteResultActivity activity, Context context,
            ArrayList<VoteArticleData> data) {
        super();

        this.activity = activity;
        this.data = data;
        this.context = context;
        // Identity map, so each row is numbered position + 1.
        for (int i = 0; i < this.data.size(); i++) {
            positionMap.put(i, i);
        }
        // The screen width is read once here and gives the full length of a bar.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Rows cycle through these three colors by position % 3, so row 3 is blue again.
        colors[0] = R.color.vote_result_color_blue;
        colors[1] = R.color.vote_result_color_yellow;
        colors[2] = R.color.vote_result_color_red;
    }

    private int screenWidth;
    private int[] colors = new int[3];

    public final int getCount() {
        return data.size();
    }

    public final Object getItem(int position) {
        // Returns the position itself, not the option data.
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.vote_result_adapter_item, null);
            this.holder = new VoteResultActivity$VoteAdapter$ViewHolder(this);
            this.holder.image = (ImageView) view.findViewById(R.id.iv);
            this.holder.finger = (ImageView) view.findViewById(R.id.iv_finger);
            this.holder.textView = (TextView) view.findViewById(R.id.vote_textview);

            this.holder.voteNum = (TextView) view.findViewById(R.id.tvVoteNum);

            this.holder.layout = (LinearLayout) view.findViewById(R.id.ll_graphical);
            this.holder.result_item_layout = (LinearLayout) view.findViewById(R.id.vote_result_item);
            view.setTag(this.holder);
        } else {
            this.holder = (VoteResultActivity$VoteAdapter$ViewHolder) view.getTag();
        }
        // For example, position 0 with option "A" shows "1.A".
        this.holder.textView.setText(this.positionMap.get(position) + 1 + "." + this.data.get(position).getOption());
        Fonts.defaultFont(this.holder.textView);
        this.holder.voteNum.setText(this.data.get(position).getVoteCount()
                + this.context.getResources().getString(R.string.renci));
        this.holder.textView.setTextColor(this.context.getResources().getColor(this.colors[position % 3]));
        this.holder.voteNum.setTextColor(this.context.getResources().getColor(this.colors[position % 3]));
        // Bar example: width 480 with 30 votes out of 120 attendees gives 480 * 30 / 120 = 120 px
        // wide by 20 px high. Integer division drops any fraction.
        Fonts.defaultFont(this.holder.voteNum);
        // Bar width is proportional to this option's share of all attendees
        this.holder.image.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth
                * this.data.get(position).getVoteCount() / activity.attendee, 20));
        this.holder.image.setBackgroundResource(this.colors[position % 3]);
        // Both branches are set because rows are reused; a zero-vote row hides its bar.
        if (this.data.get(position).getVoteCount() == 0) {
            this.holder.layout.setVisibility(View.GONE);
        } else {
            this.holder.layout.setVisibility(View.VISIBLE);
        }

        // Marks the row if its option id is among the user's own choices.
        for (int i = 0; i < activity.userOptions.size(); i++) {
            if (activity.userOptions.get(i) == this.data.get(position).getOptionId()) {
                this.holder.finger.setVisibility(View.VISIBLE);
                this.holder.finger.setBackgroundResource(R.drawable.btn_finger);
            }
        }

        ModelUtility.checkBg(this.holder.result_item_layout);
        return view;
    }
}
