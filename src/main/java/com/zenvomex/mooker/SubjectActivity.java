/*
 * Shows one subject as a pull-to-refresh article list with a bottom nav bar for back, collect,
 * batch subscribe and scroll to top. The header is a plain text title when subjectType is 0, and
 * otherwise a dated header built around one cover article. onCreate reads the intent, builds the
 * header, an optional hot-source footer for push opens and the nav bar, then hands the list and
 * its backing articles to the base class through init. The overridden URL builders, onDataChanged
 * and onParseArticleFinish then keep the header, the stored subject digest, the merged article
 * counts and the footer in step with the list. Static helpers expose private state and methods to
 * code outside the class.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.adapter.ArticleItemViewAdapter;
import com.zenvomex.mooker.adapter.SubjectFooterItemAdapter;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.ArticleImageUrlFormat;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.FlurryConstants;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.HotSource;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;
import com.zenvomex.mooker.model.article.digest.Title;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.ArticleProvider.CollectCategory;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.SourceUtility;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.RigidListView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView.TOAST_TYPE;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.donews.agent.DonewsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.SingleArticleReceiver;
import unnamed.SubjectItemClickListener;
import unnamed.SubjectRefreshRunnable;
import unnamed.SubjectSourceClickListener;

public class SubjectActivity extends AbsArticleListActivity implements View.OnClickListener, CommonFooterView.OnNavClickListener {

	/**
	 * Shared by every instance of this activity: onCreate raises it, onDestroy lowers it with a
	 * floor of 0, and getSubjectInstanceCount reports it.
	 */
	private static int instanceCount = 0;
	
	/**
	 * JSON keys that mergeCountsFromRaw reads from the stored subject raw; writeArticleCounts uses
	 * the same strings as literals, so a rename must touch both places.
	 */
	private final String articleCountKey = "article_count";
	private final String viewpointCountKey = "viewpoint_count";
	private final String followCountKey = "follow_count";
	private PullToRefreshListView refreshListView;

	private FrameLayout rootLayout;
	private ImageView snapshotView;
	private Bitmap snapshotBitmap;
	private Parcelable listState;
	
	/**
	 * Backing list shared with articleAdapter and passed to init. updateZWBContent may remove the
	 * header article from it.
	 */
	private ArrayList<Article> articles;
	private ArticleItemViewAdapter articleAdapter;
	/**
	 * onCreate overwrites this from the intent, and the id becomes -1 when the extra is missing.
	 */
	private long subjectId = 0;
	private String subjectName;
	/**
	 * 0 selects the plain title header. Any other value selects the dated header, and only 1 and 2
	 * get a type label in updateZWBTitle.
	 */
	private int subjectType;
	private String zwbDate;
	private String webPageUrl;
	/**
	 * Stored copy of this subject, loaded by getCacheExpireSwitchMap. While it is null the collect
	 * button stays hidden and updateDigest does nothing.
	 */
	private SubjectArticleSimple subjectArticle;
	private View titleView;
	private TextView zwbDateView;
	private TextView zwbTypeView;
	private ImageView zwbCoverImage;
	private TextView zwbTitleView;
	/**
	 * Article shown in the dated header. null means updateZWBContent will pick one again on its
	 * next call.
	 */
	private Article zwbArticle;
	private View zwbView;
	private View zwbCoverContainer;
	private boolean collected = false;
	/**
	 * Snapshot of collected taken at create time, so finish() can tell whether the user removed
	 * the collection during this visit.
	 */
	private boolean initiallyCollected = false;
	private CommonFooterView footerView;
	private int categoryId = ArticleProvider.category_subject;
	private ArticleImageUrlFormat imageUrlFormat = new ArticleImageUrlFormat();
	private String sourceName;
	private String sourceIcon;
	private int sourceId4;
	/**
	 * 3 marks a push open and sets fromPush. 7 makes openArticle look up source info, and on
	 * success openArticle replaces it with 1 for this and later opens.
	 */
	private int articleOrigin;
	private boolean fromPush;
	private View hotSourceFooterView;
	private ViewGroup hotSourceFooterContainer;
	private List<HotSource> hotSources;
	private RigidListView footerListView;
	private SubjectFooterItemAdapter footerAdapter;
	
	/**
	 * Becomes true once counts from a parse with cacheSource 0 or 1 have been recorded, and never
	 * returns to false.
	 */
	private boolean hasParsedResult = false;
	private int articleCount;
	private int viewpointCount;
	private int followCount;
	
	/**
	 * Hash of the last list accepted by onDataChanged, so the header article is re-picked only
	 * when the list content changes.
	 */
	private int dataHash;
	
	private ListView listView;

	private AdapterInnerItemClickListener itemClickListener = new SubjectItemClickListener(this);
	private Runnable refreshRunnable = new SubjectRefreshRunnable(this);
	private RigidListView.OnItemClickListener footerItemClickListener = new SubjectSourceClickListener(this);

	/**
	 * Static accessors like this one let classes outside SubjectActivity read or change its
	 * private fields without widening their visibility.
	 */
	public static ListView getListView(SubjectActivity thisActivity) {
		return thisActivity.listView;
	}

	public static ArticleItemViewAdapter getArticleAdapter(SubjectActivity thisActivity) {
		return thisActivity.articleAdapter;
	}

	public static ArrayList<Article> getArticles(SubjectActivity thisActivity) {
		return thisActivity.articles;
	}

	public static int getArticleOrigin(SubjectActivity thisActivity) {
		return thisActivity.articleOrigin;
	}

	public static void setHotTopicPushOrigin(SubjectActivity thisActivity) {
		// openArticle checks for this value and resolves the subject's source before opening an
		// article.
		thisActivity.articleOrigin = 7;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent frmIntent = getIntent();
		subjectId = frmIntent.getLongExtra("app_subject_id", -1);
		subjectName = frmIntent.getStringExtra("app_subject_name");
		subjectType = frmIntent.getIntExtra("app_subject_type", 0);
		zwbDate = frmIntent.getStringExtra("app_subject_zwb_date");
		webPageUrl = frmIntent.getStringExtra("app_web_page_url");
		sourceName = frmIntent.getStringExtra("app_source_name");
		sourceIcon = frmIntent.getStringExtra("app_source_icon");
		sourceId4 = frmIntent.getIntExtra("app_source_id", -1);
		articleOrigin = frmIntent.getIntExtra("app_article_origin", 0);
		
		// A missing or negative id ends the activity before any view or provider work.
		// initiallyCollected is still false at this point, so the finish() override deletes
		// nothing.
		if(subjectId<0){
			finish();
			if(CommonParam.DEBUG)Log.w("SubjectActivity","bad subject Id:"+subjectId);
			return;
		}
		//标记已读
		ArticleReadHistory.getInstance(this).markArticleReaded(this, subjectId, 3);
		//mark from push:
		if(articleOrigin == 3){
			fromPush = true;
		}else{
			fromPush = false;
		}
		
		Map<String,String> map=new HashMap<String,String>();
		map.put(FlurryConstants.PARAM_ID,String.valueOf(subjectId));
		map.put(FlurryConstants.PARAM_NAME, this.subjectName);
		// Analytics event; the map filled above is not passed to it.
		DonewsAgent.onEvents(this, "ViewSubjuect");
		map.clear();
		map.put("id",String.valueOf(subjectId));
		if(sourceId4>=0){
			map.put("channelid", String.valueOf(sourceId4));
		}
		// Server statistics event "4" carries the subject id, plus a channel id only when the
		// intent supplied a non-negative source id.
		ServerStatisticsAPI.onStatistics(this,"4",map);
		
		if(instanceCount<0){
			instanceCount=0;
		}else{
			instanceCount++;
		}
		
		setContentView(R.layout.a_s_pull_to_refresh_subject);
		this.rootLayout = (FrameLayout) findViewById(R.id.root_content);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_subject2);
		
		articles = new ArrayList<Article>();
		
		// The adapter is bound to the same articles instance passed to init later, so changes to
		// that list show after notifyDataSetChanged.
		articleAdapter = new ArticleItemViewAdapter(getArticleReadHistory());
		articleAdapter.setOnItemClickListener(itemClickListener);
		articleAdapter.setData(articles,false);
		
		listView = refreshListView.getRefreshableView();
		
		listView.setDrawingCacheEnabled(true);
		
		// Loads the stored subject before the header is built, so updateZWBTitle can fall back to
		// its date and startCacheLoad can decide whether to show the collect button.
		getCacheExpireSwitchMap();

		if(subjectType==0){
			//普通专题
			LayoutInflater inflater = LayoutInflater.from(this);
			View titleView = inflater.inflate(R.layout.a_s_refresh_list_subject_head_title, null);
			TextView textView = (TextView)titleView.findViewById(R.id.subject_title);
			Fonts.smallTitleFont(textView);
			textView.setText(this.subjectName);
			ModelUtility.checkWithDeepColor(textView);
			ModelUtility.checkBg(titleView.findViewById(R.id.subject_body_head), R.color.subject_header_title_bg);		

			this.titleView = titleView;
		}else{
			//早报/晚报
			LayoutInflater inflater = LayoutInflater.from(this);
			View titleView = inflater.inflate(R.layout.a_s_refresh_list_subject_head_zwb, null);
			this.zwbCoverContainer = titleView.findViewById(R.id.subject_zwb_cover_container);
			zwbDateView = (TextView) titleView.findViewById(R.id.subject_zwb_date);
			zwbTypeView = (TextView) titleView.findViewById(R.id.subject_zwb_type);
			zwbCoverImage =  (ImageView) titleView.findViewById(R.id.subject_zwb_cover);
			zwbTitleView = (TextView)titleView.findViewById(R.id.subject_zwb_tittle);
			zwbView = titleView;
			
			// Both the cover and the title open zwbArticle through onClick.
			zwbCoverImage.setOnClickListener(this);
			zwbTitleView.setOnClickListener(this);
			ModelUtility.checkBg(zwbView, R.color.subject_zwb_bg , R.color.subject_zwb_bg_earth);
			
			this.titleView = titleView;
			updateZWBTitle();
		}
		refreshListView.setTitleView(titleView);
		
		//hot source footer
		if(fromPush){
			if(hotSourceFooterContainer==null){
				hotSourceFooterContainer = new FrameLayout(this);
				LayoutInflater inflater =  LayoutInflater.from(this);
				int footerRes = R.layout.a_s_subject_hot_position_footer;
				
				hotSourceFooterView = (ViewGroup)( inflater.inflate(footerRes, null) );
				
				TextView hintText = (TextView) hotSourceFooterView.findViewById(R.id.subject_hot_source_hint0);
				Fonts.defaultFont(hintText);
				
				hintText = (TextView) hotSourceFooterView.findViewById(R.id.subject_hot_source_hint);
				Fonts.bigTitleFont(hintText);
				
				ModelUtility.checkImg((ImageView)hotSourceFooterView.findViewById(R.id.subject_hot_source_icon), R.drawable.a_i_hot_scrap_icon);
				footerListView = (RigidListView)hotSourceFooterView.findViewById(R.id.subject_hot_source_list);
				footerListView.setOnItemClickListener(footerItemClickListener);
				footerAdapter = new SubjectFooterItemAdapter(this);
				footerListView.setDivider(android.R.color.transparent);
				footerListView.setItemSelector(android.R.color.transparent);
				footerListView.setAdapter(footerAdapter);
			}
			
			// The footer is added before setAdapter below, an order that older ListView versions
			// require.
			listView.addFooterView(hotSourceFooterContainer);
		}
		
		listView.setAdapter(articleAdapter);
		// Each nav button is keyed by its drawable id, which onItemClick switches on through
		// v.getId(). The source button is added hidden and is shown only by onParseArticleFinish.
		footerView = (CommonFooterView)findViewById(R.id.ass_footer);
		footerView.addFromLeft(R.drawable.m_nav_button_back );
		int sourceGotoIcon = R.drawable.m_nav_button_source;
		footerView.addFromRight(sourceGotoIcon,false);
		
		footerView.addFromRight(R.drawable.m_nav_button_collect);
		footerView.addFromRight(R.drawable.m_nav_button_up);
		footerView.setOnNavClickListener(this);
		
		// Collection state is stored per subject id with type 3 in the subject category, the same
		// pair that delCollect and collect use in onItemClick.
		collected = ArticleProvider.getInstance().isCollected(this, subjectId, 3, CollectCategory.subject);
		initiallyCollected = collected;
		
		startCacheLoad();
		
		String url = ServerAPI.getSingleArticle(this, 3, subjectId);
		// Requests the single subject article with type 3, the same type used with subjectId in
		// every provider call in this class.
		getConnection().httpGet(url, 0, new SingleArticleReceiver(this));
		
		// Called last, after the adapter, header, footer and collect state are in place.
		init(categoryId, subjectId, refreshListView, articles, -1);
	}

	public static void startCacheLoadOf(SubjectActivity thisActivity) {
		thisActivity.startCacheLoad();
	}
	
	/**
	 * Both branches enable the collect button, so it stays hidden only while subjectArticle is
	 * null. The face is the filled icon when collected and the plain icon otherwise.
	 */
	private void startCacheLoad(){
		boolean changedAndEnable = false;
		if(subjectArticle!=null){
			if(collected){
				footerView.setNavItemFace(R.drawable.m_nav_button_collect, getCollectIcon(true));
				changedAndEnable = true;
			}else{
				footerView.setNavItemFace(R.drawable.m_nav_button_collect, getCollectIcon(false));
				changedAndEnable = true;
			}
		}
		footerView.changeNavChildVisiable(R.drawable.m_nav_button_collect, changedAndEnable);
	}
	
	@Override
	protected boolean isCacheExpire(long currTime) {
		// For push opens any cache counts as expired, so the list is always fetched fresh.
		if(fromPush){
			//push open : always loaded
			return true;
		}
		return super.isCacheExpire(currTime);
	}
	
	public static void reloadSubjectArticle(SubjectActivity thisActivity) {
		thisActivity.getCacheExpireSwitchMap();
	}
	private void getCacheExpireSwitchMap(){
		// Only a SubjectArticleSimple is kept. A null or other result leaves the previous
		// subjectArticle in place.
		Article dbArticle = ArticleProvider.getInstance().getArticle(this, subjectId, 3);
		
		if(dbArticle!=null && dbArticle instanceof SubjectArticleSimple){
			subjectArticle = (SubjectArticleSimple)dbArticle;
		}
	}

	@Override
	protected void onReadHisotryChangedOnRestart() {
		// Re-checks the header title's read state, then redraws the list rows so their read marks
		// update as well.
		refreshReadState();
		articleAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDataChanged(List<Article> articles2,  int cacheSource) {
		// cacheSource 0 or 2 refreshes the stored digest. For dated subjects, 0, 2 or 3 re-picks
		// the header article when the list hash differs from dataHash; an unchanged list leaves
		// the header alone.
		if( (cacheSource==2) || (cacheSource==0) ){
			updateDigest();
		}
		
		if(subjectType!=0){
			if((cacheSource == 3)||(cacheSource==2)||(cacheSource==0)){
				if(articles2!=null){
					int hash = articles2.hashCode();
					if(hash!=dataHash){
						dataHash = hash;
						zwbArticle = null;
						updateZWBContent();
					}
				}
			}
		}
		
		articleAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected String getLoadMoreUrl(String tailId, int loadLimit) {
		// Load more sends no date and uses the tail id as the tail/head id.
		String lastDate = null;
		String tailOrHeadId = tailId;
		String url2 = ServerAPI.getSubjectArticle(this, subjectId, lastDate, tailOrHeadId, loadLimit, fromPush);
		return url2;
	}
	
	@Override
	protected String getRefreshUrl(String date, int loadLimit) {
		// For refresh, the date argument goes into the lastTailId slot and no tail/head id is
		// sent.
		String lastTailId = date;
		String tailOrHeadId = null;
		String url2 = ServerAPI.getSubjectArticle(this, subjectId, lastTailId, tailOrHeadId, loadLimit, fromPush);
		return url2;
	}
	
	@Override
	protected String getInitLoadUrl(int loadLimit) {
		// The first load sends neither value, so the server chooses the starting point.
		String lastTailId = null;
		String tailOrHeadId = null;
		String url2 = ServerAPI.getSubjectArticle(this, subjectId, lastTailId, tailOrHeadId, loadLimit, fromPush);
		return url2;
	}
	
	@Override
	public void onClick(View v) {
		// Only the header cover and title are handled; clicks on other views do nothing.
		if(zwbCoverImage==v || zwbTitleView==v){
			openArticle(this.zwbArticle);
			return;
		}
	}
	
	public void updateZWBTitle() {
		String zwbDate = this.zwbDate;
		// The local variable shadows the field. An empty or missing intent date falls back to the
		// stored subject's date, and stays empty when no stored subject exists either.
		if(zwbDate==null || zwbDate.length()<=0){
			if(subjectArticle!=null){
				zwbDate = subjectArticle.getDate();
			}
		}
		
		if(zwbTypeView!=null){
			// Any subjectType other than 1 or 2 leaves the label text the layout already has.
			if(subjectType==1){
				zwbTypeView.setText("早报");
			}else if(subjectType==2){
				zwbTypeView.setText("晚报");
			}
		}
		
		if(zwbDateView!=null){
			zwbDateView.setText(zwbDate);
		}
		
	}

	/**
	 * Does work only when zwbArticle is null. The local articleCount flags that the article came
	 * from the list and not from the digest.
	 */
	public void updateZWBContent() {
		int articleCount = 0;
		if(zwbArticle==null){
			if(articles.size()>0){
				zwbArticle = articles.get(0);
				articleCount = 1;
			}
			
			// If the list is empty, the stored subject's digest supplies the header article, but
			// only when the digest is a SubjectArticleDigest.
			if(zwbArticle==null && subjectArticle!=null){
				Digest digest = subjectArticle.getDigest();
				if(digest!=null){
					if(digest instanceof SubjectArticleDigest){
						zwbArticle = ((SubjectArticleDigest) digest).getArticle();
					}
				}
			}
			String zwbTitle = null;
			String coverUrl = null;
			if(zwbArticle!=null){
				zwbTitle = zwbArticle.getTitle();
				coverUrl = imageUrlFormat.format(zwbArticle, null, null);
			}
			
			if(zwbTitleView!=null){
				zwbTitleView.setText(zwbTitle);
				refreshReadState();
			}
			ImageUtility.loadImage(zwbCoverImage, coverUrl, 0,R.drawable.scrap_image_dflt, false);
			
			if(zwbCoverContainer!=null){
				// With a cover URL, the container shows, and a list-sourced article is removed
				// from articles so it does not appear twice. Without one, the container is hidden
				// and the article stays in the list.
				if(coverUrl!=null && (coverUrl.length()>0) ){
					zwbCoverContainer.setVisibility(View.VISIBLE);
					if(articleCount!=0){
						articles.remove(zwbArticle);
					}
				}else{
					if(zwbCoverContainer!=null){
						zwbCoverContainer.setVisibility(View.GONE);
					}
				}
			}
		}
		
	}
	
	private void refreshReadState(){
		// Only read articles get restyled. An unread title keeps the colours it already has.
		if(this.zwbTitleView!=null && zwbArticle!=null){
			zwbArticle.setReaded(ArticleReadHistory.getInstance(this).isArticleReaded(zwbArticle));
			if(zwbArticle.isReaded()){
				ModelUtility.checkArticleTextView(zwbTitleView, zwbArticle ,  R.color.article_readed_text_color,R.color.subject_zwb_bg,R.color.article_readed_text_color,R.color.subject_zwb_bg);
			}
		}		
	}

	public static void updateDigestOf(SubjectActivity thisActivity) {
		thisActivity.updateDigest();
	}

	/**
	 * Quits when there is no stored subject or the list is empty; callers may invoke it before
	 * data arrives.
	 */
	private void updateDigest() {
		if( (subjectArticle==null) || (articles==null)){
			return;
		}
		int count = articles.size();
		if(count <=0){
			return;
		}
		Article article;
		ArticleProvider articleProvider = ArticleProvider.getInstance();
		if(subjectType==0){
			List<Title> titleList = new ArrayList<Title>();
			// Plain subjects store up to three titles: a list of 5 gives 3 titles and a list of 2
			// gives 2. null entries are skipped, so fewer titles may be stored.
			int x = 3;
			if(count<3){
				x = count;
			}
			for(int i=0;i<x;i++){
				article = articles.get(i);
				if(article!=null){
					Title title = new Title();
					title.articleTitle = article.getTitle();
					title.articleType = article.getType();
					
					titleList.add(title);
				}
			}
			articleProvider.checkUpdateSubjectDigestTitles(this, subjectId, titleList);
			return ;
		}else{
			// Dated subjects store the raw of the header article, or of the first list article if
			// none is picked yet.
			if(zwbArticle!=null){
				article = zwbArticle;
			}else{
				article = articles.get(0);
			}
			if(article!=null){
				RawArticle subjectArticleRaw = articleProvider.queryRawArticle(this, article.getId(), article.getType());
				if(subjectArticleRaw!=null){
					articleProvider.checkUpdateSubjectDigest(this, subjectId, subjectArticleRaw);
				}
			}
		}
		
	}

	public static boolean isResultParsed(SubjectActivity thisActivity) {
		return thisActivity.hasParsedResult;
	}

	public static int getArticleCount(SubjectActivity thisActivity) {
		return thisActivity.articleCount;
	}

	public static int getViewpointCount(SubjectActivity thisActivity) {
		return thisActivity.viewpointCount;
	}

	public static int getFollowCount(SubjectActivity thisActivity) {
		return thisActivity.followCount;
	}
	
	@Override
	public void onParseArticleFinish(ArticlesResult result, int cacheSource) {
		// Counts are recorded only for cacheSource 0 or 1, then merged into the stored subject raw
		// so that no count goes below its stored value.
		if( ((cacheSource == 0)||(cacheSource==1)) && result!=null ){
			hasParsedResult = true;
			//数量统计：
			this.articleCount = result.getArticleCount();
			this.viewpointCount = result.getViewpointCount();
			this.followCount = result.getFollowCount();
			int articleCount2 = this.articleCount;
			int viewpointCount2 = this.viewpointCount;
			int followCount2 = this.followCount;
			
			ArticleProvider articleProvider = ArticleProvider.getInstance();
			RawArticle subjectArticleRaw = articleProvider.queryRawArticle(SubjectActivity.this, subjectId, 3);
			
			if(subjectArticleRaw!=null){
				writeArticleCounts(subjectArticleRaw, articleCount2, viewpointCount2, followCount2);
				articleProvider.updateArticle(SubjectActivity.this, subjectArticleRaw);
			}
		}
		
		if(fromPush){
			// The close hint is toasted on cacheSource 0 only while the preference counter allows
			// it, and each display increments that counter.
			if( (cacheSource==0) && SettingPreferenceUtil.isSujectPushHintCountNotOver(this)){
				if(this.fromPush){
					refreshListView.toast(SubjectActivity.this, TOAST_TYPE.SUBJECT_PUSH_CLOSE_HINT);
					SettingPreferenceUtil.IncreaseSujectPushHint(this);
				}
			}
            List<HotSource> hotSources2 = null;
            if(result!=null){
            	hotSources2 = result.getHotSource();
                if(hotSources2!=null && (hotSources2.size()>0) ){
                	int length = hotSources2.size();
                	int i = 0;
                	// Keeps only sources of type 0, editing the result's own list in place. The
                	// index does not advance after a removal: for types [0,2,0], index 1 is
                	// removed, length drops to 2, and the new index 1 is checked next.
                	while(i<length){
                		HotSource hotSource = hotSources2.get(i);
            			Source source2 = hotSource.getSource();
            			if(source2!=null && source2.getType()!=0){
            				//remove:
            				hotSources2.remove(i);
            				length--;
            				continue;
            			}
            			i++;
                	}
                }
            }
            
			if(CommonParam.DEBUG)logMessage("setFooterData: data size:"+ ((hotSources2==null)?0:hotSources2.size()) );
			// A new list replaces the current one when the current is empty or the new one has
			// entries, so an empty later result never clears sources already shown.
			if(hotSources==null || hotSources.size()<=0 || (hotSources2!=null) && (hotSources2.size()>0)){
				hotSources = hotSources2;
				if(footerAdapter!=null){
					footerAdapter.setData(hotSources,true);
				}
				if(hotSourceFooterContainer!=null && hotSourceFooterView!=null){
					// Stays true for an empty list or all-null sources, which hides the source
					// button. Otherwise the loop stops at the first unsubscribed source and leaves
					// it false.
					boolean allSubscripted = true;
					if(hotSources!=null && hotSources.size()>0){
						hotSourceFooterContainer.removeAllViews();
						hotSourceFooterContainer.addView(hotSourceFooterView);
						
						for(HotSource hotSource:hotSources){
							Source source = hotSource.getSource();
							if(source==null){
								continue;
							}
							allSubscripted = SourceUtility.isSourceSubscripted(this, source.getSourceId());
							if(!allSubscripted){
								break;
							}
						}
					}else{
						hotSourceFooterContainer.removeAllViews();
					}
					this.footerView.changeNavChildVisiable(R.drawable.m_nav_button_source, !allSubscripted);
				}
			}
		}
	}	

	public static void mergeCountsFromRaw(SubjectActivity thisActivity, RawArticle result) {
		// Copies counts from the stored subject raw into the given raw, so a freshly received raw
		// keeps at least the stored counts.
		if(result!=null){
			RawArticle subjectArticleRaw = ArticleProvider.getInstance().queryRawArticle(thisActivity, thisActivity.subjectId, 3);
			if(subjectArticleRaw!=null){
				try {
					JSONObject jsonObj = new JSONObject(subjectArticleRaw.getRawJsonStr());
					//数量统计：
					int articleCount2 = jsonObj.optInt(thisActivity.articleCountKey, -1);
					int viewpointCount2 = jsonObj.optInt(thisActivity.viewpointCountKey, -1);
					int followCount2 = jsonObj.optInt(thisActivity.followCountKey, -1);
					writeArticleCounts(result, articleCount2, viewpointCount2, followCount2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void mergeArticleCounts(RawArticle result, int articleCount2 , int viewpointCount2 , int followCount2 ) {
		writeArticleCounts(result, articleCount2, viewpointCount2, followCount2);
	}

	/**
	 * Merges the three counts into the raw JSON by keeping the larger of each pair. Example:
	 * stored article_count 5 and new 7 gives 7, stored 9 and new 4 keeps 9, and a missing key (-1)
	 * takes the new value.
	 */
	private static void writeArticleCounts(RawArticle result,
			int articleCount2, int viewpointCount2, int followCount2) {
		if(result!=null){
			//数据合并
			String articleCount = result.getRawJsonStr();
			try {
				JSONObject jsonObj = new JSONObject(articleCount);
				
				int ACount = jsonObj.optInt("article_count", -1);
				int VCount = jsonObj.optInt("viewpoint_count", -1);
				int FCount = jsonObj.optInt("follow_count", -1);
				
				// The JSON is rewritten only when at least one count differs, and a parse failure
				// leaves the raw string untouched.
				if( (articleCount2!=ACount) || (viewpointCount2!=VCount) || (followCount2!=FCount) ){
					
					jsonObj.put("article_count", Math.max(articleCount2, ACount));
					jsonObj.put("viewpoint_count", Math.max(viewpointCount2, VCount));
					jsonObj.put("follow_count", Math.max(followCount2, FCount));
					
					result.setRawJsonStr(jsonObj.toString());
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onItemClick(View v,int tag,CommonFooterView footer) {
		switch(v.getId()){
		case R.drawable.m_nav_button_back:
			finish();
			break;
		case R.drawable.m_nav_button_collect:
			ArticleProvider articleProvider = ArticleProvider.getInstance();
			// Uncollecting drops only the local collection. Collecting also follows the subject on
			// the server, shares it and sends statistics event "9".
			if(collected){
				collected = false;
				articleProvider.delCollect(SubjectActivity.this, subjectId, 3, CollectCategory.subject , false);
				footer.setNavItemFace(v, getCollectIcon(false));
				Toast.makeText(this, R.string.op_uncollected, Toast.LENGTH_SHORT).show();
			}else{
				collected = true;
				footer.setNavItemFace(v, getCollectIcon(true));
				articleProvider.collect(this, subjectId, 3, CollectCategory.subject);
				Toast.makeText(this, R.string.op_collected, Toast.LENGTH_SHORT).show();
				//follow subject using api
				String url = ServerAPI.followSubject(this,subjectId);
				// A null receiver means the follow response is not handled.
				getConnection().httpGet(url, 0, null);
				// shares the follow, with a picture of the list, to the bound weibo accounts
				listView.post(refreshRunnable);
				
				Map<String,String> map=new HashMap<String,String>();
				map.put(FlurryConstants.PARAM_ID,String.valueOf(subjectId));
				map.put(FlurryConstants.PARAM_NAME, this.subjectName);
				DonewsAgent.onEvents(this, "FollowSubjuect");
				map.clear();
				map.put("id",String.valueOf(subjectId));
				ServerStatisticsAPI.onStatistics(this,"9",map);
				
			}
			break;
		case R.drawable.m_nav_button_source:
			// The button hides itself at once, even when there are no sources to subscribe.
			footerView.changeNavChildVisiable(R.drawable.m_nav_button_source, false);
			if(hotSources!=null && hotSources.size()>0){
				boolean dataChanged = false;
				for(HotSource hotSource:hotSources){
					Source source = hotSource.getSource();
					if(source==null){
						continue;
					}
					boolean subscripted = SourceUtility.isSourceSubscripted(this, source.getSourceId());
					if(!subscripted){
						// Only unsubscribed sources are subscribed, so repeated taps add nothing
						// twice.
						SourceUtility.subscriptSource(this, source , 0);
						dataChanged = true;
					}
				}
				if(dataChanged){
					// MainActivity is flagged only when at least one subscription was actually
					// added.
					MainActivity.markSourceChangedOnBackgroud();
				}
				Toast.makeText(this, R.string.op_batch_subscribe, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.drawable.m_nav_button_up:
			// The tap is ignored while a refresh runs. With rows present it jumps to the first
			// one, and otherwise it only requests a layout pass.
			if(refreshListView.isRefreshing()){
				//ignore
			}else{
				if(listView!=null){
					ListAdapter adapter = listView.getAdapter();
					if(adapter!=null && adapter.getCount()>0){
						refreshListView.isRefreshing();
						listView.setSelection(0);
					}else{
						listView.requestLayout();
					}
				}
			}
			break;
		default:
		}
	}
	
	/**
	 * Picks the filled or plain collect icon, and ModelUtility.fitRes chooses between its day and
	 * night drawables.
	 */
	private int getCollectIcon(boolean collected2) {
		int icon;
		int iconNight;
		
		if(collected2){
			icon = R.drawable.nav_hot_love;
			iconNight = R.drawable.nav_hot_love_night;
		}else{
			icon = R.drawable.m_nav_button_collect;
			iconNight = R.drawable.m_nav_button_collect_night;
		}
		int res = ModelUtility.fitRes(this, icon, iconNight);
		return res;
	}

	public static void openArticleOf(SubjectActivity thisActivity,Article article) {
		thisActivity.openArticle(article);
	}
	private void openArticle(Article article) {
		if(article!=null){
			// Origin 7 switches to 1 only when the lookup returns three entries with a numeric id
			// and a non-empty name and icon. The switch and the source fields then persist for
			// later opens.
			if(articleOrigin == 7){
				//get api source:
				ArticleProvider articleProvider = ArticleProvider.getInstance();
				String[] info = articleProvider.getSourceInfoByArticleId(SubjectActivity.this, subjectId, 3);
				if(info!=null && (info.length==3) ){
					Integer sourceId = null;
					try{
						sourceId = Integer.parseInt(info[0]);
					}catch(Exception e){
						
					}
					String sourceName = info[1];
					String sourceIcon = info[2];
					
					if(sourceIcon!=null && sourceIcon.length()>0 && sourceId!=null && sourceName!=null && sourceName.length()>0 ){
						articleOrigin = 1;
						this.sourceName = sourceName;
						this.sourceIcon = sourceIcon;
						this.sourceId4 = sourceId;
					}
				}
			}
			
			// The bundle carries the source fields only when they are set; the source id is always
			// sent, and it is -1 when the intent had none.
			Bundle bundle = new Bundle();
			if(sourceName!=null){
				bundle.putString("app_source_name", sourceName);
			}
			if(sourceIcon!=null){
				bundle.putString("app_source_icon", sourceIcon);
			}
			bundle.putInt("app_source_id", sourceId4);
			bundle.putInt("app_article_category_id", categoryId);
			bundle.putLong("app_article_group_id", subjectId);
			WeiboRules weiboRules = getWeiboRules();
			if(weiboRules!=null){
				bundle.putSerializable("app_article_weibo_rules", weiboRules);
			}
			//添加专题id以标记已读
			bundle.putLong("app_subject_id", subjectId);
			
			ArticleDeliver.openArticle(this, article, articleOrigin , bundle);
		}
	}
	
	public static void clearSnapshot(SubjectActivity thisActivity) {
		// Acts only while the snapshot view is attached to rootLayout. The drawable is cleared
		// before the bitmap is recycled, so the view never draws a recycled bitmap.
		if(thisActivity.snapshotView!=null && thisActivity.snapshotView.getParent()==thisActivity.rootLayout){
			ImageView snapshotView = thisActivity.snapshotView;
			snapshotView.setImageDrawable(null);
			
			Bitmap bitmap = thisActivity.snapshotBitmap ;
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
				thisActivity.snapshotBitmap = null;
			}
			thisActivity.rootLayout.removeView(thisActivity.snapshotView);
		}
	}
	
	public static Parcelable getListState(SubjectActivity thisActivity) {
		return thisActivity.listState;
	}
	public static void clearListState(SubjectActivity thisActivity) {
		thisActivity.listState = null;
	}
	
	public static void followWeiboWithBitmap(SubjectActivity activity,Bitmap bitmap) {
		// The subject name and web page URL become the post text and link.
		String articleRaw = activity.subjectName;
		String urlString = activity.webPageUrl;
		String insideUrl = null;
		if(bitmap!=null){
			// The bitmap is written to a file and then recycled, so callers must not reuse it.
			// This happens even when no weibo rules exist and nothing is posted.
			insideUrl = WeiboUtil.bitmap2file(bitmap);
			
			if(bitmap!=null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		
		WeiboRules weiboRules = activity.getWeiboRules();
		if(weiboRules!=null){
			WeiboUtil.followSubject_Weibo(activity,weiboRules, articleRaw , urlString , insideUrl );
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Decrements on every destroy, with a floor of 0 so the count never goes negative.
		if(--instanceCount<0){
			instanceCount=0;
		}
	}
	
	public static long getSubjectInstanceCount() {
		return instanceCount ;
	}


	public static List<HotSource> getHotSources(SubjectActivity thisActivity) {
		return thisActivity.hotSources;
	}
	
	@Override
	public void finish() {
		super.finish();
		// A subject that was collected on entry but uncollected on leaving has its stored article
		// deleted, which is why initiallyCollected is recorded in onCreate.
		if(initiallyCollected && !collected){
			ArticleProvider.getInstance().safeDeleteSingleArticle(this, subjectId, 3);
		}
	}
	
	public static void logMessage(Object msg){
		// Logs under the base class's tag, and the string concatenation turns a null message into
		// "null" instead of failing.
		Log.d("AbsArticleListActivity", ""+msg);
	}
		
}
