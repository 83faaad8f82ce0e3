/*
 * Lists a vote article's options and lets the user add a viewpoint to that vote, sending it with
 * the chosen weibo account's id and nickname. The VoteArticle and vote id come from the intent.
 * The list gets a VoteHeader, option rows from VoteAdapter and an AddVotePointFooter driven by
 * NewVoteListener. The content, ended and selectType fields change only through the static
 * accessors, and submit runs submitViewpoint. That method checks ended and blank content before
 * showing a WaitingDialog and sending a GET whose reply goes to NewVoteResultReceiver.
 * onActivityResult resubmits once an account is picked and otherwise passes the result to the SSO
 * handler.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.VoteArticleData;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.AddVotePointFooter;
import com.zenvomex.mooker.widget.AddVotePointFooter.OnButtonListener;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.VoteHeader;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.WeiboDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.NewVoteListener;
import unnamed.NewVoteResultReceiver;
import unnamed.NewVoteWeiboCallBack;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenvomex.mooker.utils.Fonts;
import java.util.HashMap;

/**
 * 添加投票观点
 *
 */
public class NewVotePointActivity extends BaseActivity implements CommonFooterView.OnNavClickListener {
	
	private NewVotePointActivity.VoteAdapter voteAdapter; // 投票项列表适配器
	private ArrayList<VoteArticleData> dataList; // 投票项集合
	private long voteId; // 投票id
	/**
	 * Supplies the header's attendee, title and select type, and the option list kept in dataList.
	 */
	private VoteArticle voteArticle;
	private ListView listView;
	/**
	 * The viewpoint text, set only through setContent; submitViewpoint refuses null, empty or
	 * blank values.
	 */
	private String content;
	/**
	 * When true, submitViewpoint shows new_point_count_str instead of sending anything.
	 */
	private boolean ended; 
	private ProgressDialog progressDialog;
	public SsoHandler ssoHandler;
	private WeiboDialog weiboDialog;
	/**
	 * Weibo account type whose stored id and nickname go with the request; it starts at 3 and is
	 * refreshed from WeiboUtil in onActivityResult or set through setSelectType.
	 */
	private int selectType = 3;

	// Accessors used by the listener classes
	public static void setWeiboDialog(NewVotePointActivity activity, WeiboDialog weiboDialog) {
		activity.weiboDialog = weiboDialog;
	}
	
	public static WeiboDialog getWeiboDialog(NewVotePointActivity activity) {
		return activity.weiboDialog;
	}
	
	public static int getSelectType(NewVotePointActivity activity) {
		return activity.selectType;
	}
	
	public static void setSelectType(NewVotePointActivity activity, int selectType) {
		activity.selectType = selectType;
	}
	
	public static void setContent(NewVotePointActivity activity, String content) {
		activity.content = content;
	}
	
	public static void setEnded(NewVotePointActivity activity, boolean ended) {
		activity.ended = ended;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_vote_point);
		CommonFooterView footerView = (CommonFooterView)findViewById(R.id.vote_act_footer);
		footerView.addFromLeft(R.drawable.nav_back);
		footerView.addFromRight(R.drawable.nav_top);
		footerView.setOnNavClickListener(this);
		
		// The same extra provides both the article and its option list.
		if (getIntent().getExtras().get("app_article") != null) {
			voteArticle = (VoteArticle) getIntent().getExtras().get("app_article");
			dataList = voteArticle.getContentData();
		}
		// -1 is sent as the vote id when no vote_id extra is present.
		voteId = getIntent().getLongExtra("vote_id", -1L);
		listView = (ListView)findViewById(R.id.vote_list);
		VoteHeader header = new VoteHeader(this, voteArticle.getAttendee(), voteArticle.getTitle(), voteArticle.getSelectType());
		listView.addHeaderView(header);
		AddVotePointFooter footer = new AddVotePointFooter(this);
		footer.setOnBtnListener(footerListener);
		// Header and footer are added before setAdapter. Passing false for isSelectable keeps the
		// footer row from being selected as a list item.
		listView.addFooterView(footer, null, false);
		// The activity is passed both as the host and as the Context the adapter inflates rows
		// with.
		voteAdapter = new NewVotePointActivity.VoteAdapter(this, this, dataList);
		listView.setAdapter(voteAdapter);
		
		View body = findViewById(R.id.act_body);
		ModelUtility.checkBg(body);
		ModelUtility.checkBg(listView);
	}

	/**
	 * As an instance field this listener is built when the activity object is constructed, so it
	 * already exists when onCreate attaches it to the footer.
	 */
	private AddVotePointFooter.OnButtonListener footerListener = new NewVoteListener(this);

	public static void oauthNick(NewVotePointActivity activity, String userId, String accessToken) {
		NewVoteWeiboCallBack authListener = new NewVoteWeiboCallBack(activity, userId);
		XWeibo.getInstance().oauth4Nick(userId, accessToken, authListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For request 1 with result 2 the account type is read again and stored in selectType; the
		// submit happens only if an account is now chosen.
		if (requestCode == 1 && resultCode == 2) {
			selectType = WeiboUtil.chooseWeiboType(this);
			if (selectType != 3) {
				submitViewpoint();
			}
		} else if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}
	
	public static void submit(NewVotePointActivity activity) {
		activity.submitViewpoint();
	}
	
	/**
	 * The account values come from selectType as last stored, and the request goes through
	 * ConnectionHelper.obtainInstance rather than the base class connection.
	 */
	private void submitViewpoint() {
		if (ended) {
			showToast(R.string.new_point_count_str);
		} else if (TextUtils.isEmpty(content) || Utils.trim(content).length() == 0) {
			showToast(R.string.weibo_count_empty);
		} else {
			if (progressDialog == null) {
				progressDialog = new WaitingDialog(this);
			}
			progressDialog.show();
			String weiboId = WeiboIDFactory.readUserId(this, selectType);
			String nick = WeiboIDFactory.readNick(this, selectType);
			String url = ServerAPI.addViewpoint(this, voteId, content, weiboId, nick);
			ConnectionHelper.obtainInstance().httpGet(url, 0, requestReceiver);
		}
	}
	
	/**
	 * Declared below its use in submitViewpoint, but as an instance field it is set up at
	 * construction, before any submit can run.
	 */
	ConnectionHelper.RequestReceiver requestReceiver = new NewVoteResultReceiver(this);
	
	@Override
	public void onItemClick(View view, int id, CommonFooterView footerView) {
		switch(view.getId()) {
		case R.drawable.nav_back:
			finish();
			break;
		case R.drawable.nav_top:
			if (listView != null) {
	    		ListAdapter adapter = listView.getAdapter();
	    		// Jumps to the first row when the adapter has items; otherwise it only requests a
	    		// new layout pass.
	    		if (adapter != null && adapter.getCount() > 0) {
	    			listView.setSelection(0);
	    		} else {
	    			listView.requestLayout();
	    		}
	    	}
			break;
		default:
			break;
		}
	}
	
	public static void toast(NewVotePointActivity activity, int id) {
		activity.showToast(id);
	}
	
	private void showToast(int id) {
		Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Clears the reference only when the dialog was showing; a hidden dialog is kept for reuse.
	 */
	public static void hideProgress(NewVotePointActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Here the reference is cleared even if the dialog was not showing, and before
		// super.onDestroy runs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroy();
	}

	/**
	 * Renders each vote option as a numbered, colored text row with its checkbox hidden; getItem
	 * and getItemId both just return the position.
	 */
	final static class VoteAdapter extends BaseAdapter {

	    public ArrayList<Boolean> checkedStates = null;
	    private Context context;
	    private ArrayList<VoteArticleData> data;
	    /**
	     * Maps each position to itself; the row label shows the mapped value plus one.
	     */
	    private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
	    /**
	     * A single field overwritten on every getView call, so it holds only the most recent row's
	     * holder.
	     */
	    private NewVotePointActivity.VoteAdapter.ViewHolder holder;
	    /**
	     * Three colors used in turn by position: red, light green, blue.
	     */
	    private int[] colors = new int[3];
	    final NewVotePointActivity hostActivity;
	    public VoteAdapter(NewVotePointActivity newvotepointactivity, Context context, ArrayList<VoteArticleData> data) {
	    	hostActivity = newvotepointactivity;
			this.data = data;
			this.context = context;
			// data must be non-null, since its size is read here to fill positionMap.
			for (int i = 0; i < this.data.size(); ++i) {
				positionMap.put(i, i);
			}
			colors[0] = this.context.getResources().getColor(R.color.red);
			colors[1] = this.context.getResources().getColor(R.color.light_green);
			colors[2] = this.context.getResources().getColor(R.color.blue);
	    }
	    @Override
	    public final int getCount() {
	        return data.size();
	    }
	    @Override
	    public final Object getItem(int position) {
	        return position;
	    }
	    @Override
	    public final long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public final View getView(int position, View convertView, ViewGroup parent) {
	        if (convertView == null) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.vote_item, null);
	            holder = new NewVotePointActivity.VoteAdapter.ViewHolder(this);
	            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_view);
	            holder.textView = (TextView) convertView.findViewById(R.id.vote_tv);
	            holder.layout = (LinearLayout) convertView.findViewById(R.id.act_body);
	            convertView.setTag(holder);
	        } else {
	        	holder = (NewVotePointActivity.VoteAdapter.ViewHolder) convertView.getTag();
	        }
	        Fonts.defaultFont(holder.textView);
	        // The checkbox image is set to GONE on every row, new or recycled.
	        holder.checkBox.setVisibility(View.GONE);
	        // Example: position 0 with option "Yes" shows "1.Yes" in red; position 4 shows label 5
	        // in light green, because 4 % 3 is 1.
	        holder.textView.setText((positionMap.get(position) + 1)  + "." + data.get(position).getOption());
	        holder.textView.setTextColor(colors[position % 3]);
	        return convertView;
	    }
 

		/**
		 * Caches a row's three views on its tag so a recycled row skips the findViewById lookups.
		 */
		public static class ViewHolder {
			final NewVotePointActivity.VoteAdapter owner;
			public LinearLayout layout;
			public ImageView checkBox;
			public TextView textView;

			public ViewHolder(NewVotePointActivity.VoteAdapter votePointActivity_VoteAdapter) {
				owner = votePointActivity_VoteAdapter;
			}
		}
	}
}
