/*
 * Shows the channel catalog loaded from the server as a pull-to-refresh expandable list, lets the
 * user search the loaded channels by name, jump to three hot channels and open a channel, and on
 * exit reports subscription changes to its caller. loadAllSources sends the request to
 * sourceListReceiver. The categories list is the one store that the adapter, the search filter,
 * the hot-position table and the subscription marking all walk. Static helpers that take the
 * activity as an argument read and write its private fields, such as the categories, search
 * results and change queues. onActivityResult rereads subscribed ids from the database and queues
 * a placeholder source, and finish turns those queues into a result state.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.common.FlurryConstants;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.ChannelHotSource;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.SourceCategory;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.SourceUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshExpandableListView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.donews.agent.DonewsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryAdapter;
import unnamed.ArticleListAdapter;
import unnamed.WeiboAuthCallback;
import unnamed.SourceListReceiver;
import unnamed.GroupClickListener;
import unnamed.GroupExpandListener;
import unnamed.ChildClickListener;
import unnamed.SearchInputTouchListener;
import unnamed.ListItemClickListener;
import unnamed.NickLoginCallback;

/**
 * 1.显示其它频道列表
 * 2.搜索频道
 */
public class ChannelCatalogsActivity extends BaseActivity implements View.OnClickListener, CommonFooterView.OnNavClickListener, PullToRefreshBase.OnRefreshListener {

    private PullToRefreshExpandableListView expandableListView;
    private CategoryAdapter categoryAdapter;
    /**
     * Loaded categories; setCategories can replace the whole list, and addNewSourcesCategory can
     * insert a synthetic group at index 0.
     */
    private List<SourceCategory> categories;

    /**
     * Catalog id of the synthetic group of newly launched channels that addNewSourcesCategory puts
     * first.
     */
    public static final int NEW_SOURCE_CATEGORY_ID = -1000;
    /**
     * Matches from the last filter pass; once created, the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<Source> searchResults;
    /**
     * Set in onCreate to 50 dp in pixels, e.g. 100 px at density 2.0, and read through
     * getItemHeight.
     */
    private int itemHeight = 0;
    /**
     * 是否有频道与关键字匹配的标志
     */
    private boolean hasSearchMatch = false;
    /**
     * true - 搜索模式
     */
    private boolean searchMode = false;
    private ListView searchListView;
    private ArticleListAdapter searchAdapter;
    private EditText searchInput;
    private TextView searchResultText;
    private LinearLayout searchLayout;
    private RelativeLayout loadingLayout;
    private TextView statusText;
    private ConnectionHelper.RequestReceiver sourceListReceiver = new SourceListReceiver(ChannelCatalogsActivity.this);
    private ProgressBar progressBar;
    private RelativeLayout categoryLayout;
    /**
     * One entry per hot source, in the same order, holding group_index and child_index, or null
     * when that source is in no category.
     */
    private List<HashMap<String, Integer>> hotSourcePositions;
    private TextView hotSourceName1, hotSourceName2, hotSourceName3;

    private String keyword;

    /**
     * Subscribed source ids read from the database by markSubscribedSources.
     */
    private ArrayList<Integer> subscribedSourceIds;

    /**
     * Set by any RESULT_OK from a started screen or through setHasChanges; decides whether finish
     * returns RESULT_OK with a state.
     */
    private boolean hasChanges = false;

    /**
     * Values sent back as app_source_state; stateUnchanged remains when no queued source reports a
     * changed mark.
     */
    private final int stateUnchanged = 2, stateSubscribed = 1, stateUnsubscribed = 0;
    private int resultState = stateUnchanged;

    /**
     * Queues filled by onActivityResult; finish only looks at each entry's mark-changed flag.
     */
    private List<Source> newlySubscribedSources = new ArrayList<Source>();
    private List<Source> otherChangedSources = new ArrayList<Source>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays closed on entry; the search field also starts with a hidden cursor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_channel_catalogs);

        itemHeight = (int) (50 * getResources().getDisplayMetrics().density);

        CommonFooterView footerView = (CommonFooterView) findViewById(R.id.nav_bar);
        // Footer items are later told apart in onItemClick by these drawable ids.
        footerView.addFromLeft(R.drawable.btn_back);
        footerView.addFromRight(R.drawable.btn_top);
        footerView.setOnNavClickListener(this);

        categories = new ArrayList<SourceCategory>();
        categoryAdapter = new CategoryAdapter(this);

        expandableListView = (PullToRefreshExpandableListView) findViewById(R.id.expandable_list_view);
        expandableListView.setOnRefreshListener(this);
        expandableListView.getRefreshableView().setAdapter(categoryAdapter);
        expandableListView.getRefreshableView().setOnGroupClickListener(new GroupClickListener(this));
        expandableListView.getRefreshableView().setOnGroupExpandListener(new GroupExpandListener(this));
        expandableListView.getRefreshableView().setOnChildClickListener(new ChildClickListener(this));

        hotSourceName1 = (TextView) findViewById(R.id.hot_source_name_1);
        hotSourceName2 = (TextView) findViewById(R.id.hot_source_name_2);
        hotSourceName3 = (TextView) findViewById(R.id.hot_source_name_3);
        hotSourceName1.setOnClickListener(this);
        hotSourceName2.setOnClickListener(this);
        hotSourceName3.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setCursorVisible(false);
        searchInput.setOnTouchListener(new SearchInputTouchListener(this));
        findViewById(R.id.search_go).setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_result_layout);
        searchResultText = (TextView) findViewById(R.id.search_result_text);
        searchListView = (ListView) findViewById(R.id.search_list_view);
        searchAdapter = new ArticleListAdapter(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new ListItemClickListener(this));
        searchResults = new ArrayList<Source>();


        categoryLayout = (RelativeLayout) findViewById(R.id.category_layout);

        ModelUtility.checkBg(findViewById(R.id.search_bg), R.color.search_bg);
        ModelUtility.checkBg(findViewById(R.id.search_frame), R.drawable.search_frame);
        ModelUtility.checkBg(findViewById(R.id.search_go), R.drawable.search_btn_bg);
        ModelUtility.checkTextStyle(searchInput, R.color.global_list_title_color, R.color.search_input_hint);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        statusText = (TextView) loadingLayout.findViewById(R.id.no_data_tip);
        statusText.setText(R.string.loading);
        progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // With the skin state set, the group rows, child rows and search rows all use the same
        // divider drawable.
        if (SettingPreferenceUtil.getSkinState(this)) {
            Drawable div = getResources().getDrawable(R.drawable.global_list_divider_line);
            expandableListView.getRefreshableView().setDivider(div);
            expandableListView.getRefreshableView().setChildDivider(div);
            searchListView.setDivider(div);
        }

        ModelUtility.checkBg(findViewById(R.id.catalogs_layout));

        // First load; pulling to refresh repeats it through onRefresh.
        loadAllSources();
    }

    /**
     * 打开频道
     */
    public static void openSource(ChannelCatalogsActivity activity, Source source) {
        if (source != null) {
            Intent intent = null;

            // Type picks the screen: 0 channel details, 1 picture grid, 2 and 3 a Weibo list that
            // needs authorization first.
            switch (source.getType()) {
                case 0:
                    intent = new Intent(activity, ChannelDetailsActivity.class);
                    intent.putExtra("app_source_id", source.getSourceId());
                    SourceUtility.stringSafePut(intent, "app_source_name", source.getName());
                    SourceUtility.stringSafePut(intent, "app_source_icon", source.getIcon());
                    break;
                case 1:
                    intent = new Intent(activity, ChannelPicGridActivity.class);
                    intent.putExtra("app_source_id", source.getSourceId());
                    SourceUtility.stringSafePut(intent, "app_source_name", source.getName());
                    SourceUtility.stringSafePut(intent, "app_source_icon", source.getIcon());
                    break;
                case 2:
                    // Without type 0 authorization, SSO login starts and nothing opens; the
                    // handler is stored so onActivityResult can forward results to it.
                    if (WeiboIDFactory.getStatus(activity, 0)) {
                        intent = new Intent(activity, WeiboListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("app_source_id", source.getSourceId());
                    } else {
                        activity.ssoHandler = new SsoHandler(activity);
                        activity.ssoHandler.authorize(new WeiboAuthCallback(activity));
                        return;
                    }
                    break;
                case 3:
                    if (WeiboIDFactory.getStatus(activity, 1)) {
                        intent = new Intent(activity, WeiboListActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("app_source_id", source.getSourceId());
                    } else {
                        // Without type 1 authorization, an implicit OAUTH action intent carrying
                        // type 1 is started in place of the list.
                        intent = new Intent();
                        intent.setAction("com.zenvomex.mooker.action.OAUTH");
                        intent.putExtra("type", 1);
                    }
                    break;
            }

            // Each started screen gets the current mark and the source; request code 0 brings its
            // result back to onActivityResult.
            intent.putExtra("app_source_subscibe", source.isMarked());
            intent.putExtra("app_source", source);
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Passes the id and token to the XWeibo nickname OAuth call, with a callback built from this
     * activity and the id.
     */
    public static void loginWeiboNick(ChannelCatalogsActivity activity, String weiboId, String accessToken) {
        NickLoginCallback callback = new NickLoginCallback(activity, weiboId);
        XWeibo.getInstance().oauth4Nick(weiboId, accessToken, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The old ids are copied before markSubscribedSources clears and refills the list, so
            // the check below compares old with new.
            List<Integer> previousIds = subscribedSourceIds == null
                    ? new ArrayList<Integer>() : new ArrayList<Integer>(subscribedSourceIds);
            // 更新订阅状态
            markSubscribedSources();

            // Marks changed, so search rows are refiltered while in search mode; otherwise only
            // the category rows are redrawn.
            if (searchMode) {
                filterSearchResults();
                searchAdapter.notifyDataSetChanged();
            } else {
                categoryAdapter.notifyDataSetChanged();
            }
            hasChanges = true;
            // A placeholder Source with its mark changed is queued, in the subscribed list only
            // when a new subscribed id appeared, otherwise in the other-changes list.
            Source s = new Source();
            s.changeMark(true);
            // E.g. old ids [5, 8] and new [5, 8, 12]: 12 is not in the old list, so the
            // placeholder joins newlySubscribedSources; if 8 is removed, leaving [5], the old list
            // contains it and the placeholder joins otherChangedSources.
            if (subscribedSourceIds != null && !previousIds.containsAll(subscribedSourceIds)) {
                newlySubscribedSources.add(s);
            } else {
                otherChangedSources.add(s);
            }

        }
        // Once openSource has created an SSO handler, every later result, OK or not, is also
        // passed to it.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 从已加载的频道中筛选
     */
    private void filterSearchResults() {
        hasSearchMatch = false;
        if (categories != null && categories.size() > 0) {
            if (searchResults == null) {
                searchResults = new ArrayList<Source>();
            } else {
                searchResults.clear();
            }

            for (int i = 0, len = categories.size(); i < len; i++) {
                List<Source> data = categories.get(i).getSources();
                for (int j = 0, len2 = data.size(); j < len2; j++) {
                    // String.contains makes this a case-sensitive substring match; each match gets
                    // the catalog id of the category it was found in, which syncSourceSubscription
                    // later stores.
                    if (data.get(j).getName().contains(keyword)) {
                        hasSearchMatch = true;
                        data.get(j).setCatalogId(categories.get(i).getCatalogId());
                        searchResults.add(data.get(j));
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadAllSources();
    }

    /**
     * 加载频道
     */
    private void loadAllSources() {
        String url = ServerAPI.getAllSources(this);
        Log.i("所有频道url", url);
        // Request id 0; the response is delivered to sourceListReceiver.
        getConnection().httpGet(url, 0, sourceListReceiver);
    }


    public static void buildHotSourcePositions(ChannelCatalogsActivity holder, List<ChannelHotSource> hotSources) {
        // The list is rebuilt on every call, so with no categories or no hot sources it stays
        // empty, and onClick then ignores the hot names.
        holder.hotSourcePositions = new ArrayList<HashMap<String, Integer>>();
        if (holder.categories != null && holder.categories.size() > 0 && hotSources != null && hotSources.size() > 0) {
            // 遍历
            for (int i = 0, len = hotSources.size(); i < len; i++) {
                HashMap<String, Integer> pos = null;
                // Example: hot id 42 as the third child of the second category gives {group_index:
                // 1, child_index: 2}; the pos == null test stops both inner loops at the first
                // match.
                for (int m = 0, len2 = holder.categories.size(); m < len2 && pos == null; m++) {
                    List<Source> data = holder.categories.get(m).getSources();
                    for (int j = 0, len3 = data.size(); j < len3 && pos == null; j++) {
                        // Exactly one entry is appended per hot source: its first occurrence, or
                        // null if it appears in no category. Entry k always matches hot source k.
                        if (data.get(j).getSourceId() == hotSources.get(i).getId()) {
                            pos = new HashMap<String, Integer>();
                            pos.put("group_index", m);
                            pos.put("child_index", j);
                        }
                    }
                }
                holder.hotSourcePositions.add(pos);
            }
        }
    }

    public static void showHotSourceNames(ChannelCatalogsActivity holder, List<ChannelHotSource> hotSources) {
        // Needs at least three hot sources, otherwise the labels keep their earlier text; entries
        // past the third are not shown.
        if (hotSources != null && hotSources.size() > 2) {
            holder.hotSourceName1.setText(hotSources.get(0).getName());
            holder.hotSourceName2.setText(hotSources.get(1).getName());
            holder.hotSourceName3.setText(hotSources.get(2).getName());
        }
    }

    public static void addNewSourcesCategory(ChannelCatalogsActivity holder, List<Source> newSources) {
        // Acts only when the source preferences flag app_source_have_new is set; an empty list
        // clears the flag instead of adding a group.
        boolean haveNew = Keys.source(holder).getBoolean("app_source_have_new", false);
        if (haveNew && newSources != null) {
            if (newSources.size() > 0) {
                StringBuilder names = new StringBuilder();
                for (int i = 0, len = newSources.size(); i < len; i++) {
                    names.append(newSources.get(i).getName()).append(",");
                }
                // Drops the trailing comma, so names A and B give the description "A,B".
                if (names.length() > 0) {
                    names.deleteCharAt(names.length() - 1);
                }
                SourceCategory c = new SourceCategory();
                c.setCatalogId(NEW_SOURCE_CATEGORY_ID);
                c.setCatalogName("最新上线频道");
                c.setDescription(names.toString());
                c.setSources(newSources);

                // Both branches make the new-channel group the first group; categories must
                // already be non-null here.
                if (holder.categories.size() > 0) {
                    holder.categories.add(0, c);
                } else {
                    holder.categories.add(c);
                }
            } else {
                holder.clearNewSourceFlag();
            }
        }
    }

    public static void refreshSubscribeStates(ChannelCatalogsActivity holder) {
        holder.markSubscribedSources();
    }

    private void markSubscribedSources() {
        // Does nothing until categories are loaded, so subscribedSourceIds keeps its earlier
        // contents.
        if (categories != null && categories.size() > 0) {
            if (subscribedSourceIds == null) {
                subscribedSourceIds = new ArrayList<Integer>();
            } else {
                subscribedSourceIds.clear();
            }

            Cursor cur = MookerDB.getSourceIds(getContentResolver());
            if (cur.moveToFirst()) {
                do {
                    // The value in column index 1 is taken as the source id and compared with
                    // getSourceId below.
                    subscribedSourceIds.add(cur.getInt(1));
                } while (cur.moveToNext());
            }
            cur.close();

            // Every non-null source in every category gets its mark reset to match the database,
            // whatever it showed before.
            for (int i = 0, len = categories.size(); i < len; i++) {
                List<Source> data = categories.get(i).getSources();
                if (data != null && data.size() > 0) {
                    for (int j = 0; j < data.size(); j++) {
                        Source s = data.get(j);
                        if (s != null) {
                            if (subscribedSourceIds.contains(s.getSourceId())) {
                                s.initMarkState(true);
                            } else {
                                s.initMarkState(false);
                            }
                        }
                    }
                }
            }
        }
    }

    private void clearNewSourceFlag() {
        // commit writes synchronously; this runs on every finish and when the new-source list is
        // empty.
        SharedPreferences.Editor editor = Keys.source(this).edit();
        editor.putBoolean("app_source_have_new", false);
        editor.commit();
    }

    /**
     * These static accessors expose private state to code holding the activity; setCategories
     * swaps the list reference without notifying the adapter.
     */
    public static PullToRefreshExpandableListView getExpandableListView(ChannelCatalogsActivity holder) {
        return holder.expandableListView;
    }

    public static EditText getSearchInput(ChannelCatalogsActivity holder) {
        return holder.searchInput;
    }

    public static TextView getStatusText(ChannelCatalogsActivity holder) {
        return holder.statusText;
    }

    public static RelativeLayout getLoadingLayout(ChannelCatalogsActivity holder) {
        return holder.loadingLayout;
    }

    public static CategoryAdapter getCategoryAdapter(ChannelCatalogsActivity holder) {
        return holder.categoryAdapter;
    }

    public static void setCategories(ChannelCatalogsActivity holder, List<SourceCategory> categories) {
        holder.categories = categories;
    }

    public static List<SourceCategory> getCategories(ChannelCatalogsActivity holder) {
        return holder.categories;
    }

    public static List<Source> getSearchResults(ChannelCatalogsActivity holder) {
        return holder.searchResults;
    }

    public static int getItemHeight(ChannelCatalogsActivity holder) {
        return holder.itemHeight;
    }

    public static void setSearchMode(ChannelCatalogsActivity holder, boolean mode) {
        holder.searchMode = mode;
    }

    public static void setHasChanges(ChannelCatalogsActivity holder, boolean hasChanges) {
        holder.hasChanges = hasChanges;
    }

    public static List<Source> getNewlySubscribedSources(ChannelCatalogsActivity holder) {
        return holder.newlySubscribedSources;
    }

    public static List<Source> getOtherChangedSources(ChannelCatalogsActivity holder) {
        return holder.otherChangedSources;
    }

    @Override
    public void finish() {
        clearNewSourceFlag();
        // hasChanges decides between returning RESULT_OK with a state and returning
        // RESULT_CANCELED with no extras.
        if (hasChanges) {
            int sSize = newlySubscribedSources.size();
            int oSize = otherChangedSources.size();

            // Subscriptions take precedence: when the subscribed queue has entries, the other
            // queue is never examined. For example, one queued new subscription and two other
            // changes give stateSubscribed.
            if (sSize > 0) {
                // 设置返回状态
                for (int i = 0; i < sSize; i++) {
                    if (newlySubscribedSources.get(i).isMarkChanged()) {
                        resultState = stateSubscribed;
                    }
                }
            } else if (oSize > 0) {
                // 设置返回状态
                for (int i = 0; i < oSize; i++) {
                    if (otherChangedSources.get(i).isMarkChanged()) {
                        resultState = stateUnsubscribed;
                    }
                }
            }
            Intent i = new Intent();
            i.putExtra("app_source_state", resultState);
            setResult(RESULT_OK, i);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public void onItemClick(View item, int position, CommonFooterView footerView) {
        // Matched on the view id, which the footer sets from the drawable used when the item was
        // added.
        switch (item.getId()) {
            case R.drawable.btn_back:
                // Back leaves the search view first, the same as onBackPressed, and closes only
                // from the category view.
                if (searchLayout.isShown()) {
                    searchLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                break;
            case R.drawable.btn_top:
                // Ignored while refreshing; an empty adapter only gets a layout request, since
                // there is no row 0 to select.
                if (!expandableListView.isRefreshing()) {
                    ListView lv = expandableListView.getRefreshableView();
                    if (lv != null) {
                        ListAdapter adapter = lv.getAdapter();
                        if (adapter == null || adapter.getCount() <= 0) {
                            lv.requestLayout();
                        } else {
                            lv.setSelection(0);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (searchLayout.isShown()) {
            searchLayout.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.VISIBLE);
            categoryAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_go) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard and cursor before the results are shown.
            im.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchInput.setCursorVisible(false);


            // The search view is shown even for an invalid keyword, which only raises a toast.
            categoryLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);

            keyword = searchInput.getText().toString();
            // Rejects an empty keyword or one left blank after Utils.trim.
            if (TextUtils.isEmpty(keyword) || Utils.trim(keyword).length() == 0) {
                Toast.makeText(this, getString(R.string.keywords_invalid), Toast.LENGTH_SHORT).show();
            } else {
                // The map filled with PARAM_NAME is cleared before use. DonewsAgent receives only
                // the event name, and ServerStatisticsAPI receives code 10 with the keyword under
                // name.
                Map<String, String> m = new HashMap<String, String>();
                m.put(FlurryConstants.PARAM_NAME, keyword);
                DonewsAgent.onEvents(this, "SearchSource");
                m.clear();
                m.put("name", keyword);
                ServerStatisticsAPI.onStatistics(this, "10", m);

                // Matching runs over the categories already loaded; no request is sent for a
                // search.
                filterSearchResults();
                if (hasSearchMatch) {
                    searchResultText.setText(R.string.match_source);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    searchResultText.setText(R.string.no_match_source);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        } else if (hotSourcePositions != null && hotSourcePositions.size() >= 3) {
            switch (v.getId()) {
                case R.id.hot_source_name_1:
                    if (hotSourcePositions.get(0) == null) break;
                    // The group is expanded first, then the child is selected with expansion
                    // requested, so the list scrolls to that channel.
                    expandableListView.getRefreshableView().expandGroup(hotSourcePositions.get(0).get("group_index"));
                    expandableListView.getRefreshableView().setSelectedChild(
                            hotSourcePositions.get(0).get("group_index"),
                            hotSourcePositions.get(0).get("child_index"), true);
                    break;
                case R.id.hot_source_name_2:
                    if (hotSourcePositions.get(1) == null) break;
                    expandableListView.getRefreshableView().expandGroup(hotSourcePositions.get(1).get("group_index"));
                    expandableListView.getRefreshableView().setSelectedChild(
                            hotSourcePositions.get(1).get("group_index"),
                            hotSourcePositions.get(1).get("child_index"), true);
                    break;
                case R.id.hot_source_name_3:
                    if (hotSourcePositions.get(2) == null) break;
                    expandableListView.getRefreshableView().expandGroup(hotSourcePositions.get(2).get("group_index"));
                    expandableListView.getRefreshableView().setSelectedChild(
                            hotSourcePositions.get(2).get("group_index"),
                            hotSourcePositions.get(2).get("child_index"), true);
                    break;
            }
        }
    }

    public static void syncSourceSubscription(ChannelCatalogsActivity activity, Source source) {
        // Writes the current mark to the database: a marked source adds a row with catalog id,
        // type, ad flag as an int, name and icon, and an unmarked one is deleted by id and type.
        if (source != null) {
            if (source.isMarked()) {
                MookerDB.addSourceId(activity.getContentResolver(), source.getSourceId(),
                        source.getCatalogId(), source.getType(), Utils.boolToInt(source.isAd()),
                        source.getName(), source.getIcon());
            } else {
                MookerDB.delSourceId(activity.getContentResolver(), source.getSourceId(), source.getType());
            }
        }
    }

    /**
     * Set by openSource when Weibo SSO is needed; onActivityResult forwards results to it.
     */
    SsoHandler ssoHandler;
}
