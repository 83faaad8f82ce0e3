/*
 * Shows the results of a vote article passed in the launching intent: a header with the title and
 * attendee count, then one list row per option with its vote count, a colored bar sized by its
 * share of attendees, and a marker on the options the user picked. onCreate reads the article and
 * the optional share rules, sets up a footer for back and scroll-to-top, and binds VoteAdapter,
 * which reads the activity's attendee and userOptions fields on every row bind. When share rules
 * are present, onResume posts shareRunnable. shareVote renders the content layout to a bitmap,
 * hands it to WeiboUtil, and clears the rules so later resumes post nothing.
 */
package com.zenvomex.mooker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.VoteArticleData;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.RigidListView;
import com.zenvomex.mooker.widget.VoteHeader;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoteResultRunnable;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenvomex.mooker.utils.Fonts;
import java.util.HashMap;

public class VoteResultActivity extends BaseActivity implements CommonFooterView.OnNavClickListener {

    private VoteArticle article;
    private ArrayList<VoteArticleData> articleData;
    private LinearLayout contentLayout;
    private VoteResultActivity.VoteAdapter adapter;
    /**
     * attendee and userOptions are package-visible because VoteAdapter reads them while binding
     * each row; both are set once in onCreate before the adapter is built.
     */
    List<Integer> userOptions;
    private ScrollView scrollView;
    int attendee;
    /**
     * Non-null only while a share is pending: set from the optional intent extra and cleared by
     * shareVote.
     */
    private WeiboRules weiboRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_result);
        // The share rules extra is optional, but getExtras() itself is assumed non-null, as is the
        // vote article read below.
        if (getIntent().getExtras().get("app_article_weibo_rules") != null)
            weiboRules = (WeiboRules) getIntent().getExtras().get("app_article_weibo_rules");

        article = (VoteArticle) getIntent().getExtras().get("app_article_vote_result");
        articleData = article.getContentData();
        attendee = article.getAttendee();
        userOptions = article.getUserOptions();
        CommonFooterView footerView = (CommonFooterView) findViewById(R.id.common_footer);
        footerView.addFromLeft(R.drawable.btn_back);
        footerView.addFromRight(R.drawable.btn_go_top);
        footerView.setOnNavClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scroll);

        contentLayout = (LinearLayout) findViewById(R.id.container_linear_layout);
        RigidListView listView = (RigidListView) findViewById(R.id.lv);
        VoteHeader voteHeader = (VoteHeader) findViewById(R.id.vote_header);
        voteHeader.setVoteNum(article.getAttendee());
        int voteType = article.getSelectType();
        voteHeader.setVoteTitle(article.getTitle(), voteType);
        voteHeader.setTextVisibility(View.GONE);
        // The activity is passed twice: as owner, for attendee, userOptions and the window
        // metrics, and as the Context used for inflation and resources.
        adapter = new VoteResultActivity.VoteAdapter(this, this, articleData);
        listView.setAdapter(adapter);

        ModelUtility.checkBg(findViewById(R.id.bt));
        ModelUtility.checkBg(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting defers the runnable until the layout's message queue runs it, after onResume
        // returns; because shareVote nulls weiboRules, a later resume after a share does not post
        // again.
        if (weiboRules != null)
            contentLayout.post(shareRunnable);
    }

    private Runnable shareRunnable = new VoteResultRunnable(this);

    /**
     * Static and takes the activity explicitly; when weiboRules is already null it does nothing,
     * so a second call after a share is a no-op.
     */
    public static void shareVote(VoteResultActivity resultActivity) {
        Bitmap bitmap = null;
        if (resultActivity.weiboRules != null) {
            // A bitmap is captured only when the layout exists and the list has at least one
            // option; otherwise null is passed on to bitmap2file.
            if (resultActivity.contentLayout != null && resultActivity.adapter.getCount() > 0)
                bitmap = ImageUtility.drawBitmapWithDecorate(resultActivity.contentLayout);

            WeiboUtil.vote_Weibo(resultActivity, resultActivity.weiboRules, resultActivity.article.getTitle(),
                    resultActivity.article.getWebPageUrl(),
                    resultActivity.getIntent().getExtras().getString("app_subject_vote_msg"),
                    WeiboUtil.bitmap2file(bitmap));
            // The bitmap is recycled as soon as the share call returns, so nothing may use it
            // afterwards; clearing the rules then marks the share as done.
            if (bitmap != null)
                bitmap.recycle();
            resultActivity.weiboRules = null;
        }
    }

    @Override
    public void onItemClick(View view, int position, CommonFooterView footerView) {
        // Cases compare the clicked view's id with the same drawable ids that were passed to
        // addFromLeft and addFromRight in onCreate.
        switch (view.getId()) {
            case R.drawable.btn_back:
                finish();
                break;
            case R.drawable.btn_go_top:
                scrollView.scrollTo(0, 0);
                break;
        }
    }

	/**
	 * Binds one row per VoteArticleData entry, in list order, with colors and the chosen-option
	 * marker taken from the owning activity.
	 */
	final static class VoteAdapter extends BaseAdapter {

	    final VoteResultActivity activity;
	    private ArrayList<VoteArticleData> data;
	    /**
	     * Refers to the holder of the row most recently bound; it is reassigned on every getView
	     * call and carries nothing from one row to the next.
	     */
	    private VoteResultActivity.VoteAdapter.ViewHolder holder;
	    private Context context;
	    /**
	     * Maps each position to itself, so the number shown before an option is always position +
	     * 1, e.g. position 0 shows "1.".
	     */
	    private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

	    public VoteAdapter(VoteResultActivity activity, Context context,
	            ArrayList<VoteArticleData> data) {
	        super();

	        this.activity = activity;
	        this.data = data;
	        this.context = context;
	        for (int i = 0; i < this.data.size(); i++) {
	            positionMap.put(i, i);
	        }
	        // Screen width in pixels is the full bar length, which a row reaches only when its
	        // vote count equals the attendee count.
	        DisplayMetrics dm = new DisplayMetrics();
	        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        screenWidth = dm.widthPixels;

	        // colors is already allocated here because field initializers run before the
	        // constructor body, even though the field is declared below.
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
	        // Returns the position itself, not the data entry; getView reads from data directly.
	        return position;
	    }

	    public final long getItemId(int position) {
	        return position;
	    }

	    public final View getView(int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        // New rows inflate the item layout and cache their views in a holder stored as the
	        // tag; recycled rows take that holder back from the tag.
	        if (view == null) {
	            view = LayoutInflater.from(this.context).inflate(R.layout.vote_result_adapter_item, null);
	            this.holder = new VoteResultActivity.VoteAdapter.ViewHolder(this);
	            this.holder.image = (ImageView) view.findViewById(R.id.iv);
	            this.holder.finger = (ImageView) view.findViewById(R.id.iv_finger);
	            this.holder.textView = (TextView) view.findViewById(R.id.vote_textview);

	            this.holder.voteNum = (TextView) view.findViewById(R.id.tvVoteNum);

	            this.holder.layout = (LinearLayout) view.findViewById(R.id.ll_graphical);
	            this.holder.result_item_layout = (LinearLayout) view.findViewById(R.id.vote_result_item);
	            view.setTag(this.holder);
	        } else {
	            this.holder = (VoteResultActivity.VoteAdapter.ViewHolder) view.getTag();
	        }
	        this.holder.textView.setText(this.positionMap.get(position) + 1 + "." + this.data.get(position).getOption());
	        Fonts.defaultFont(this.holder.textView);
	        this.holder.voteNum.setText(this.data.get(position).getVoteCount()
	                + this.context.getResources().getString(R.string.renci));
	        // Colors cycle through three entries by position, e.g. position 4 uses index 1; the
	        // same resource ids serve as text colors here and as the bar background below.
	        this.holder.textView.setTextColor(this.context.getResources().getColor(this.colors[position % 3]));
	        this.holder.voteNum.setTextColor(this.context.getResources().getColor(this.colors[position % 3]));
	        Fonts.defaultFont(this.holder.voteNum);
	        // Bar width is proportional to this option's share of all attendees
	        this.holder.image.setLayoutParams(new LinearLayout.LayoutParams(activity.attendee == 0 ? 0 : this.screenWidth
	                * this.data.get(position).getVoteCount() / activity.attendee, 20));
	        // With a 1080-pixel screen, 30 votes and 120 attendees the bar is 1080 * 30 / 120 =
	        // 270 pixels wide and 20 high; multiplying before dividing keeps integer precision,
	        // and zero attendees gives width 0 instead of a division by zero.
	        this.holder.image.setBackgroundResource(this.colors[position % 3]);
	        // Rows with no votes hide the graphical bar; both branches set visibility because a
	        // recycled row may still carry the previous row's state.
	        if (this.data.get(position).getVoteCount() == 0) {
	            this.holder.layout.setVisibility(View.GONE);
	        } else {
	            this.holder.layout.setVisibility(View.VISIBLE);
	        }

	        // The marker is hidden first so a recycled row does not keep it, then shown if any of
	        // the user's chosen option ids equals this row's option id.
	        this.holder.finger.setVisibility(View.GONE);
	        for (int i = 0; i < activity.userOptions.size(); i++) {
	            if (activity.userOptions.get(i) == this.data.get(position).getOptionId()) {
	                this.holder.finger.setVisibility(View.VISIBLE);
	                this.holder.finger.setBackgroundResource(R.drawable.btn_finger);
	            }
	        }

	        ModelUtility.checkBg(this.holder.result_item_layout);
	        return view;
	    }

		/**
		 * Plain holder for the views of one row, filled once when the row is inflated.
		 */
		public static class ViewHolder {

		    final VoteResultActivity.VoteAdapter adapter;

		    public ViewHolder(VoteResultActivity.VoteAdapter adapter) {
		        super();

		        this.adapter = adapter;
		    }

		    public ImageView finger;
		    public ImageView image;

		    public TextView textView;
		    public TextView voteNum;

		    public LinearLayout layout;

		    public LinearLayout result_item_layout;
		}
	}
}
