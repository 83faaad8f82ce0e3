/*
 * Shows a vote article as a list of options, lets the user tick them and sends the chosen option
 * ids to the server. onCreate reads the rules and article from the intent extras and asks
 * WeiboUtil for the account type, while the list itself is built separately by the static
 * setupList. Taps flip entries of votes, whose order matches articleData and the adapter rows.
 * selectWeiboType either shows WeiboDialog when the type is 3 or calls submitVote, which builds
 * the request URL and hands the reply to voteRequestReceiver.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.VoteArticleData;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.VoteFooter;
import com.zenvomex.mooker.widget.VoteFooter.OnButtonListener;
import com.zenvomex.mooker.widget.VoteHeader;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.WeiboDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.SubjectVoteFooterListener;
import unnamed.SubjectVoteHandler;
import unnamed.SubjectVoteRequestReceiver;
import unnamed.SubjectVoteResultReceiver;
import unnamed.SubjectVoteWeiboListener;
import unnamed.VoteInfoTask;
import unnamed.WeiboBindCallback;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenvomex.mooker.utils.Fonts;
import java.util.HashMap;

public class SubjectVoteActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CommonFooterView.OnNavClickListener {

    private final int EDIT_AUTH_REQUEST_CODE = 0X1;
    private final int EDIT_AUTH_RESULT_CODE = 0X2;
    private WeiboRules weiboRules;
    private VoteArticle article;
    private long articleId;
    private ListView listView;
    private WeiboDialog weiboDialog;
    /**
     * Starts at 3, the value for which selectWeiboType shows the account chooser;
     * WeiboUtil.chooseWeiboType overwrites it before each vote.
     */
    private int weiboType = 3;
    /**
     * Public and null until set from outside; onActivityResult forwards a result to it only when
     * it is non-null and the result is not the request 1 and result 2 pair.
     */
    public SsoHandler ssoHandler;
    private SubjectVoteActivity.VoteAdapter adapter;
    private ArrayList<VoteArticleData> articleData;
    /**
     * 0 makes the list single choice, where a tap clears the others, and 1 makes it multiple
     * choice; read from the article in onCreate and also passed to VoteHeader.
     */
    int selectType;

    /**
     * One Vote per entry of articleData in the same order, so index i of votes, index i of
     * articleData and adapter row i all refer to one option; filled only by setupList.
     */
    List<SubjectVoteActivity.Vote> votes = new ArrayList<SubjectVoteActivity.Vote>();

    /**
     * This and the three helper objects below each receive this activity in the field
     * initialisers, before onCreate runs; the static methods that follow give them access to its
     * private fields.
     */
    private Handler handler = new SubjectVoteHandler(this);

    private ConnectionHelper.RequestReceiver requestReceiver = new SubjectVoteRequestReceiver(this);

    /**
     * Handles the reply to the vote request sent by submitVote, while requestReceiver is only
     * handed out through getRequestReceiver.
     */
    ConnectionHelper.RequestReceiver voteRequestReceiver = new SubjectVoteResultReceiver(this);

    private VoteFooter.OnButtonListener buttonListener = new SubjectVoteFooterListener(this);

    /** show dialog */
    private ProgressDialog progressDialog;

    public static VoteArticle getArticle(SubjectVoteActivity activity) {
        return activity.article;
    }

    public static void setArticle(SubjectVoteActivity activity, VoteArticle article) {
        activity.article = article;
    }

    public static long getArticleId(SubjectVoteActivity activity) {
        return activity.articleId;
    }

    public static void setWeiboType(SubjectVoteActivity activity, int weiboType) {
        activity.weiboType = weiboType;
    }

    public static int getWeiboType(SubjectVoteActivity activity) {
        return activity.weiboType;
    }

    public static WeiboRules getWeiboRules(SubjectVoteActivity activity) {
        return activity.weiboRules;
    }

    public static Handler getHandler(SubjectVoteActivity activity) {
        return activity.handler;
    }

    public static ConnectionHelper.RequestReceiver getRequestReceiver(SubjectVoteActivity activity) {
        return activity.requestReceiver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_vote_activity);

        // With no extras the article fields stay null; articleId and selectType are copied out
        // here, and setupList later still reads article for the header text and the options.
        if (getIntent().getExtras() != null) {
            weiboRules = (WeiboRules) getIntent().getExtras().get("app_article_weibo_rules");
            article = (VoteArticle) getIntent().getExtras().get("app_article");
            articleId = article.getId();
            selectType = article.getSelectType();
        }

        CommonFooterView footerView = (CommonFooterView) findViewById(R.id.nav);

        footerView.addFromLeft(R.drawable.nav_back);
        footerView.addFromRight(R.drawable.nav_top);

        footerView.setOnNavClickListener(this);

        int chooseType = WeiboUtil.chooseWeiboType(this);

        // When the type is already 3 the handler gets message 0x2 at once; otherwise the waiting
        // dialog is shown and VoteInfoTask runs once on a Timer thread after 1000 ms with the
        // chosen type.
        if (chooseType == 3) {
            handler.sendEmptyMessage(0x2);
        } else {
            // http request
            showWaitingDialog();
            new Timer().schedule(new VoteInfoTask(this, chooseType), 1000L);
        }
    }

    /**
     * Builds the list; it touches views, so it must run on the UI thread, and only once, since
     * each call adds another header and footer and appends another Vote per option to votes.
     */
    public static void setupList(SubjectVoteActivity activity) {
        activity.listView = (ListView) activity.findViewById(R.id.pullRefreshableListView);

        VoteHeader voteHeader = new VoteHeader(activity, activity.article.getAttendee(), activity.article.getTitle(),
                activity.selectType);

        // The header is added before setAdapter, which older Android list views require; it takes
        // row 0, so onItemClick subtracts one from the position.
        activity.listView.addHeaderView(voteHeader);

        VoteFooter voteFooter = new VoteFooter(activity);

        voteFooter.setOnBtnListener(activity.buttonListener);

        // Passing false for isSelectable keeps taps on the footer from becoming item clicks.
        activity.listView.addFooterView(voteFooter, null, false);

        activity.articleData = activity.article.getContentData();

        // With no options the footer's button is hidden and votes stays empty.
        if (activity.articleData == null || activity.articleData.size() <= 0) {
            voteFooter.setButtonVisibility(View.GONE);
        } else {

            for (int i = 0; i < activity.articleData.size(); i++) {
                // Each option starts unselected and keeps its server option id for submitVote.
                activity.votes.add(new SubjectVoteActivity.Vote(activity, false, activity.articleData.get(i).getOptionId()));
            }
        }

        // The activity is passed both as the adapter's owner and as its Context; the adapter reads
        // votes and selectType from it for each row.
        activity.adapter = new SubjectVoteActivity.VoteAdapter(activity, activity, activity.articleData);

        activity.listView.setAdapter(activity.adapter);

        activity.listView.setOnItemClickListener(activity);

        // set theme
        ModelUtility.checkBg(activity.findViewById(R.id.layout));
        ModelUtility.checkBg(activity.listView);
    }

    /*
     * 投票
     */
    public static void selectWeiboType(SubjectVoteActivity activity) {
        // 再次确认微博选择情况
        activity.weiboType = WeiboUtil.chooseWeiboType(activity);

        // 类型为3时弹出微博选择框
        if (activity.weiboType == 3) {
            // The dialog is created once and reused; each call shows it at the bottom of the
            // layout, sets a fresh listener and returns without voting.
            if (activity.weiboDialog == null) {
                activity.weiboDialog = new WeiboDialog(activity);
            }
            activity.weiboDialog.showAtLocation((View) activity.findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
            activity.weiboDialog.setListener(new SubjectVoteWeiboListener(activity));
            return;
        }
        // Any other type votes at once with the type just read.
        activity.submitVote();
    }

    /**
     * Binds the account: the XWeibo singleton runs oauth4Nick with the key and sign, and
     * WeiboBindCallback, built with this activity and the same key, receives the outcome.
     */
    public static void authorizeNick(SubjectVoteActivity activity, String key, String sign) {
        WeiboBindCallback callback = new WeiboBindCallback(activity, key);
        XWeibo.getInstance().oauth4Nick(key, sign, callback);
    }

    /**
     * Static entry point that lets outside helpers call the private submitVote.
     */
    public static void submitVoteFor(SubjectVoteActivity activity) {
        activity.submitVote();
    }

    /**
     * Collects the option ids of all selected Vote entries in list order; e.g. votes of off id 11,
     * on id 12, on id 13 give options {12, 13}, and with none selected only the please-vote toast
     * appears.
     */
    private void submitVote() {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        for (int i = 0; i < votes.size(); i++) {
            if (votes.get(i).isStatue()) {
                numbers.add(votes.get(i).getOptionId());
            }
        }
        if (numbers.size() > 0) {

            // toArray gives boxed Integer values, so they are copied one by one into the int array
            // the URL builder takes.
            Integer[] option = new Integer[numbers.size()];
            int[] options = new int[numbers.size()];
            numbers.toArray(option);
            for (int i = 0; i < option.length; i++) {
                options[i] = option[i];
            }

            showWaitingDialog();

            // The URL carries the article id, the chosen ids, the account type and the user id,
            // nick, age and sex stored for that type.
            String url = ServerAPI.vote(SubjectVoteActivity.this, articleId, options,
                    weiboType, WeiboIDFactory.readUserId(SubjectVoteActivity.this, weiboType),
                    WeiboIDFactory.readNick(SubjectVoteActivity.this, weiboType),
                    WeiboIDFactory.readAge(SubjectVoteActivity.this, weiboType),
                    WeiboIDFactory.readSex(SubjectVoteActivity.this, weiboType));

            // Sent as a GET with voteRequestReceiver handling the reply; the waiting dialog shown
            // above stays up until dismissWaitingDialog is called.
            getConnection().httpGet(url, 0, voteRequestReceiver);

        } else {
            showToast(R.string.str_please_vote);
        }

    }

    // 投票内容
    public static String getSelectedOptionsText(SubjectVoteActivity activity) {
        // Joins the text of each selected option followed by an ideographic comma and a space,
        // then deletes the second-to-last character, the last comma; e.g. A and C selected give
        // "A、 C、 " and then "A、 C ". Expects at least one selected option and relies on votes and
        // articleData sharing indexes.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < activity.votes.size(); i++) {
            if (activity.votes.get(i).isStatue()) {
                text.append(activity.articleData.get(i).getOption());
                text.append("\u3001 ");
            }
        }
        return text.deleteCharAt(text.length() - 2).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 2 reads the type again and votes if one is now set; any
        // other result goes to ssoHandler when present.
        if (requestCode == EDIT_AUTH_REQUEST_CODE && resultCode == EDIT_AUTH_RESULT_CODE) {
            weiboType = WeiboUtil.chooseWeiboType(this);
            if (weiboType != 3) {
                submitVote();
            }
        } else if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The switch matches the clicked view's id against the drawable ids added to the footer in
     * onCreate.
     */
    @Override
    public void onItemClick(View view, int id, CommonFooterView cfv) {
        switch (view.getId()) {
            case R.drawable.nav_top:
                // listView stays null until setupList runs, so nav_top does nothing before then.
                if (listView != null) {
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter != null && adapter.getCount() > 0) {
                        // scroll back to the top
                        listView.setSelection(0);
                    } else {
                        // nothing to scroll to yet, lay the list out again
                        listView.requestLayout();
                    }
                }
                break;
            case R.drawable.nav_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Row 0 is the header, so taps on it are ignored and other positions shift down by one; e.g.
     * the third option sits at position 3 and maps to votes index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View spinner, int position, long id) {
        if (position != 0) {
            position -= 1;
            // Single choice: the tapped entry flips, then every other entry is cleared, so at most
            // one stays selected and tapping the selected one again leaves none.
            if (selectType == 0) {
                if (votes.size() > position) {
                    SubjectVoteActivity.Vote vote = votes.get(position);

                    if (vote != null) {
                        vote.setStatue(vote.isStatue() ? false : true);
                    }

                    for (int i = 0; i < votes.size(); i++) {
                        SubjectVoteActivity.Vote v = votes.get(i);
                        if (v != null && v != vote) {
                            v.setStatue(false);
                        }
                    }
                }
            } else if (selectType == 1) {
                // Multiple choice: only the tapped entry flips; any other selectType changes
                // nothing.
                if (votes.size() > position) {
                    SubjectVoteActivity.Vote vote = votes.get(position);

                    if (vote != null) {
                        vote.setStatue(vote.isStatue() ? false : true);
                    }
                }
            }

            // Redraws the rows so the check images follow the new states.
            adapter.notifyDataSetChanged();
        }
    }

    public static void showToastFor(SubjectVoteActivity activity, int id) {
        activity.showToast(id);
    }

    private void showToast(int id) {
        Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses the kept dialog; a fresh WaitingDialog is made only after dismissWaitingDialog has
     * cleared the field.
     */
    private void showWaitingDialog() {
        if (progressDialog == null) {
            progressDialog = new WaitingDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Only a showing dialog is dismissed and dropped; one that is not showing stays in the field
     * and is shown again by the next showWaitingDialog.
     */
    public static void dismissWaitingDialog(SubjectVoteActivity activity) {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }
    }

    /**
     * Closes any open waiting dialog when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingDialog(this);
    }

	/**
	 * Draws one row per option, numbering it, colouring its label and choosing its check image
	 * from the matching Vote in the activity.
	 */
	final static class VoteAdapter extends BaseAdapter {

	    final SubjectVoteActivity activity;

	    private ArrayList<VoteArticleData> articleData;

	    private Context context;

	    /**
	     * Holder of the row being drawn; reassigned on every getView call, so it only matters
	     * within that call.
	     */
	    private SubjectVoteActivity.VoteAdapter.ViewHolder holder;

	    /**
	     * Maps each row to the index used for its number; the constructor fills it as i to i, so
	     * row 0 is labelled 1.
	     */
	    @SuppressLint("UseSparseArrays")
	    private HashMap<Integer, Integer> positions = new HashMap<Integer, Integer>();

	    /**
	     * 投票数据适配器(标签颜色)
	     */
	    private int[] colors = new int[3];

	    /**
	     * A null data list becomes an empty one, giving a count of 0; the three label colours are
	     * read from resources once here.
	     */
	    public VoteAdapter(SubjectVoteActivity activity, Context context, ArrayList data) {
	        this.activity = activity;
	        this.articleData = data != null ? data : new ArrayList<VoteArticleData>();
	        this.context = context;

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

	    @Override
	    public final Object getItem(int index) {

	        // Returns the index itself, boxed, not the option data.
	        return index;
	    }

	    @Override
	    public final long getItemId(int index) {

	        return index;
	    }

	    /**
	     * Fills a row: the label is the mapped number plus one, a dot and the option text, e.g.
	     * row 4 reads "5." and its option in colors[1], since 4 % 3 is 1.
	     */
	    @Override
	    public final View getView(int position, View convertView, ViewGroup parent) {
	        // A row view is inflated only when none is recycled; its holder is kept as the tag so
	        // recycled rows skip the findViewById calls.
	        if (convertView == null) {

	            convertView = LayoutInflater.from(context).inflate(R.layout.vote_article_item, null);
	            holder = new SubjectVoteActivity.VoteAdapter.ViewHolder(this);

	            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
	            holder.textView = (TextView) convertView.findViewById(R.id.textView);
	            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

	            convertView.setTag(holder);
	        } else {
	            holder = (SubjectVoteActivity.VoteAdapter.ViewHolder) convertView.getTag();
	        }

	        // show text
	        holder.textView.setText((positions.get(position) + 1) + "." + articleData.get(position).getOption());

	        Fonts.defaultFont(holder.textView);

	        // show image if selected
	        if (activity.selectType == 0) {
	            // For selectType 0 the background switches between vote_check and vote_uncheck;
	            // this indexes activity.votes by row position, so votes must be as long as the
	            // data.
	            if (activity.votes.get(position).isStatue()) {
	                holder.checkBox.setBackgroundResource(R.drawable.vote_check);
	            } else {
	                holder.checkBox.setBackgroundResource(R.drawable.vote_uncheck);
	            }
	        }

	        if (activity.selectType == 1) {
	            // For selectType 1 ModelUtility.checkBg gets the pair of multiple-choice images
	            // matching the current state.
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

		/**
		 * Keeps the row's check image, text and layout so getView can reach them through the
		 * view's tag.
		 */
		public static class ViewHolder {
		    public ImageView checkBox;
		    public TextView textView;
		    public LinearLayout layout;
		    final SubjectVoteActivity.VoteAdapter adapter;

		    public ViewHolder(SubjectVoteActivity.VoteAdapter adapter) {
		        this.adapter = adapter;
		    }
		}
	}

	/**
	 * Selection state of one option plus the option id submitted when it is selected.
	 */
	public static class Vote {

	    final SubjectVoteActivity activity;
	    private boolean statue;
	    private int optionId;

	    public Vote(SubjectVoteActivity activity, boolean statue, int optionId) {
	        this.activity = activity;
	        this.statue = statue;
	        this.optionId = optionId;
	    }

	    public boolean isStatue() {
	        return statue;
	    }

	    public void setStatue(boolean statue) {
	        this.statue = statue;
	    }

	    public void setOptionId(int optionId) {
	        this.optionId = optionId;
	    }

	    public int getOptionId() {
	        return optionId;
	    }
	}
}
