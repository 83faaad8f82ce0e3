/*
 * Shows a pull-to-refresh list of picture articles for one source, which arrives in the intent as
 * an id, name, icon, subscription flag and optional Source; a negative id finishes the screen at
 * once. The article rows live in a static list shared by every open instance. Each instance
 * registers itself through lockPicsData in onCreate and deregisters through unlockPicsData in
 * onDestroy, and the list is emptied once no holder remains. The base class drives loading through
 * init and the URL and ad callbacks below, and onDataChanged redraws the rows. The footer offers
 * back, an optional subscribe button and a jump to the top, and finish reports through the result
 * code whether a subscription was added.
 */
package com.zenvomex.mooker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.adapter.ChannelPicsAdapter;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelPicGridItemClickListener;

 public class ChannelPicGridActivity extends AbsArticleListActivity
        implements CommonFooterView.OnNavClickListener {

  //static article(pic) data shared between activities
  private final static ArrayList<Article> picsCache = new ArrayList<Article>();
  //list of objects holding a reference to picsCache static data
  private final static ArrayList<Object> lockHolders = new ArrayList<Object>();

  private PullToRefreshListView pullRefreshList;
  //static data cache, referenced from picsCache
  private ArrayList<Article> pics;
  private ChannelPicsAdapter picsAdapter;
  private CommonFooterView footerView;

  private String sourceName;
  private String sourceIcon;
  //activity intent params
  private Source source;
  private int sourceId = -1;
  private int initState = ArticleProvider.category_channel;

  //if subscribed
  private boolean subscribed = false;
  /**
   * Set only when the subscribe button writes the source to the db; finish turns it into
   * RESULT_OK.
   */
  private boolean sourceChanged = false;

  private AdapterInnerItemClickListener itemClickListener = new ChannelPicGridItemClickListener(this);

  //static accessors used by helper classes
  public static ArrayList<Article> getPics(ChannelPicGridActivity activity) {
    return activity.pics;
  }

  public static int getSourceId(ChannelPicGridActivity activity) {
    return activity.sourceId;
  }

  public static String getSourceName(ChannelPicGridActivity activity) {
    return activity.sourceName;
  }

  public static String getSourceIcon(ChannelPicGridActivity activity) {
    return activity.sourceIcon;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (CommonParam.DEBUG) {
      Log.d("ChannelPicGridActivity", "static data before Act onCreate:" + pics);
    }

    Intent i = getIntent();

    // A missing id yields -1, which the check below rejects.
    sourceId = i.getIntExtra("app_source_id", -1);
    this.sourceName = i.getStringExtra("app_source_name");
    this.sourceIcon = i.getStringExtra("app_source_icon");

    subscribed = getIntent().getBooleanExtra("app_source_subscibe" , false);
    source = getIntent().getParcelableExtra("app_source");
    // Without a Source object there is nothing to write to the db, so the screen counts as already
    // subscribed and the subscribe button is never added.
    if(source == null) {
      subscribed = true;
    }
    if (sourceId < 0) {
      // Returning right after finish skips the layout and the locking. onDestroy still calls
      // unlockPicsData, which then has nothing to remove but still clears the cache if no other
      // holder is left.
      finish();
      //source id must be set
      if (CommonParam.DEBUG) {
        Log.w("ChannelPicGridActivity", "bad source Id:" + sourceId);
      }
      return;
    }

    setContentView(R.layout.channel_pic_grid);

    //lock and use static article data, meanwhile register this activity as holder
    pics = lockPicsData(this);

    footerView = (CommonFooterView)findViewById(R.id.footer_nav);
    footerView.addFromLeft(R.drawable.btn_back);
    if (!subscribed)
      footerView.addFromRight(R.drawable.btn_channel_subscribe);
    footerView.addFromRight(R.drawable.btn_back_top);
    footerView.setOnNavClickListener(this);

    picsAdapter = new ChannelPicsAdapter(this);
    picsAdapter.setAdapterInnerItemClickListener(itemClickListener);
    picsAdapter.setData(this.pics, false);

    pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    pullRefreshList.addPicSpeakTitleView(sourceName);

    ListView actualListView = pullRefreshList.getRefreshableView();
    actualListView.setAdapter(picsAdapter);

    //set default/intial state
    init(initState, this.sourceId, pullRefreshList, pics, 21);
  }

  @Override
  protected void onReadHisotryChangedOnRestart() {
    picsAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onDataChanged(List<Article> newData) {
    // newData is ignored; only a redraw is requested.
    picsAdapter.notifyDataSetChanged();
  }
  
  @Override
  protected String getLoadMoreUrl(String timeStamp, int type) {
    // Load-more passes the timestamp in the third slot and refresh passes it in the second, while
    // the initial load passes neither. For example, a refresh at timestamp T calls
    // getArticles(this, sourceId, T, null, type).
    return ServerAPI.getArticles(this, sourceId,null,timeStamp,type);
  }

  @Override
  protected String getRefreshUrl(String timeStamp, int type) {
    return ServerAPI.getArticles(this, sourceId,timeStamp,null,type);
  }

  @Override
  protected String getInitLoadUrl(int type) {
    return  ServerAPI.getArticles(this, sourceId,null,null,type);
  }

  @Override
  public int loadListAd(AdLoader.Callback callBack) {
    // The number passed to the loader together with this source id is also returned to the base
    // class: 4 here and 7 for the finger ad below.
    AdLoader.getInstance().loadAd(this, callBack, 4, sourceId);
    return 4;
  }

  @Override
  protected int loadFingerAd(AdLoader.Callback callBack) {
    AdLoader.getInstance().loadAd(this, callBack, 7, sourceId);
    return 7;
  }

  @Override
  public void onItemClick(View v, int which, CommonFooterView footer) {
    switch (which) {
      case R.drawable.btn_back:
        finish();
        break;
      case R.drawable.btn_channel_subscribe:
        // Subscribing writes the Source to the db once, then sets both flags, so a repeat tap does
        // nothing and finish reports RESULT_OK.
        if ( !subscribed && source != null) {
          MookerDB.addSourceId(getContentResolver(), source.getSourceId(),
                  source.getCatalogId(),source.getType() , Utils.boolToInt(source.isAd()),
                  source.getName(), source.getIcon());

          Toast.makeText(this, R.string.channel_subscribe_toast, Toast.LENGTH_SHORT).show();
          subscribed = true;
          sourceChanged = true;
        }
        // The button is hidden after any tap, even when no write happened.
        footerView.changeNavChildVisiable(R.drawable.btn_channel_subscribe, false);
        break;
      case R.drawable.btn_back_top:
        // While a refresh runs the tap is ignored. Otherwise the list jumps to row 0 when it has
        // rows, and an empty list is only laid out again.
        if (pullRefreshList.isRefreshing()) {
          //do nothing
        } else {
          ListView mListView = pullRefreshList.getRefreshableView();
          if (mListView!=null) {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter!=null && adapter.getCount()>0) {
              mListView.setSelection(0);
            } else {
              mListView.requestLayout();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    //release the static article data
    unlockPicsData(this);
  }


  //try lock and get static article data, meanwhile inc holders
  public static ArrayList<Article> lockPicsData(Object holder) {
    ArrayList<Article> cache = null;
    // A null holder registers nothing and gets null back instead of the cache.
    if (holder != null ) {
      lockHolders.add(holder);
      cache = ChannelPicGridActivity.picsCache;
    }
    return cache;
  }

  //release static article data, and dec holders
  public static void unlockPicsData(Object holder) {
    if (holder != null ) {
      lockHolders.remove(holder);
    }
    //clear the cache, if no hoders
    if (lockHolders.size() <= 0) {
      picsCache.clear();
    }
  }

  @Override
  public void finish() {
    // The result code is set here, so it reaches the caller whether finish comes from the back
    // button, the early exit in onCreate or elsewhere.
    if (sourceChanged) {
      setResult(Activity.RESULT_OK);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    super.finish();
  }
}
