/*
 * Shows the user's offline-download settings as a list and hands the changes to the offline
 * download service when the screen closes. onCreate builds the title bar and adapter, reads the
 * sources from MookerDB into the shared sources list, and binds to the service; the service
 * connection stores the binder through setOfflineService. Two settings rows sit in the same list
 * as the real sources. The mark toggles only edit Source objects in memory. finish walks the list
 * and sends each changed mark to the service, so the service must be bound by then.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.offlinedownload.IOfflineService;
import com.zenvomex.mooker.offlinedownload.OfflineUtilitys;
import com.zenvomex.mooker.offlinedownload.TaskStatus;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable;

import java.util.ArrayList;
import java.util.List;

import unnamed.OfflineManagerServiceConnection;
import unnamed.OfflineManagerAdapter;

public class OfflineManagerActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Null until the connection calls setOfflineService; finish calls it for every changed source.
	 */
	private IOfflineService offlineService;
    private OfflineManagerAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Filled once by loadSources; the two settings rows come first, then one row per offered
     * source.
     */
    private List<Source> sources = new ArrayList<Source>();
    private List<TaskStatus> taskStatuses;
    /**
     * Row height in pixels, derived from 50 dp.
     */
    private int itemHeight = 0;
    
   ServiceConnection serviceConnection = new OfflineManagerServiceConnection(this);
    
    /**
     * Settings rows that share the list with real sources; they are recognised by identity (==)
     * and skipped by the per-source logic.
     */
    private final Source downloadModelSource = new Source();
    private final Source loadPicSource = new Source();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Converts 50 dp to pixels: at density 2.0 this is 100 px, and at 1.5 it is 75 px.
		itemHeight = (int) (50 * getResources().getDisplayMetrics().density);
		setContentView(R.layout.offline_manager);
		View headTitle = null;
		LinearLayout layGroup = (LinearLayout) findViewById(R.id.title_group);
		// Picks the day or dark title layout to match the current display model.
		if(ModelUtility.getModel(this) == Styleable.Model.DAY){
			headTitle = LayoutInflater.from(this).inflate(R.layout.title_in_detail_slider, null);
		}else{
			headTitle = LayoutInflater.from(this).inflate(R.layout.title_in_detail_slider_black, null);
		}
		layGroup.addView(headTitle);
		ModelUtility.checkBg(layGroup);
		View backBtn = findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		Button allCloseBtn = (Button) findViewById(R.id.nav_title_all_off);
		allCloseBtn.setText("全部关闭");
		allCloseBtn.setOnClickListener(this);
		Fonts.defaultFont(allCloseBtn);
		Button allOpenBtn = (Button) findViewById(R.id.nav_title_all_on);
		allOpenBtn.setText("全部打开");
		allOpenBtn.setOnClickListener(this);
		Fonts.defaultFont(allOpenBtn);
		
		findViewById(R.id.nav_title_text).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.data_listview);
		Intent i=new Intent("com.zenvomex.mooker.OfflineService");
		// explicit, as service intents must be
		i.setPackage(getPackageName());
		listView.addTitleView(this,"离线设置");
		listView.setPullToRefreshEnabled(false);
		adapter = new OfflineManagerAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);
		// Sources are loaded before binding, so the list is already filled when the connection
		// later calls updateMarkStates.
		loadSources();
		this.bindService(i, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate.
		this.unbindService(serviceConnection);
		super.onDestroy();
	}
	
	public static List<Source> getSources(OfflineManagerActivity activity)
	{
		return activity.sources;
	}
	
	public static IOfflineService getOfflineService(OfflineManagerActivity activity)
	{
		return activity.offlineService;
	}
	
	public static void setOfflineService(OfflineManagerActivity activity,IOfflineService service)
	{
		activity.offlineService = service;
	}

	public static void setTaskStatuses(OfflineManagerActivity activity, List<TaskStatus> taskStatuses) {
		activity.taskStatuses =taskStatuses;
		
	}
	
	/**
	 * Marks each real source that has a task status with the same source id and unmarks the rest.
	 * If the status list is null or empty, the marks are left as they are, but the adapter is
	 * still refreshed.
	 */
	public static void updateMarkStates(OfflineManagerActivity activity)
	{
		if(activity.taskStatuses != null && activity.taskStatuses.size() > 0){
			final SparseArray<TaskStatus> sourceIdStatusMap = new SparseArray<TaskStatus>();
			for(TaskStatus status : activity.taskStatuses)
			{
				// When source ids repeat, the later status replaces the earlier one; only whether
				// an entry exists matters.
				sourceIdStatusMap.put(status.getSourceId(), status);
			}
			for(Source source : activity.sources)
			{
				// The settings rows keep the marks set in loadSources.
				if(source == activity.downloadModelSource || source == activity.loadPicSource)
				{
					continue;
				}
				TaskStatus status = sourceIdStatusMap.get(source.getSourceId());
				if(status != null)
				{
					source.initMarkState(true);
				}else
				{
					source.initMarkState(false);
				}
			}
			sourceIdStatusMap.clear();
		}
		activity.adapter.notifyDataSetChanged();
	}
	
	public static int getItemHeight(OfflineManagerActivity activity)
	{
		return activity.itemHeight;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.nav_title_all_off://全部关闭
			setAllMarks(false);
			break;
		case R.id.nav_title_all_on://全部打开
			setAllMarks(true);
			break;
		case R.id.nav_title_text:
			// Does nothing while a refresh is running. Otherwise it jumps to the first row, or
			// asks for a new layout when the list is empty.
			if(!listView.isRefreshing()){
				ListView lv = listView.getRefreshableView();
				if(lv != null){
					ListAdapter adapter = lv.getAdapter();
					if(adapter!=null && adapter.getCount()>0){
						lv.setSelection(0);
					}else{
						//reset to the defult size of the refreshable view
						lv.requestLayout();
					}
				}
			}
			break;
		}
	}
	
	/**全部打开或者关闭*/
	private void setAllMarks(boolean isMark)
	{
		// Null entries and the two settings rows are skipped, so "all on/off" only affects real
		// sources.
		for(Source source : sources)
		{
			if(source == null || source == downloadModelSource || source == loadPicSource)
			{
				continue;
			}
			// changeMark runs only when the mark really differs.
			if(source.isMarked() != isMark)
			{
				source.changeMark(isMark);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Becomes true if any row reports a changed mark. This happens even when the service call
		// for that row throws, so the result is RESULT_OK once any change was attempted.
		boolean flag = false;
		for(Source source : sources)
		{
			if(source != null && source.isMarkChanged())
			{
				if(source == downloadModelSource)
				{
					int downloadModelState;
					if(source.isMarked())
					{
						// A mark maps to model value 4, matching the value loadSources treats as
						// marked; no mark sends 2.
						downloadModelState = 4;
					}else
					{
						downloadModelState = 2;
					}
					// Each service call has its own try block, so one failing source does not stop
					// the rest from being sent.
					try {
						offlineService.notifyDownloadModelChanged(downloadModelState);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = true;
				}else if(source == loadPicSource)
				{
					boolean loadPic = source.isMarked();
					try {
						offlineService.setLoadPicture(loadPic);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = true;
				}else
				{
					int sourceId = source.getSourceId();
					try {
						// A marked source adds a task for its id and an unmarked one deletes it.
						if(source.isMarked())
							offlineService.addTask(sourceId);
						else 
							offlineService.delTask(sourceId);
						if (CommonParam.DEBUG)
							Log.d("OfflineManagerActivity","source task changed:"+source.getName()+"--state: "+(source.isMarked()?"added to task list":" removed from taskList"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = true;
				}
			}
		}
		if(flag)
		{
			setResult(RESULT_OK);
		}else
			setResult(RESULT_CANCELED);
		super.finish();
	}

	public static Source getDownloadModelSource(OfflineManagerActivity activity) {
		return activity.downloadModelSource;
	}

	public static Source getLoadPicSource(OfflineManagerActivity activity) {
		return activity.loadPicSource;
	}
	
	private void loadSources()
	{
		Cursor c = MookerDB.getSourceIds(getContentResolver());
		if(c != null)
		{
			// An empty cursor leaves the list empty, with not even the settings rows.
			if(c.moveToFirst()){
				
				int downloadModel = OfflineUtilitys.loadDownloadModel(this);
				switch (downloadModel) {
				// The stored download model counts as marked only when it equals 4; any other
				// value unmarks the row.
				case 4:
					downloadModelSource.initMarkState(true);
					break;
				default:
					downloadModelSource.initMarkState(false);
					break;
				}
			
				if(OfflineUtilitys.isNeedLoadPic(this))
				{
					loadPicSource.initMarkState(true);
				}else
				{
					loadPicSource.initMarkState(false);
				}
				
				sources.add(loadPicSource);
				sources.add(downloadModelSource);
				// In a do-while loop, continue jumps to the moveToNext test, so skipped rows still
				// move the cursor forward.
				do{
					// Column 3 holds the type, column 1 the source id, columns 4, 5, 6 and 9 the
					// ad flag, name, icon and update count.
					int type = c.getInt(3);
					// these source types are not offered for offline download
					if(type == 2)
						continue;
					if(type == 3)
						continue;
					if(type == -1001)
						continue;
					Source so = new Source();
					so.setAd(Utils.intToBool(c.getInt(4)));
					so.setIcon(c.getString(6));
					so.setName(c.getString(5));
					so.setSourceId(c.getInt(1));
					so.setType(type);
					so.setUpdateCount(c.getString(9));
					sources.add(so);
				}while(c.moveToNext()); 
			}
			c.close();
		}
	}
}
