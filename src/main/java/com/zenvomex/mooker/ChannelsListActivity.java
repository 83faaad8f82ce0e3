/*
 * Lists the channel sources of one catalog so the user can mark and unmark subscriptions, then
 * writes the changes to the db when OK is tapped. The catalog id and name come from the intent. A
 * special new-source catalog brings its source list in the intent and disables refreshing. Any
 * other non-negative id fetches the sources over HTTP, and the results go to a
 * ChannelsListResultReceiver built with this activity. markSubscribed syncs mark states with the
 * subscribed ids stored in the db, and finish reports through the result code whether any
 * subscription changed.
 */
package com.zenvomex.mooker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.FlurryConstants;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.donews.agent.DonewsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChannelsListAdapter;
import unnamed.ChannelsListResultReceiver;

public class ChannelsListActivity extends BaseActivity
        implements CommonFooterView.OnNavClickListener, PullToRefreshBase.OnRefreshListener {

  private PullToRefreshListView pullRefreshList;
  private ArrayList<Source> sources;
  private ChannelsListAdapter sourceAdapter;
  /**
   * Subscribed source ids read from the db, rebuilt on each markSubscribed call.
   */
  private ArrayList<Integer> markedSourceIds;
  /**
   * Pixel height of 50 density-independent pixels, set in onCreate.
   */
  private int rowHeight;

  //from intent
  private int catalogId = -1;
  private String catalogName;

  // Receiver From Connection
  private ConnectionHelper.RequestReceiver requestReceiver
          = new ChannelsListResultReceiver(this);

  /**
   * Set when OK applies at least one changed mark; finish turns it into RESULT_OK.
   */
  private boolean sourcesChanged = false;
  /**
   * True only for the new-source catalog, where the list comes from the intent.
   */
  private boolean hasPresetList;

  //static accessors used by helper classes
  public static PullToRefreshListView getPullRefreshList(ChannelsListActivity activity) {
    return activity.pullRefreshList;
  }

  public static ArrayList<Source> getSources(ChannelsListActivity activity) {
    return activity.sources;
  }

  /**
   * Replaces only the list reference; mark states from the db are applied when refreshMarkStates
   * runs.
   */
  public static void setSources(ChannelsListActivity activity, ArrayList<Source> sources) {
    activity.sources = sources;
  }

  public static ChannelsListAdapter getSourceAdapter(ChannelsListActivity activity) {
    return activity.sourceAdapter;
  }

  public static int getRowHeight(ChannelsListActivity activity) {
    return activity.rowHeight;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();

    catalogId = i.getIntExtra("app_source_catalog_id", -1);
    this.catalogName = i.getStringExtra("app_source_catalog_name");

    // The preset-list branch skips the negative-id check, so that catalog id is accepted whatever
    // its value.
    if (catalogId == ChannelCatalogsActivity.NEW_SOURCE_CATEGORY_ID) {
      //source list passed in by the intent
      hasPresetList = true;
      sources = i.getParcelableArrayListExtra("app_source_new_list");
      // Marking runs before any view exists because the preset list is already complete.
      this.markSubscribed();
    } else {
      if (catalogId < 0) {
        finish();
        if (CommonParam.DEBUG) {
          Log.w("ChannelsListActivity", "bad catalog Id:" + catalogId);
        }
        return;
      }
    }


    setContentView(R.layout.channels_list);

    // For example, a density of 2.0 gives 100 pixels and 1.5 gives 75.
    rowHeight = (int) (50 * getResources().getDisplayMetrics().density);
    CommonFooterView footerView = (CommonFooterView) findViewById(R.id.footer_nav);
    footerView.addFromLeft(R.drawable.btn_back);
    footerView.addFromRight(R.drawable.btn_ok);
    footerView.addFromRight(R.drawable.btn_back_top);
    footerView.setOnNavClickListener(this);

    sourceAdapter = new ChannelsListAdapter(this);
    pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    //Set a listener to be invoked when the list should be refreshed.
    pullRefreshList.setOnRefreshListener(this);
    pullRefreshList.addTitleView(this.getApplicationContext(), this.catalogName);

    ListView actualListView = pullRefreshList.getRefreshableView();

    actualListView.setAdapter(sourceAdapter);

    // A preset list needs no network, so the refresh indicator is closed and both pull-to-refresh
    // and load-more are turned off.
    if (hasPresetList) {
      pullRefreshList.onRefreshComplete();
      pullRefreshList.setPullToRefreshEnabled(false);
      pullRefreshList.setLoadMoreEnable(false);
    } else {
      //request the sources of the catalog
      pullRefreshList.setRefreshingAuto(this);
      // The refresh indicator is shown first, then the same request that onRefresh repeats is
      // sent.
      this.requestSources(catalogId);
    }
    ModelUtility.checkBg(findViewById(R.id.main));
  }

  private void requestSources(int catalogId) {
	String url=ServerAPI.getSources(this, catalogId);
	Log.i("分类频道url",url);
    // Results arrive at requestReceiver rather than here; the 0 argument is passed unchanged to
    // httpGet.
    getConnection().httpGet(url, 0, requestReceiver);
  }

  /**
   * Called when the list should be refreshed.
   */
  @Override
  public void onRefresh() {
    // A pull reloads the whole catalog; no timestamp or paging is involved.
    requestSources(catalogId);
  }

  public static void refreshMarkStates(ChannelsListActivity activity) {
    (activity).markSubscribed();
  }


  //mark sources that are already subscribed in the db
  private void markSubscribed() {
    // Nothing happens when sources is null or empty, so markedSourceIds may stay null.
    if (this.sources != null) {
      int sourceSize = this.sources.size();
      if (sourceSize > 0) {
        //init marked source ids
        if (this.markedSourceIds == null) {
          this.markedSourceIds = new ArrayList<Integer>();
        } else {
          this.markedSourceIds.clear();
        }

        //init cache with db data
        Cursor c = MookerDB.getSourceIds(this.getContentResolver());
        // Column 1 of each db row is taken as the source id, and the cursor is closed after all
        // rows are read.
        if (c.moveToFirst()) {
          do {
            this.markedSourceIds.add(c.getInt(1));
          } while (c.moveToNext());
        }
        c.close();

        //check Source with markedSourceIds
        Source source;
        for (int i = 0; i < sourceSize; i++) {
          source = this.sources.get(i);
          if (source != null) {
            // A source is marked exactly when its id appears among the db ids.
            if (this.markedSourceIds.contains(source.getSourceId())) {
              source.initMarkState(true);
            } else {
              source.initMarkState(false);
            }
          }
        } //for(each source)
      }//if(souceSize > 0)
    }//if(sources != null)
  }

  @Override
  public void onItemClick(View v, int which, CommonFooterView footer) {
    switch (v.getId()) {
      case R.drawable.btn_back:
        finish();
        break;
      case R.drawable.btn_ok:
        //apply changed subscriptions to the db
        if (this.sources != null) {
          int sourceSize = this.sources.size();
          if (sourceSize > 0) {
            Source source;
            for (int i = 0; i < sourceSize; i++) {
              source = this.sources.get(i);
              if (source != null) {
                // Only sources that report a changed mark cause db writes or analytics.
                if (source.isMarkChanged()) {
                  this.sourcesChanged = true;
                  // A marked source is inserted with the analytics calls below; an unmarked one is
                  // deleted by id and type.
                  if (source.isMarked()) {
                    // New subscriptions are stored under this activity's catalogId, not a catalog
                    // read from the source.
                    MookerDB.addSourceId(getContentResolver(),
                            source.getSourceId(), catalogId,
                            source.getType(),
                            Utils.boolToInt(source.isAd()), source.getName(), source.getIcon());

                    //订阅统计
                    Map<String, String> values = new HashMap<String, String>();
                    values.put(FlurryConstants.PARAM_ID, String.valueOf(source.getSourceId()));
                    values.put(FlurryConstants.PARAM_NAME, source.getName());
                    // Two analytics calls follow the insert: an agent event named AddSource, and a
                    // server statistics call with event code 8 and the source id.
                    DonewsAgent.onEvents(this, "AddSource");

                    values.clear();
                    values.put("id", String.valueOf(source.getSourceId()));
                    ServerStatisticsAPI.onStatistics(this, "8", values);
                  } else {
                    //delsourceId from Db
                    MookerDB.delSourceId(getContentResolver(),
                            source.getSourceId(),
                            source.getType());
                  }
                }
              }
            }
          }
        }
        // finish runs after the loop, so the result code covers every write made here.
        finish();
        break;
      case R.drawable.btn_back_top:
        // While a refresh runs the tap is ignored. Otherwise the list jumps to row 0 when it has
        // rows, and an empty list is only laid out again.
        if (pullRefreshList.isRefreshing()) {
          //do nothing
        } else {
          ListView mListView = pullRefreshList.getRefreshableView();
          if (mListView != null) {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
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
  public void finish() {
    // The result code is set inside finish, so it applies to every exit path, including the early
    // exit in onCreate.
    if (sourcesChanged) {
      setResult(Activity.RESULT_OK);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    super.finish();
  }
}
