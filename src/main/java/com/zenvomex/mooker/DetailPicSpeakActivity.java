/*
 * Shows the pictures of one or more articles as one continuous swipeable gallery, with a caption
 * panel, a page counter and a footer for back, save, auto-play, share and favorite. onCreate takes
 * the articles either from the intent or from ChannelPicGridActivity's locked list and flattens
 * every image into one adapter list. pageIndex and getPageOffset map a gallery position back to
 * its article. showPage, also reached through the static selectPage, keeps pageIndex, read marks,
 * statistics, the favorite icon and captions in step as the user crosses article boundaries. A
 * daemon Timer drives auto-play through advanceGallery, and a finger ad is loaded at most once per
 * source id within a task.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.adapter.PicPageAdapter;
import com.zenvomex.mooker.adapter.PicPageAdapter.ReloadClick;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.AdLoader.Callback;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.AdAreaDesc;
import com.zenvomex.mooker.model.Image;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdArticleMulti;
import com.zenvomex.mooker.model.article.AdFingerArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.ArticleProvider.CollectCategory;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.CommonFooterSpeakView;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.FingerAdPanel;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery.OnViewClick;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import unnamed.DetailPicSpeakHandler;
import unnamed.DetailPicSpeakTimerTask;
import unnamed.ReloadClickListener;
import unnamed.SaveImageHandler;
import unnamed.SaveImageTask;
import unnamed.ScaleGalleryClickListener;
import unnamed.SpeakSpinnerSelectionListener;

public class DetailPicSpeakActivity extends BaseActivity implements Callback,OnNavClickListener{
	/**
	 * Source ids whose finger ad has already been shown in the current task; static so it outlives
	 * single instances of this activity, and cleared in onCreate when the task id changes.
	 */
	private static final ArrayList<Integer> adRecordList=new ArrayList<Integer>();
	/**
	 * Task id that adRecordList belongs to; -1 until the first onCreate.
	 */
	private static int activeTaskId=-1;
	public String label;
	private ScaleGallery gallery;
	private PicPageAdapter pageAdapter;
	private TextView pageCountView;
	private ArrayList<Article> articles;
	/**
	 * Index into articles of the article that owns the current gallery image, not a gallery
	 * position.
	 */
	private int pageIndex=0; 
	private FingerAdPanel fingerAdPanel;
	private CommonFooterSpeakView footer;
	private ScrollView infoScroll;
	private TextView titleView;
	private TextView contentView;
	private TextView indexView;
	private TextView sourceView;
	private Article lastArticle;
	private Article currentArticle;
	/**
	 * Created as a daemon timer in onCreate and cancelled in onDestroy; autoPlayTask holds the
	 * pending auto-play step, which is cancelled before a new one is scheduled.
	 */
	private Timer autoPlayTimer;
	private DetailPicSpeakTimerTask autoPlayTask;
	private static final String picDir= Environment.getExternalStorageDirectory() + "/DCIM/mooker/";
	private ArrayList<ImageContent> images;
	private Handler pageHandler;
	private final int delayMs=1000;	
	private int displayDelayMs=2000;	
	private ProgressDialog progressDialog=null;
	private long subjectId=-1;
	private int sourceId=-1;
	
	/**
	 * 自动播放标记
	 */
	private boolean autoPlaying;
	/**
	 * 隐藏footer标记
	 */
	private boolean footerHidden=false;
	/**
	 * 摘要长度
	 */
	private int digestLength=140;
	/**
	 * 图片选中监听
	 */
	private OnItemSelectedListener itemSelectedListener=new SpeakSpinnerSelectionListener(this);
	
	/**
	 * Favorite states keyed by ArticleProvider.virtualArticleId, filled lazily by isCollected and
	 * updated on each favorite toggle, so the provider is queried at most once per article.
	 */
	private Map<Long,Boolean> collectStates=new HashMap<Long,Boolean>();
	private final CollectCategory category=CollectCategory.subject;
	/**
	 * Static accessors that take the activity let the separate listener, handler and task classes
	 * reach its private state.
	 */
	public static ScaleGallery getGallery(DetailPicSpeakActivity context) {
		return context.gallery;
	}
	public static Handler getPageHandler(DetailPicSpeakActivity context) {
		return context.pageHandler;
	}
	public static ArrayList getImages(DetailPicSpeakActivity context) {
		return context.images;
	}
	public static ProgressDialog getProgressDialog(DetailPicSpeakActivity context) {
		return context.progressDialog;
	}
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.detail_pic_speak);
		Intent intent=getIntent();
		// The extras bundle must exist here; a single article passed in fills the gallery on its
		// own, otherwise the list comes from the grid screen.
		Article obj=(Article)intent.getExtras().getSerializable("app_article");
		sourceId=intent.getIntExtra("app_source_id",-1);
		if(obj!=null){
			if(obj instanceof PictureArticle){
				PictureArticle pobj=(PictureArticle)obj;
				subjectId=intent.getLongExtra("app_subject_id", -1);
				
				ArrayList<? extends ImageContent> imgs=pobj.getArticleData();
				// An article without images leaves articles null, and the activity then finishes
				// below.
				if(imgs!=null&&imgs.size()!=0){
					articles=new ArrayList<Article>();
					articles.add(pobj);
				}
			}else if(obj instanceof AdArticleMulti){
				AdArticleMulti pobj=(AdArticleMulti)obj;
				ArrayList imgs=pobj.getAds();
				if(imgs!=null&&imgs.size()!=0){
					articles=new ArrayList<Article>();
					articles.add(obj);
				}
			}
		}else{
			// Borrows the grid screen's shared picture list, which onDestroy releases with
			// unlockPicsData; the starting article is the clicked grid position.
			articles=ChannelPicGridActivity.lockPicsData(this);
			pageIndex=intent.getIntExtra("app_item_position",0);
		}
		if(articles==null||articles.size()==0){
			this.finish();
			return;
		}
		// Reports a view event of type "5" for the opened article, adding the channel id when one
		// was passed; ad-only articles are not reported.
		if(!(articles.get(pageIndex) instanceof AdArticleMulti)){
			Map<String,String> keys=new HashMap<String,String>();
			keys.put("id",String.valueOf(articles.get(pageIndex).getId()));
			if(this.sourceId>=0){
				keys.put("channelid", String.valueOf(this.sourceId));
			}
			ServerStatisticsAPI.onStatistics(this, "5", keys);
		}
		// After a configuration change, restores footer visibility and the current article saved
		// by onRetainNonConfigurationInstance, overriding the position from the intent.
		if(getLastNonConfigurationInstance()!=null){
			Map map=(Map)getLastNonConfigurationInstance();
			footerHidden=(Boolean)map.get("hide");
			pageIndex=(Integer)map.get("index");
		}
		
		// Each footer icon's drawable id also serves as its identifier in onItemClick and
		// setNavItemFace.
		footer=(CommonFooterSpeakView)this.findViewById(R.id.speak_footer);
		footer.addFromLeft(R.drawable.common_page_back);
		footer.addFromRight(R.drawable.common_icon_download_fill);
		footer.addFromRight(R.drawable.common_icon_blurb);
		footer.addFromRight(R.drawable.common_icon_blurbing);
		footer.addFromRight(R.drawable.common_icon_favorite);
		footer.setOnNavClickListener(this);
		gallery = (ScaleGallery) findViewById(R.id.pic_speak_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false); 
		this.infoScroll=(ScrollView)this.findViewById(R.id.info_scroll);
		this.titleView=(TextView)findViewById(R.id.picture_title);
		this.contentView=(TextView)findViewById(R.id.picture_content);
		this.indexView=(TextView)findViewById(R.id.index_text);
		this.sourceView=(TextView)findViewById(R.id.source_text);
		this.pageCountView=(TextView)this.findViewById(R.id.pic_page_count);
		Fonts.smallTitleFont(titleView);
		Fonts.defaultFont(contentView);
		Fonts.defaultFont(indexView);
		Fonts.defaultFont(sourceView);
		Fonts.defaultFont(pageCountView);
		// Every image of every article in order, so gallery positions run across article
		// boundaries.
		images=loadImages();
		pageAdapter=new PicPageAdapter(this,images);
		pageAdapter.setOnReloadClickListener(reloadListener);
		gallery.setOnViewClickListener(viewClickListener);
		gallery.setAdapter(pageAdapter);
		gallery.setOnItemSelectedListener(itemSelectedListener);
		// Global gallery position of the starting article's first image, e.g. 8 for pageIndex 2
		// when the first two articles hold 3 and 5 images.
		int startIndex=getPageOffset(pageIndex);
		if(pageIndex>=0&&pageIndex<articles.size()){
			ArticleReadHistory.getInstance(this).markArticleReaded(this,articles.get(pageIndex));
		}
		// At offset zero the first page is rendered directly; otherwise the gallery is moved to
		// the starting article's first image.
		if(startIndex==0){
			showPage(0);
		}else{
			gallery.setSelection(startIndex);
		}	
		autoPlayTimer=new Timer(true);
		pageHandler=new DetailPicSpeakHandler(this);
		// A different task id means a fresh navigation stack, so ad records from an earlier task
		// are dropped.
		int taskId=getTaskId();
		if(taskId!=activeTaskId){
			adRecordList.clear();
			activeTaskId=taskId;
		}
		// Requests ad type 8, the finger ad handled in onAdReturn, only for a known source whose
		// ad has not yet been shown in this task.
		if(!adRecordList.contains(sourceId)&&sourceId>=0){
			AdLoader.getInstance().loadAd(this, this, 8,sourceId);
			if(CommonParam.DEBUG)
				Log.d("DetailPicArticleActivity","start load finger ad");
		}
		if(CommonParam.DEBUG)
			Log.d("DetailPicArticleActivity","ActTaskId:"+activeTaskId+"  record list:"+adRecordList);
	}
	/**
	 * Field initializers run at construction, before onCreate, so these listeners exist when
	 * onCreate installs them.
	 */
	private OnViewClick viewClickListener=new ScaleGalleryClickListener(this);
	private ReloadClick reloadListener=new ReloadClickListener(this);
	
	/**
	 *  汇总所有文章的图片内容
	 * @return 图片列表
	 */
	private ArrayList<ImageContent> loadImages(){
		ArrayList<ImageContent> images=new ArrayList<ImageContent>();
		for(int i=0;i<articles.size();i++){
			Article article=articles.get(i);
			// Images are appended article by article, the same order getPageOffset and
			// countPictures assume when mapping positions.
			if(article instanceof PictureArticle){
				 PictureArticle artObj=(PictureArticle)article;
				 ArrayList<? extends ImageContent> imgObjs=artObj.getArticleData();
				 for(int j=0;j<imgObjs.size();j++){
					 images.add(imgObjs.get(j));
				 }
			}else if(article instanceof AdArticle){
				AdArticleMulti artObj=(AdArticleMulti)article;
				ArrayList imgObjs=artObj.getAds();
				for(int j=0;j<imgObjs.size();j++){
					 images.add((ImageContent)imgObjs.get(j));
				}
			}
		}
		return images;
	}
	/**
	 * 切换页面
	 * @param activity 上下文
	 * @param selectItem 页index
	 */
	public static void selectPage(DetailPicSpeakActivity activity,int selectItem){
		activity.showPage(selectItem);
	}
	/**
	 * 展示指定页，并联动页码
	 * @param pos　当前显示
	 */
	private void showPage(int pos){
		// Turns the global position into one local to the article at pageIndex; one step past
		// either end moves pageIndex to the neighbour. With articles of 3 and 5 images and
		// pageIndex 1, position 8 gives local 5, equal to the count, so pageIndex becomes 2 and
		// pos 0; position 2 gives -1, so pageIndex becomes 0 and pos 2, its last image.
		pos-=getPageOffset(pageIndex);
		if(pos < 0){
			pageIndex -= 1;
			pos=countPictures(articles.get(pageIndex))-1;
			if(!(articles.get(pageIndex) instanceof AdArticleMulti)){
				Map<String,String> keys=new HashMap<String,String>();
				keys.put("id",String.valueOf(articles.get(pageIndex).getId()));
				if(this.sourceId>=0){
					keys.put("channelid", String.valueOf(this.sourceId));
				}
				ServerStatisticsAPI.onStatistics(this, "5", keys);
			}
		}else if(pos==countPictures(articles.get(pageIndex))){
			pageIndex+=1;
			if(!(articles.get(pageIndex) instanceof AdArticleMulti)){
				Map<String,String> keys=new HashMap<String,String>();
				keys.put("id",String.valueOf(articles.get(pageIndex).getId()));
				if(this.sourceId>=0){
					keys.put("channelid", String.valueOf(this.sourceId));
				}
				ServerStatisticsAPI.onStatistics(this, "5", keys);
			}
			pos=0;
		}
		currentArticle=articles.get(pageIndex);
		// Marks the article now shown as read when the page crosses into another article. On the
		// first call lastArticle is null.
		if(currentArticle!=lastArticle){
			ArticleReadHistory.getInstance(this).markArticleReaded(this,currentArticle);
			lastArticle=currentArticle;
			// Redraws the favorite icon once per article change, using the cached state when
			// present.
			refreshCollectIcon(lastArticle);
		}
		// Only the current article's list, so pos and the counters below are local to that
		// article.
		ArrayList images=new ArrayList();
		Object article=currentArticle;
		if(article instanceof PictureArticle){
			 PictureArticle obj=(PictureArticle)article;
			 images=obj.getArticleData();
		}else if(article instanceof AdArticleMulti){
			AdArticleMulti obj=(AdArticleMulti)article;
			 images=obj.getAds();			
		}
		ImageContent image=(ImageContent)images.get(pos);
		// Picture pages get the caption panel and both counters; ad pages keep the caption panel
		// hidden and update only the page counter.
		if(image instanceof Image){
			// Keeps the footer state chosen through toggleChrome when swiping to another image.
			if(footerHidden){
				footer.setVisibility(View.GONE);
				infoScroll.setVisibility(View.GONE);
			}else{
				footer.setVisibility(View.VISIBLE);
				showInfoPanel();
			}
			titleView.setText(currentArticle.getTitle());
			contentView.setText(Utils.trim(((Image)image).getContent()));
			indexView.setText((pos+1)+"/"+images.size());
			sourceView.setText(currentArticle.getSharedBy()+"    "+ArticleUtils.formatArticleTime(currentArticle));						
			// Both counters are one-based: local pos 0 of 5 images shows 1/5. The increment
			// affects only this display.
			pageCountView.setText((++pos)+"/"+images.size());
		}else if(image instanceof AdArticle){
			infoScroll.setVisibility(View.GONE);
			if(footerHidden){
				footer.setVisibility(View.GONE);
			}else{
				footer.setVisibility(View.VISIBLE);
			}
			pageCountView.setText((++pos)+"/"+images.size());						
		}
	}
	/**
	 * 获取前几页共有多少页码
	 */
	private int getPageOffset(int pageIndex){
		// Sums the image counts of all articles before pageIndex, giving the global position of
		// that article's first image; 0 for pageIndex 0.
		int start=0;
		for(int i=0;i<pageIndex;i++){
			start+=countPictures(articles.get(i));
		}
		return start;
	}
	/**
	 * 获取page有多少页码
	 */
	private static int countPictures(Article article){
		// Articles other than PictureArticle and AdArticleMulti count as zero pages.
		int count=0;
		if(article instanceof PictureArticle){
			count=((PictureArticle)article).getArticleData().size();
		}else if(article instanceof AdArticleMulti){
			count=((AdArticleMulti)article).getAds().size();
		}
		return count;
	}
	/**
	 * 跳转Gallery
	 */
	public static void advanceGallery(DetailPicSpeakActivity activity){
		// Moves one image forward and schedules the next step, so auto-play chains itself; on the
		// last image it instead stops, clears the pending task and restores the play icon. The two
		// checks cannot both hold for one position.
		int img=activity.gallery.getSelectedItemPosition();
		if(img <activity.gallery.getAdapter().getCount()-1){
			activity.gallery.setSelection(img+1);
			activity.startAutoPlay();
		}
		if(img == activity.gallery.getAdapter().getCount()-1){
			activity.footer.setNavItemFace(R.drawable.common_icon_blurb,R.drawable.common_icon_blurb);
			activity.autoPlaying=false;
			if(activity.autoPlayTask!=null){
				activity.autoPlayTask.cancel();
				activity.autoPlayTask=null;
			}
		}
	}
	/**
	 * 开始自动播放
	 */
	private void startAutoPlay(){
			// Does nothing before onCreate creates the timer or after onDestroy clears it; any
			// pending step is cancelled first so one step is queued, due 4000 ms later.
			if(autoPlayTimer!=null){
				if(autoPlayTask!=null){
					autoPlayTask.cancel();
				}
				autoPlayTask=new DetailPicSpeakTimerTask(this);
				autoPlayTimer.schedule(autoPlayTask,4000);
			}
		
	}
	@Override
	public void onItemClick(View view, int position, CommonFooterView footer) {
		// position carries the drawable id of the tapped footer icon, as registered in onCreate.
		switch(position){
			case R.drawable.common_page_back:
				this.finish();
				break;
			case R.drawable.common_icon_download_fill:
				// A visible progress bar in the selected page means its picture is still loading,
				// so saving is refused with a toast.
				if(((ProgressBar)gallery.getSelectedView().findViewById(R.id.progressbar_waitting)).getVisibility() == View.VISIBLE){
					Toast.makeText(this, this.getResources().getString(R.string.pic_loading_wait), Toast.LENGTH_SHORT).show();
				}else{
					// Indeterminate dialog shown while saveTask writes the picture on a background
					// thread; getProgressDialog exposes it to the separate save classes.
					progressDialog=ProgressDialog.show(this, this.getResources().getString(R.string.pic_loading_title), this.getResources().getString(R.string.pic_loading_message),
											   true);
					Thread thread=new Thread(saveTask);
					thread.start();
				}
				break;
			case R.drawable.common_icon_blurbing:
				Intent intent=new Intent(this,WeiboShareActivity.class);
				intent.putExtra("app_article", currentArticle);
				intent.putExtra("app_article_weibo_rules",(WeiboRules)this.getIntent().getExtras().get("app_article_weibo_rules"));
				// images is indexed by the global gallery position.
				ImageContent img= images.get(gallery.getSelectedItemPosition());
				String imgUrl=null;
				if(img instanceof Image){
					imgUrl=((Image)img).getImage();
				}else if(img instanceof AdArticle){
					imgUrl=((AdArticle)img).getImage();
				}
				// The cached bitmap at screen width is watermarked and written to a file whose
				// path travels with the intent; the watermarked copy is recycled after writing.
				// With no cached bitmap, bitmap2file receives null.
				Bitmap bm=ImageUtility.getCachedImage(this,imgUrl,Utils.getScreenWidth(this),false);
				Bitmap bm2=bm==null?null:ImageUtility.addWatermark(this, bm);
				intent.putExtra("share_image_path",WeiboUtil.bitmap2file(bm2));
				if(bm2!=null)
					bm2.recycle();
				// The digest is the first digestLength (140) characters of the selected caption,
				// found by subtracting the article offset: gallery position 9 with offset 8
				// selects image 1. Ad articles send a null digest.
				String digest=null;
				Article article=this.articles.get(pageIndex);
				if(article instanceof PictureArticle){
					ArrayList<? extends ImageContent> imgs=new ArrayList<Image>();
					imgs=((PictureArticle)article).getArticleData();
					
					int pos=getPageOffset(pageIndex);
					String content=((Image)imgs.get(this.gallery.getSelectedItemPosition()-pos)).getContent();
					digest=content.substring(0, Math.min(digestLength, content.length()));
				}
				intent.putExtra("app_article_digest",digest);
				intent.putExtra("app_source_id",sourceId);
				this.startActivity(intent);
				break;
			case R.drawable.common_icon_favorite:{
				// Acts on lastArticle, the article most recently shown by showPage. flag 1 adds it
				// to the subject collection, 0 removes it; the cache is then flipped and the icon
				// redrawn without another provider query.
				if(lastArticle!=null){
					final long itemId=lastArticle.getId();
					final int type=lastArticle.getType();
					Boolean isCollected=isCollected(itemId,type);
					if(isCollected==null)
						isCollected=false;
					final int flag=isCollected?0:1;
					ArticleProvider provider=ArticleProvider.getInstance();
					if(flag != 0){
						provider.collect(this, itemId, type, category);
					}else{
						provider.delCollect(this, itemId, type, category, false);
					}
					isCollected=!isCollected;
					long articleId=ArticleProvider.virtualArticleId(itemId, type);
					collectStates.put(articleId,isCollected);
					refreshCollectIcon(lastArticle);
				}
			}
			break;
			case R.drawable.common_icon_blurb:
				// Starting schedules the first step and shows the active icon; stopping cancels
				// the pending step and restores the plain icon.
				if(!autoPlaying){
					startAutoPlay();
					footer.setNavItemFace(R.drawable.common_icon_blurb, R.drawable.common_icon_blurb_on);
					autoPlaying=!autoPlaying;
				}else{
					if(autoPlayTask!=null){
						autoPlayTask.cancel();
						autoPlayTask=null;
					}
					footer.setNavItemFace(R.drawable.common_icon_blurb, R.drawable.common_icon_blurb);
					autoPlaying=!autoPlaying;
				}
				break;
		}
	}
	private boolean isCollected(long itemId,int type){
		// Answers from collectStates when possible; on a miss asks ArticleProvider and caches its
		// answer.
		long articleId=ArticleProvider.virtualArticleId(itemId, type);
		Boolean isCollected=collectStates.get(articleId);
		if(isCollected==null){
			ArticleProvider provider=ArticleProvider.getInstance();
			isCollected=provider.isCollected(this,itemId,type, category);	
			collectStates.put(articleId, isCollected);
		}
		return isCollected;
	}
	private void refreshCollectIcon(Article article){
		boolean isCollected=false;
		if(article!=null){
			isCollected=isCollected(article.getId(),article.getType());
		}
		// A null article shows the plain icon.
		int res=isCollected?R.drawable.common_icon_favorite_on:R.drawable.common_icon_favorite;
		footer.setNavItemFace(R.drawable.common_icon_favorite,res);
	}
	
	private Runnable saveTask=new SaveImageTask(this);
	private Handler uiHandler=new SaveImageHandler(this);
	public static Handler getUiHandler(DetailPicSpeakActivity activity){
		return activity.uiHandler;
	}
	public static void saveBitmap(Bitmap bm,String pictureName) throws IOException{
		File f = new File(picDir);
		// mkdir creates only this final directory, so the folder stays missing if its parent does
		// not exist.
		if (!f.exists()) {
			f.mkdir();
		}
		File pic=new File(picDir+pictureName);
		// Writes the bitmap as a JPEG at quality 100, replacing any file of that name; the stream
		// is closed even when compressing or flushing throws.
		BufferedOutputStream outStreamObj=new BufferedOutputStream(new FileOutputStream(pic));
		try{
			bm.compress(CompressFormat.JPEG,100, outStreamObj);
			outStreamObj.flush();
		}finally{
			outStreamObj.close();
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the shared list borrowed in onCreate, then stops auto-play; cancelling the
		// timer ends its thread.
		ChannelPicGridActivity.unlockPicsData(this);
		if(autoPlayTask!=null){
			autoPlayTask.cancel();
			autoPlayTask=null;
		}
		if(autoPlayTimer!=null){
			autoPlayTimer.cancel();
			autoPlayTimer=null;
		}
		super.onDestroy();
	}
	@Override
	public void onDetachedFromWindow() {
		// The attach state is stored so a panel created later by onAdReturn learns it, and
		// forwarded to a panel that already exists.
		attachedToWindow=false;
		if(fingerAdPanel!=null){
			fingerAdPanel.onDetachedFromWindow();
		}
	}
	@Override
	public void onAttachedToWindow() {
		attachedToWindow=true;
		if(fingerAdPanel!=null){
			fingerAdPanel.onAttachedToWindow();
		}
	}
	private boolean attachedToWindow=false;
	@Override
	public void onAdReturn(ArrayList<AdArticle> pages,int adType, int tag) {
		// Only the first returned ad of type 8 is used, and only if it is a finger ad; the panel
		// is created once and reused. Recording sourceId keeps onCreate from loading this ad again
		// in the same task.
		if(pages==null||pages.size()<=0)
			return;
		switch(adType){
		case 8:
			AdArticle article=pages.get(0);
			if(article instanceof AdFingerArticle){
				if(fingerAdPanel==null){
					fingerAdPanel=new FingerAdPanel(getWindow(),this);
				}
				fingerAdPanel.setAttacheToWindowState(attachedToWindow);
				fingerAdPanel.setFingerAd((AdFingerArticle)article);
				fingerAdPanel.tryShow();
				adRecordList.add(sourceId);
			}
			break;
		}
	}
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Keeps footer visibility and the current article across a configuration change; onCreate
		// reads them back with the same keys.
		Map map=new HashMap();
		map.put("hide",footerHidden);
		map.put("index",pageIndex);
		return map;
	}
	public static void handleAdClick(DetailPicSpeakActivity activity,AdArticle article){
		// Ads without a click action do nothing, not even the callback request.
		AdAreaDesc clickAction=article.getClickAction();
		if(clickAction==null)
			return;
		int adType = clickAction.getAdType();
		String url=clickAction.getUrl();
		// Type 1 opens the URL in WebActivity, 2 hands it in a new task to any app that can view
		// it, 3 plays it in VideoActivity; other types only send the callback.
		switch(adType){
		case 1: {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("app_browser_url", url);
			activity.startActivity(intent);
		}
		break;
		case 2: {
			Uri uri = Uri.parse(url);
			Intent intentUrl = new Intent(Intent.ACTION_VIEW, uri);
			intentUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intentUrl);
		}
			break;
		case 3:
		{
			Intent intent=new Intent(activity,VideoActivity.class);
			intent.putExtra("app_video_url",url);
			activity.startActivity(intent);
		}
		}
		// Sends the ad's click callback URL as a GET after the action has been started.
		String adUrl=article.getClickCallback();
		if(adUrl!=null){
			ConnectionHelper conn=ConnectionHelper.obtainInstance();
			conn.httpGet(adUrl, 0, null);
		}
	}
	public static void toggleChrome(DetailPicSpeakActivity activity,boolean hide){
		// Flips footerHidden. When revealing, the footer always shows and hide decides whether the
		// caption panel stays hidden; when hiding, footer and caption panel both go away.
		if(activity.footerHidden){
			activity.footer.setVisibility(View.VISIBLE);
			if(hide){
				activity.infoScroll.setVisibility(View.GONE);
			}else{
				activity.showInfoPanel();
			}
			activity.footerHidden=!activity.footerHidden;
		}else{
			activity.footer.setVisibility(View.GONE);
			activity.infoScroll.setVisibility(View.GONE);
			activity.footerHidden=!activity.footerHidden;
		}
	}
	private void showInfoPanel(){
		// Sizes the caption panel to a third of the screen height, anchored directly above the
		// footer, then shows it.
		LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT,getResources().getDisplayMetrics().heightPixels/3);
		params.addRule(RelativeLayout.ABOVE,R.id.speak_footer);
		infoScroll.setLayoutParams(params);
		infoScroll.setVisibility(View.VISIBLE);
	}
}
