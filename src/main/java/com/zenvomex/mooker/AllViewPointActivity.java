/*
 * Shows every viewpoint on an article in a pull-to-refresh list, and lets the user agree with a
 * viewpoint or write a new one. The shared viewpointsData list is reordered in place whenever
 * agree counts change, then handed back to the adapter and finally returned to the calling screen.
 * onCreate needs the intent extras viewpointsData and nextViewpointId to be present. Writing goes
 * through NewPointActivity, and its result either agrees with an existing entry or inserts a new
 * one before the zero-agree tail. After either step a Weibo post is sent when weiboRules is
 * available. Helper classes reach the private state through the static accessors at the end.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.WeiboDialog;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.AllViewPointReceiver;
import unnamed.ViewPointLoadMoreListener;
import unnamed.ViewPointRefreshListener;
import unnamed.ViewpointAdapter;
import unnamed.ViewpointClickListener;
import unnamed.ViewpointListResultReceiver;
import unnamed.AllViewPointWeiboLoginCallback;

/**
 * remark 查看全部观点
 */
public class AllViewPointActivity extends BaseActivity implements
		CommonFooterView.OnNavClickListener {

	/**
	 * Backing data for the list, received from the intent; agree and write results change it in
	 * place, and finishWithResult hands it back to the caller.
	 */
	private ViewpointsData viewpointsData;

	private WeiboRules weiboRules;

	private Article article;

	/**
	 * 记录当前被选中并被分享的观点
	 */
	private Viewpoint viewpoint;

	private ProgressDialog progressDialog;

	private String shareImagePath;

	private WeiboDialog weiboDialog;

	private String sourceTitle;

	private String sourceUrl;

	/**
	 * Request code that marks the NewPointActivity result in onActivityResult, so it is not
	 * confused with the authorization result (code 1) or the SSO callback.
	 */
	private int requestCode = 1000;
	
	private int randomIndex;
	
	/**
	 * Has 14 entries, which matches the 0..13 range of randomIndex.
	 */
	private int[] iconResIds = new int[] {
			R.drawable.circle_mask_1_sel, R.drawable.circle_mask_2_sel,
			
			R.drawable.circle_mask_7_sel, R.drawable.circle_mask_8_sel,
			R.drawable.circle_mask_9_sel, R.drawable.circle_mask_10_sel,
			R.drawable.circle_mask_11_sel, R.drawable.circle_mask_12_sel,
			
			R.drawable.circle_mask_13_sel, R.drawable.circle_mask_14_sel,
			
			R.drawable.circle_mask_3_sel, R.drawable.circle_mask_4_sel,
			R.drawable.circle_mask_5_sel, R.drawable.circle_mask_6_sel};
	
	private int[] iconWidths = new int[] {
			30, 35,
			18, 16, 28, 30, 18, 20,
			30, 35,
			16, 22, 8, 36,
			25, 25, 22, 54,
			16, 20, 30, 50,
			15, 18, 22, 40,
			22, 20, 25, 46,
			22, 22, 22, 50,
			22, 22, 22, 50,
			24, 20, 26, 54,
			15, 22, 28, 44,
			20, 18, 20, 42,
			20, 16, 24, 50,
			20, 18};
	private int pageSize = 2;

	private ViewpointAdapter adapter;

	private PullToRefreshListView listView;

	private int maxSummaryLength = 140;

	private int sourceSlotOne = 0;

	private int currentPage = 1;
	
	private int pageLimit = 20;

	/**
	 * 记录下一页的起始观点ID
	 */
	private String nextViewpointId;
	
	/**
	 * Receives the response of the agree HTTP request started in sendAgreeRequest.
	 */
	private ConnectionHelper.RequestReceiver requestReceiver = new AllViewPointReceiver(this);
	
	private View.OnClickListener clickListener = new ViewpointClickListener(this);
	
	private PullToRefreshBase.OnRefreshListener refreshListener = new ViewPointRefreshListener(this);
	
	private PullToRefreshBase.OnLoadMoreListener loadMoreListener = new ViewPointLoadMoreListener(this);
	
	private ConnectionHelper.RequestReceiver agreeRequestReceiver = new ViewpointListResultReceiver(this);
	
	// 新浪微博登录
	public SsoHandler ssoHandler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = View.inflate(this, R.layout.act_all_viewpoint, null);
		ModelUtility.checkBg(v);
		setContentView(v);
		if (getIntent().getExtras() != null) {
			viewpointsData = (ViewpointsData) getIntent().getExtras().get(
					"app_article_viewpoint");
			weiboRules = (WeiboRules) getIntent().getExtras().get(
					"app_article_weibo_rules");
			article = (Article) getIntent().getExtras().get("app_article");
			if (getIntent().getExtras().get("share_image_path") != null) {
				shareImagePath = (String) getIntent().getExtras().get(
						"share_image_path");
			}
		}
		
		CommonFooterView footerBar = (CommonFooterView) findViewById(R.id.footer_bar);
		footerBar.addFromLeft(R.drawable.nav_back_bg);
		footerBar.addFromRight(R.drawable.nav_write_bg);
		footerBar.setOnNavClickListener(this);
		
		// Math.random() returns a value in [0, 1), so multiplying by 14 and truncating gives
		// 0..13. For example, 0.99 becomes 13.86 and then 13.
		randomIndex = (int)(Math.random() * 14);
		
		listView = (PullToRefreshListView) this.findViewById(R.id.list);
		adapter = new ViewpointAdapter(this, this);
		// 默认都设置为不追加
		adapter.setViewpoints(viewpointsData.getViewpoints(), false);
		listView.addTitleView(this, getResources().getString(R.string.all_viewpoint_page_title));
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setFooterLineInvisible();
		// 第一次进来把下一页的起始观点ID记录下来
		nextViewpointId = viewpointsData.getNextViewpointId();
		// A next ID of "0" means the server has no further page, so load-more is turned off.
		if (nextViewpointId.equals("0")) {
			listView.setLoadMoreEnable(false);
		} else {
			listView.setLoadMoreEnable(true);
		}
	}

	@Override
	public void onItemClick(View v, int itemId, CommonFooterView footerBar) {
		switch (itemId) {
		case R.drawable.nav_back_bg:
			finishWithResult();
			break;
		case R.drawable.nav_write_bg:
			startWriteViewpoint();
			break;
		default:
			break;
		}
	}

	/**
	 * 准备跳转到写观点页面
	 */
	private void startWriteViewpoint() {
		Intent intent = new Intent(this, NewPointActivity.class);
		intent.putExtra("app_article", article);
		intent.putExtra("app_article_weibo_rules", weiboRules);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the write screen started with this.requestCode takes this
		// branch. The extras viewpoint_name and viewpoint_text land in sourceTitle and sourceUrl.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			String sourceTitle = data.getExtras().getString("viewpoint_name");
			String sourceUrl = data.getExtras().getString("viewpoint_text");
			int viewpointId = data.getExtras().getInt("viewpoint_id");
			// 查找目前是否已经有了该观点，如果有，则将其被赞的数量+1
			boolean isExist = false;
			// The whole list is scanned and no break is taken, so if IDs repeat, the last matching
			// entry becomes the selected viewpoint.
			ArrayList<Viewpoint> viewpoints = viewpointsData.getViewpoints();
			for (int i = 0; i < viewpoints.size(); i++) {
				Viewpoint viewpoint = viewpoints.get(i);
				if (viewpoint.getViewpointId() == viewpointId) {
					// 跟并被选中的相同时则点赞该观点
					isExist = true;
					this.viewpoint = viewpoint;
				}
			}
			if (isExist) {
				/**
				 * 当前已经存在观点，则点赞该观点
				 */
				// 观点浮动排序
				updateAgreeCount();
				// The agree post uses the author and text of the matched viewpoint, plus its own
				// Weibo type and ID.
				if (weiboRules != null) {
					// 写“点赞”一条微博
					WeiboUtil.agree_Weibo(this, weiboRules,
							article.getTitle(), article.getWebPageUrl(), 
							viewpoint.getUserName(), viewpoint.getViewpoint(),
							buildSummary(article), shareImagePath, article.getId(), 
							viewpoint.getWeiboType(), viewpoint.getWeiboId());
				}
			} else {
				this.sourceTitle = sourceTitle;
				this.sourceUrl = sourceUrl;
				ArrayList<Viewpoint> list = viewpointsData.getViewpoints();
				Viewpoint viewpoint = new Viewpoint();
				// A new viewpoint starts with one agree. The user avatar is attached only when a
				// name came back, because the name is what marks a logged-in Weibo author.
				viewpoint.setCount(1);
				if(!TextUtils.isEmpty(sourceTitle)) {
					viewpoint.setUserImg(WeiboIDFactory.readHeaderImage(this, WeiboUtil.chooseWeiboType(this)));
				}
				viewpoint.setUserName(sourceTitle);
				viewpoint.setViewpoint(sourceUrl);
				viewpoint.setViewpointId(viewpointId);
				list.add(viewpoint);
				// 观点浮动排序
				ArrayList<Viewpoint> viewpoints2 = viewpointsData.getViewpoints();
				int movePos = -1;
				int count = -1;
				// movePos is the last entry whose name and text both match the new viewpoint.
				// count is the index of the first entry with zero agrees.
				for (int i = 0; i < viewpoints2.size(); i++) {
					Viewpoint tempViewpoint = viewpoints2.get(i);
					if (tempViewpoint.getUserName().equals(sourceTitle)
							&& tempViewpoint.getViewpoint().compareTo(
									sourceUrl) == 0) {
						movePos = i;
					}
					if (count == -1 && tempViewpoint.getCount() == 0) {
						// 找到插入位置
						count = i;
					}
				}
				// Example: counts [4, 1, 0, 0] plus the new entry appended as [4, 1, 0, 0, 1] give
				// count = 2 and movePos = 4, so the list becomes [4, 1, 1, 0, 0]. When no
				// zero-count entry exists, the appended entry stays last.
				if (count != -1) {
					viewpoint = viewpoints2.get(movePos);
					viewpoints2.remove(movePos);
					viewpoints2.add(count, viewpoint);
				}
				// The same list object that was just reordered is passed in with append = true.
				adapter.setViewpoints(list, true);
				// 写“发表观点”一条微博
				if (!TextUtils.isEmpty(sourceTitle)
						&& weiboRules != null) {
					// 在文章链接后追加观点ID
					String webPageUrl = article.getWebPageUrl();
					String shareUrl;
					// The viewpoint ID is added as a query parameter. For example, "page" becomes
					// "page?viewpoint_id=7", "page?a=1&" becomes "page?a=1&viewpoint_id=7", and
					// "page?a=1" becomes "page?a=1&viewpoint_id=7".
					if (TextUtils.isEmpty(webPageUrl)) {
						shareUrl = "";
					} else if (!webPageUrl.contains("?")) {
						shareUrl = webPageUrl + "?viewpoint_id=" + viewpointId;
					} else if (webPageUrl.endsWith("&")) {
						shareUrl = webPageUrl + "viewpoint_id=" + viewpointId;
					} else {
						shareUrl = webPageUrl + "&viewpoint_id=" + viewpointId;
					}
					WeiboUtil.submit_Weibo(this, weiboRules, article.getTitle(),
							shareUrl,
							sourceUrl, buildSummary(article),
							shareImagePath, article.getId(), WeiboUtil.chooseWeiboType(this), viewpointId);
				}
			}
		} else if (requestCode == 1 && resultCode == 2) {
			// 授权成功后发送点赞请求
			if (WeiboUtil.chooseWeiboType(this) != 3) {
				sendAgreeRequest();
			}
		} else {
			// 交给新浪微博SSO处理授权回调
			if (ssoHandler != null) {
				// Any other result goes to the Sina SSO handler, but only if one has been assigned
				// to the public ssoHandler field.
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * Static bridge so that listener classes holding only the activity can start the agree request
	 * for the currently selected viewpoint.
	 */
	public static void sendAgreeRequestFromListener(AllViewPointActivity activity){
		activity.sendAgreeRequest();
	}

	/**
	 * remark 增加赞
	 */
	private void sendAgreeRequest() {
		// 点赞后台接口
		if (progressDialog == null) {
			// The dialog is created lazily and created again after dismissProgressDialog has set
			// the field to null.
			progressDialog = new WaitingDialog(this);
		}
		progressDialog.show();
		// 从本地读取分享所用微博的用户信息
		int weiboType = WeiboUtil.chooseWeiboType(this);
		// The URL combines the article ID, the selected viewpoint's ID and the Weibo user details
		// stored locally for the chosen Weibo type, so viewpoint must be set before this call.
		String urlStr = ServerAPI.agreeViewpioint(this, article.getId(),
				viewpoint.getViewpointId(), weiboType, 
				WeiboIDFactory.readUserId(this, weiboType), 
				WeiboIDFactory.readNick(this, weiboType), 
				WeiboIDFactory.readSex(this, weiboType), 
				WeiboIDFactory.readAge(this, weiboType));
		// The response goes to requestReceiver, which handles the result of this request.
		ConnectionHelper.obtainInstance().httpGet(urlStr, 0, requestReceiver);
	}
	
	public static String getSummaryOf(AllViewPointActivity activity, Article article){
		return activity.buildSummary(article);
	}

	/**
	 * remark 生成文章摘要
	 */
	private String buildSummary(Article article) {
		String result = null;
		// Content articles pick their text pieces through getTextsIndex. Video articles use every
		// entry of their text list.
		if (article instanceof ContentArticle) {
			ContentArticle contentArticle = (ContentArticle) article;
			ArrayList<Integer> textIndex = contentArticle.getTextsIndex();
			ArrayList<String> imgOrtexts = contentArticle.getRawContentList();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < textIndex.size(); i++) {
				int idx = textIndex.get(i);
				String html = imgOrtexts.get(idx);
				Spanned sp = Html.fromHtml(html);
				// 累加到超过最大长度为止
				sb.append(Utils.trim(sp.toString()));
				// Pieces are joined with no separator, and the loop stops as soon as the total
				// passes maxSummaryLength.
				if (sb.length() > maxSummaryLength) {
					break;
				}
			}
			// The result is cut to at most maxSummaryLength characters. For example, 100 + 60 =
			// 160 characters stops the loop and yields the first 140 characters, while a total of
			// 90 is returned whole.
			return sb.substring(
					0,
					sb.length() > maxSummaryLength ? maxSummaryLength : sb
							.length());
		} else if (article instanceof VideoArticle) {
			VideoArticle videoArticle = (VideoArticle) article;
			ArrayList<String> texts = videoArticle.getContentData().getTexts();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < texts.size(); i++) {
				String html = texts.get(i);
				Spanned sp = Html.fromHtml(html);
				// 累加到超过最大长度为止
				sb.append(Utils.trim(sp.toString()));
				if (sb.length() > maxSummaryLength) {
					break;
				}
			}
			return sb.substring(
					0,
					sb.length() > maxSummaryLength ? maxSummaryLength : sb
							.length());
		}
		// Article types other than the two handled above get a null summary.
		return result;
	}
	
	public static void updateAgreeCount(AllViewPointActivity activity){
		activity.updateAgreeCount();
	}

	/**
	 * remark 更新赞的数量
	 * 1. 先将赞数+1；
	 * 2. 再做观点浮动；
	 * 3. 将参与人数+1并刷新列表；
	 */
	private void updateAgreeCount() {
		ArrayList<Viewpoint> viewpoints = viewpointsData.getViewpoints();
		// 记录目标位置、当前位置、被赞的数量
		int targetPos = -1, currentPos = 0, agreeCount = 0;
		// Increments the matching entry and records its index. Example: counts [5, 3, 2, 2] with
		// the selected entry at index 3 give agreeCount = 3 and currentPos = 3.
		for (int i = 0; i < viewpoints.size(); i++) {
			Viewpoint tempViewpoint = viewpoints.get(i);
			if (tempViewpoint.getViewpointId() == viewpoint.getViewpointId()) {
				agreeCount = tempViewpoint.getCount() + 1;
				tempViewpoint.setCount(agreeCount);
				currentPos = i;
			}
		}
		
		// Finds the first earlier entry whose count is at most the new count. In the example this
		// is index 1 (count 3), so the agreed entry moves ahead of equal counts and the list
		// becomes [5, 3*, 3, 2].
		for (int i = 0; i < viewpoints.size(); i++) {
			Viewpoint tempViewpoint = viewpoints.get(i);
			if(tempViewpoint.getCount() <= agreeCount && i < currentPos) {
				targetPos = i;
				break;
			}
		}
		
		if (targetPos != -1) {
			// 从currentPos位置移出，在targetPos位置插入
			Viewpoint tempViewpoint = viewpoints.get(currentPos);
			viewpoints.remove(currentPos);
			viewpoints.add(targetPos, tempViewpoint);
		}
		// Every agree also raises the attendee count by one, and the adapter is then refreshed
		// from the reordered list.
		viewpointsData.setAttendeeCount(viewpointsData.getAttendeeCount() + 1);
		adapter.setViewpoints(viewpointsData.getViewpoints(), true);
	}
	
	/**
	 * 点击返回时的处理事件
	 */
	private void finishWithResult() {
		// The data goes back in the same intent and under the same extra key it arrived with, so
		// the caller sees the new counts and order.
		Intent intent = getIntent();
		intent.putExtra("app_article_viewpoint", viewpointsData);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * The field is set to null after dismissal, so the next sendAgreeRequest builds a fresh
	 * WaitingDialog.
	 */
	public static void dismissProgressDialog(AllViewPointActivity activity){
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog(this);
	}
	
	/**
	 * Static accessors that give code holding an AllViewPointActivity reference access to its
	 * private fields.
	 */
	public static ViewpointsData getViewpointsData(AllViewPointActivity activity){
		return activity.viewpointsData;
	}
	
	public static WeiboRules getWeiboRules(AllViewPointActivity activity){
		return activity.weiboRules;
	}
	
	public static Article getArticle(AllViewPointActivity activity){
		return activity.article;
	}
	
	public static void setViewpoint(AllViewPointActivity activity, Viewpoint viewpoint){
		activity.viewpoint = viewpoint;
	}
	
	public static Viewpoint getViewpoint(AllViewPointActivity activity){
		return activity.viewpoint;
	}
	
	public static String getShareImagePath(AllViewPointActivity activity){
		return activity.shareImagePath;
	}
	
	public static void setWeiboDialog(AllViewPointActivity activity, WeiboDialog weiboDialog){
		activity.weiboDialog = weiboDialog;
	}
	
	public static WeiboDialog getWeiboDialog(AllViewPointActivity activity){
		return activity.weiboDialog;
	}
	
	public static int[] getIconResIds(AllViewPointActivity activity){
		return activity.iconResIds;
	}
	
	public static int[] getIconWidths(AllViewPointActivity activity){
		return activity.iconWidths;
	}
	
	public static int getPageSize(AllViewPointActivity activity){
		return activity.pageSize;
	}
	
	public static int getRandomIndex(AllViewPointActivity activity){
		return activity.randomIndex;
	}
	
	public static PullToRefreshListView getListView(AllViewPointActivity activity){
		return activity.listView;
	}
	
	public static ViewpointAdapter getAdapter(AllViewPointActivity activity){
		return activity.adapter;
	}
	
	public static int getSourceSlotOne(AllViewPointActivity activity){
		return activity.sourceSlotOne;
	}
	
	public static int getCurrentPage(AllViewPointActivity activity){
		return activity.currentPage;
	}
		
	public static void setNextViewpointId(AllViewPointActivity activity, String nextViewpointId){
		activity.nextViewpointId = nextViewpointId;
	}
	
	public static String getNextViewpointId(AllViewPointActivity activity){
		return activity.nextViewpointId;
	}
	
	public static int getPageLimit(AllViewPointActivity activity) {
		return activity.pageLimit;
	}
	
	public static View.OnClickListener getClickListener(AllViewPointActivity activity){
		return activity.clickListener;
	}
	
	/**
	 * Starts a nickname authorization through the XWeibo singleton. The callback is bound to this
	 * activity and to the given user ID.
	 */
	public static void oauthNick(AllViewPointActivity activity, String userId, String whichNick){
		AllViewPointWeiboLoginCallback loginCallback = new AllViewPointWeiboLoginCallback(activity, userId);
		XWeibo.getInstance().oauth4Nick(userId, whichNick, loginCallback);
	}
	
	public static ConnectionHelper.RequestReceiver getAgreeRequestReceiver(AllViewPointActivity activity) {
		return activity.agreeRequestReceiver;
	}

}
