/*
 * Pages through a list of articles, building one picture-news page per article for a
 * MultiPageAdapter. Each page gets a header chosen by the style code, the article's title, sharer
 * and time, and a body that is either a freshly created web view fed through WebViewImageDriver,
 * or a video preview followed by its text in a web view. The page also sizes its viewpoint area,
 * asks the host to load viewpoint data, and lists related subjects other than the adapter's own.
 * Taps go to small listener objects that hold this adapter and reach its context and OnClickAction
 * through the static accessors. setOnClickAction must be called before the first page is built,
 * because getPageView calls it unconditionally.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.html.LoadingWebView;
import com.zenvomex.mooker.html.WebViewImageDriver;
import com.zenvomex.mooker.html.WebViewImageDriver.WebContentActionListener;
import com.zenvomex.mooker.model.SubjectIndex;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VideoArticleData;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.AdView;
import com.zenvomex.mooker.widget.ImageTitleLayout;
import com.zenvomex.mooker.widget.ViewPointView;
import com.zenvomex.mooker.widget.ViewPointView.OnViewPointClick;
import com.zenvomex.mooker.widget.pageview.MultiPageAdapter;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.PicArticleWebListener;
import unnamed.PicArticleVideoListener;
import unnamed.PicArticleShareListener;
import unnamed.PicArticleItemListener;
import unnamed.PicArticleViewPointListener;
import com.zenvomex.mooker.model.Viewpoint;

public class PicArticleAdapter extends MultiPageAdapter {
    private Context context;
    private ArrayList<Article> articles;
    /**
     * Mutable: styles 3, 4, 7 and the default branch overwrite it on every page, so after the
     * first such page the title passed in is gone for good.
     */
    private String title;
    private String imageUrl;
    /**
     * Subject the pages belong to; the page leaves it out of the related-subjects list.
     */
    private long subjectId;
    private int style;
    /**
     * Static accessors give the listener classes in another package read access to private fields.
     */
    public static Context getContext(PicArticleAdapter dest) {
		return dest.context;
	}

	public static PicArticleAdapter.OnClickAction getOnClickAction(PicArticleAdapter dest) {
		return dest.onClickAction;
	}
    /**
     * Each listener is built with this adapter and shared by all pages.
     */
    private WebViewImageDriver.WebContentActionListener webContentListener = new PicArticleWebListener(this);
    private View.OnClickListener sharedByClickListener = new PicArticleShareListener(this);
    private AdapterView.OnItemClickListener relateItemClickListener = new PicArticleItemListener(this);
    private PicArticleAdapter.OnClickAction onClickAction;
    private View.OnClickListener imageClickListener = new PicArticleVideoListener(this);
    private ViewPointView.OnViewPointClick viewPointClickListener = new PicArticleViewPointListener(this);

    public void setOnClickAction(PicArticleAdapter.OnClickAction action) {
        onClickAction = action;
    }

    public PicArticleAdapter(Context context, ArrayList<Article> articles, String title, String imageUrl, long id, int style) {
        this.context = context;
        this.articles = articles;
        this.title = title;
        this.imageUrl = imageUrl;
        this.subjectId = id;
        this.style = style;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used as is, so it must not be null.
        return articles.size();
    }

    @Override
    public View getPageView(int position, View convertView, ViewGroup parent) {
        PicArticleAdapter.ViewHolder holder;
        if (convertView == null) {
            // First use of a page view inflates the layout, caches its children in a holder, and
            // applies theme colours and fonts once.
            convertView = View.inflate(context, R.layout.picture_news_view, null);
            holder = new PicArticleAdapter.ViewHolder(this);
            holder.imageTitle = (ImageTitleLayout) convertView.findViewById(R.id.imageTitle);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.sharedByView = (TextView) convertView.findViewById(R.id.sharedBy);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.contentContainer);
            holder.viewPoint = (ViewPointView) convertView.findViewById(R.id.viewPoint);
            holder.relateList = (ListView) convertView.findViewById(R.id.relate_list);
            holder.adView = (AdView) convertView.findViewById(R.id.adView);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLyt);
            
            ModelUtility.checkBg(holder.imageTitle);
            ModelUtility.checkWithDeepColor(holder.titleView);
            ModelUtility.checkWithLightColor(holder.sharedByView);
            ModelUtility.checkWithLightColor(holder.timeView);
            ModelUtility.checkBg(PicArticleAdapter.ViewHolder.getRootLayout(holder));
            
            Fonts.smallTitleFont(holder.titleView);
            Fonts.defaultFont(holder.sharedByView);
            Fonts.defaultFont(holder.timeView);
            convertView.setTag(holder);
        } else {
            holder = (PicArticleAdapter.ViewHolder) convertView.getTag();
            if (holder.contentContainer != null) {
                if (holder.contentContainer.getChildCount() > 0) {
                    // On reuse, the previous page's body views are removed before new ones are
                    // added, and a web view among them is destroyed once removed.
                    for (int i = holder.contentContainer.getChildCount() - 1; i >= 0; i--) {
                        // Walking from the last index down keeps the remaining indices valid as
                        // each child is removed.
                        View child = holder.contentContainer.getChildAt(i);
                        holder.contentContainer.removeViewAt(i);
                        if (child instanceof WebView) {
                            ((WebView) child).destroy();
                        }
                    }
                }
            }

        }

        // The ad view is hidden on every page, including recycled ones.
        holder.adView.setVisibility(View.GONE);
        Article article = articles.get(position);
        // Styles 1, 2 and 5 use the given image URL, and 6 uses a fixed icon; 3, 4 and 7 replace
        // both title and image. Style 8 keeps a non-empty title and URL and fills in defaults for
        // empty ones, and any other code falls back to the default title and image.
        switch (style) {
            case 1:
                holder.imageTitle.setImage(imageUrl);
                break;
            case 2:
                holder.imageTitle.setImage(imageUrl);
                break;
            case 3:
                title = context.getResources().getString(R.string.title_feeds_pic);
                holder.imageTitle.setImageResId(R.drawable.feeds_logo);
                break;
            case 4:
                title = context.getResources().getString(R.string.title_info_article);
                holder.imageTitle.setImageResId(R.drawable.default_hdx);
                break;
            case 5:
                holder.imageTitle.setImage(imageUrl);
                break;
            case 6:
                holder.imageTitle.setImageResId(R.drawable.icon_mooker);
                break;
            case 7:
                title = context.getResources().getString(R.string.tab_eConomic);
                holder.imageTitle.setImageResId(R.drawable.default_hdx);
                break;
            case 8:
                if (TextUtils.isEmpty(title)) {
                    title = context.getResources().getString(R.string.article_push);
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    holder.imageTitle.setImageResId(R.drawable.default_image);
                } else {
                    holder.imageTitle.setImage(imageUrl);
                }
                break;
            default:
                title = context.getResources().getString(R.string.default_title);
                holder.imageTitle.setImageResId(R.drawable.default_news);
                break;
        }

        // Styles 1, 2, 5 and 6 still need a title, so an empty one falls back to the default text.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.default_title);
        }

        holder.imageTitle.setTitleLabel(title);
        holder.titleView.setText(article.getTitle());
        holder.sharedByView.setText(article.getSharedBy());
        holder.sharedByView.setOnClickListener(sharedByClickListener);
        holder.timeView.setText(ArticleUtils.formatArticleTime(article));
        
        // A new web view is created for every page build; its tag is the holder, so the driver's
        // callbacks can find the page.
        LoadingWebView webView = new LoadingWebView(context);
        webView.setTag(holder);
        WebViewImageDriver driver = new WebViewImageDriver(webView);
        driver.setWebContentActionListener(webContentListener);

        PicArticleAdapter.ViewHolder.getRootLayout(holder).setVisibility(View.VISIBLE);
        PicArticleAdapter.ViewHolder.getRootLayout(holder).setFocusable(true);
        PicArticleAdapter.ViewHolder.getRootLayout(holder).setClickable(true);
        
        // 手动设置根布局的高度
        LinearLayout root = PicArticleAdapter.ViewHolder.getRootLayout(holder);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        float ph = 25;
        // The root height is the screen height minus 25 dp and 80 dp. For example, density 2 and
        // 1920 px give 1920 − 50 − 160 = 1710 px.
        int sh = (int) Math.ceil(density * ph);
        int pa = 80;
        int pa2 = (int) (density * pa);
        int h = metrics.heightPixels - sh - pa2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h);
        root.setLayoutParams(lp);
        
        // A true skin state selects the night web background colour.
        boolean skinStatus = SettingPreferenceUtil.getSkinState(context);
        if (skinStatus) {
            webView.setBackgroundColor(context.getResources().getColor(R.color.web_night_view_color));
        } else {
            webView.setBackgroundColor(context.getResources().getColor(R.color.web_view_color));
        }
        
        if (article instanceof ContentArticle) {
            driver.loadData((ContentArticle) article);
            holder.contentContainer.addView(webView);
        } else if (article instanceof VideoArticle) {
            // A video page shows its preview image at screen width with a play button, then its
            // text if any exists.
            VideoArticleData videoContent = ((VideoArticle) article).getContentData();
            if (videoContent != null) {
                View v = View.inflate(context, R.layout.cloudvideo_play_image, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.play_image);
                String url = videoContent.getVideoImage();
                ImageUtility.loadImage(imageView, url, Utils.getScreenWidth(context),
                        R.drawable.default_image_in_white_bg, true);
                ImageView startButton = (ImageView) v.findViewById(R.id.start_button);
                startButton.setImageResource(R.drawable.cloudvideo_play_button);
                startButton.setOnClickListener(imageClickListener);
                holder.contentContainer.addView(v);

                ArrayList<String> textContent = videoContent.getTexts();
                // Each entry is trimmed, and blank ones are dropped; the rest are wrapped in
                // paragraphs inside a throwaway ContentArticle. The web view is added whenever the
                // list is non-empty, even if every entry trims to nothing.
                if (textContent != null && textContent.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < textContent.size(); i++) {
                        String text = Utils.trim(textContent.get(i));
                        if (text.length() > 0) {
                            builder.append("<p>" + text + "</p>");
                        }
                    }

                    ContentArticle a = new ContentArticle();
                    a.addTextContent(builder.toString());
                    driver.loadData(a);
                    holder.contentContainer.addView(webView);
                }
            }
        }

        // A web view that was not attached, as for a video without text or any other article type,
        // is destroyed right away.
        if (webView.getParent() == null) {
            webView.destroy();
        }

        // The host is asked to load viewpoint data on every page build, and onClickAction is
        // dereferenced here without a check.
        onClickAction.loadViewPointData(position);
        holder.viewPoint.setVisibility(View.VISIBLE);
        // The viewpoint block is 195 dp tall with 5 dp margins, and its loaded area is 150 dp. At
        // density 2 that is 390 px, 10 px margins and 300 px.
        int vph = (int) (195f * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, vph);
        int pad = (int) (5f * context.getResources().getDisplayMetrics().density);
        layoutParam.topMargin = pad;
        layoutParam.bottomMargin = pad;
        layoutParam.leftMargin = pad;
        layoutParam.rightMargin = pad;
        holder.viewPoint.setLayoutParams(layoutParam);
        LinearLayout lytOaded = (LinearLayout) holder.viewPoint.findViewById(R.id.lytOaded);
        int vh = (int) (150f * context.getResources().getDisplayMetrics().density);
        lytOaded.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, vh));
        lytOaded.setVisibility(View.VISIBLE);
        lytOaded.setClickable(true);
        ModelUtility.checkBg(lytOaded);
        LinearLayout lytLoading = (LinearLayout) holder.viewPoint.findViewById(R.id.lytLoading);
        lytLoading.setVisibility(View.GONE);
        holder.viewPoint.setOnViewPointClickListener(viewPointClickListener);
        
        ArrayList<SubjectIndex> subjects = article.getSubjects();
        if (subjects != null && subjects.size() > 0) {
            int dup = -1;
            // Finds the last subject whose id matches this adapter's subject; only that one entry
            // is removed from the article's subject list.
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i).getSubjectId() == subjectId) {
                    dup = i;
                }
            }

            if (dup != -1) {
                subjects.remove(dup);
            }

            if (subjects.size() > 0) {
                // A recycled page keeps its RelateSubAdapter and only swaps the data.
                RelateSubAdapter adapter = (RelateSubAdapter) holder.relateList.getAdapter();
                if (adapter == null) {
                    adapter = new RelateSubAdapter(context);
                    holder.relateList.setAdapter(adapter);
                }

                adapter.setRelateData(subjects);
                holder.relateList.setVisibility(View.VISIBLE);
                // The list height leaves room for one extra row. For example, 3 subjects at
                // density 2 give 4 × 110 = 440 px.
                int r = (int) ((subjects.size() + 1) * (55f * Utils.getScreenDensity(context)));
                holder.relateList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, r));
                holder.relateList.setOnItemClickListener(relateItemClickListener);
            } else {
                holder.relateList.setVisibility(View.GONE);
            }
        } else {
            holder.relateList.setVisibility(View.GONE);
        }

        // A recycled page is scrolled back to the top before being shown again.
        convertView.scrollTo(0, 0);
        return convertView;
    }

	/**
	 * Host callbacks that the page listeners forward user actions to; loadViewPointData is also
	 * called directly for each page built.
	 */
	public static interface OnClickAction {
	      public void checkandagree(Viewpoint viewpoint);
	      public void allviewpoint();
	      public void newClick();
	      public void shareClick();
	      public void imageClick(int position);
	      public void videoClick();
	      public void loadViewPointData(int position);
	      public void subListItemClick(int position);
	  }

	/**
	 * Caches a page's child views; it is stored as the page view's tag and read back on reuse.
	 */
	public static class ViewHolder {
	    ImageTitleLayout imageTitle;
	    TextView titleView;
	    TextView sharedByView;
	    TextView timeView;
	    LinearLayout contentContainer;
	    LinearLayout rootLayout;
	    ViewPointView viewPoint;
	    ListView relateList;
	    AdView adView;
	    final PicArticleAdapter adapter;

	    public ViewHolder(PicArticleAdapter adapter) {
	        this.adapter = adapter;
	    }

	    /**
	     * Static accessor for the package-private root layout, used when the page is built.
	     */
	    public static LinearLayout getRootLayout(PicArticleAdapter.ViewHolder dest) {
			return dest.rootLayout;
		}

	}
}
