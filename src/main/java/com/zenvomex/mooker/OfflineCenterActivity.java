/*
 * Shows the offline download tasks reported by a bound service and lets the user start or stop
 * them all at once. onCreate builds the list and binds the service through an explicit intent, and
 * the service is stored through setService. reload then pulls the task list, rebuilds sourceMap
 * from the MookerDB source cursor and deletes tasks whose source is missing. taskList and taskMap
 * hold the same tasks, one ordered for the adapter and one keyed by source id, and failedTasks
 * holds the tasks in status 4 or 5. The toggle button's text and allPaused follow whether
 * failedTasks is empty, except right after a successful button click.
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
import android.widget.TextView;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.offlinedownload.ICallback;
import com.zenvomex.mooker.offlinedownload.IOfflineService;
import com.zenvomex.mooker.offlinedownload.TaskStatus;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable;

import java.util.ArrayList;
import java.util.List;

import unnamed.OfflineCenterAdapter;
import unnamed.OfflineServiceConnection;
import unnamed.OfflineTaskCallback;

public class OfflineCenterActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView listView;
	static private String TAG = "OfflineCenterActivity";
	private IOfflineService service;
	/**
	 * Source id to Source for the usable rows of the source table, rebuilt on each reload that
	 * gets a cursor.
	 */
	private SparseArray<Source> sourceMap = new SparseArray<Source>();
	/**
	 * taskList keeps the order shown by the adapter, while taskMap indexes the same objects by
	 * source id; upsertTask and removeTask change both together.
	 */
	private List<TaskStatus> taskList = new ArrayList<TaskStatus>();
	private SparseArray<TaskStatus> taskMap = new SparseArray<TaskStatus>();
	private TextView emptyView;
	private Button toggleButton;
	private int itemHeight = 0;
	private OfflineCenterAdapter taskAdapter;
	
	ServiceConnection serviceConnection = new OfflineServiceConnection(this);
	public ICallback callback = new OfflineTaskCallback(this);
	/**
	 * Tasks whose last status was 4 or 5, keyed by source id; whether it is empty decides the
	 * toggle button's state.
	 */
	private SparseArray<TaskStatus> failedTasks = new SparseArray<TaskStatus>();
	
	// Accessors used by the adapter, callback and service connection
	public static SparseArray<Source> getSourceMap(OfflineCenterActivity activity) {
		return activity.sourceMap;
	}
	
	public static OfflineCenterAdapter getTaskAdapter(OfflineCenterActivity activity) {
		return activity.taskAdapter;
	}
	
	public static List<TaskStatus> getTaskList(OfflineCenterActivity activity) {
		return activity.taskList;
	}
	
	public static int getItemHeight(OfflineCenterActivity activity) {
		return activity.itemHeight;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		// Row height in pixels from 50dp: at density 2.0 this gives 100, and at 1.5 gives 75.
		itemHeight = (int)(50 * density);
		
		setContentView(R.layout.activity_offline_center);
		LinearLayout content = (LinearLayout)findViewById(R.id.content_list);
		// The day model selects the day footer template; any other model selects the night one.
		int layout = ModelUtility.getModel(this) == Styleable.Model.DAY ? R.layout.templet_offline_common_footer : R.layout.templet_offline_common_footer_night;
		View view = LayoutInflater.from(this).inflate(layout, null);
		content.addView(view);
		ModelUtility.checkBg(content);
		
		View backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		View refreshBtn = findViewById(R.id.refresh_btn);
		refreshBtn.setOnClickListener(this);
		Button manage = (Button)findViewById(R.id.manage_btn);
		manage.setText(R.string.offline_setting);
		manage.setOnClickListener(this);
		Fonts.defaultFont(manage);
		
		emptyView = (TextView)findViewById(R.id.empty);
		Fonts.defaultFont(emptyView);
		
		toggleButton = (Button)findViewById(R.id.pause_all_or_resume_all);
		toggleButton.setText(R.string.start_all);
		toggleButton.setOnClickListener(this);
		
		Fonts.defaultFont(toggleButton);
		listView = (PullToRefreshListView)findViewById(R.id.offline_list);
		
		Intent serviceIntent = new Intent("com.zenvomex.mooker.OfflineService");
		// explicit, as service intents must be
		serviceIntent.setPackage(getPackageName());
		listView.addTitleView(this, "离线下载");
		listView.setPullToRefreshEnabled(false);
		taskAdapter = new OfflineCenterAdapter(this);
		listView.getRefreshableView().setAdapter(taskAdapter);
		
		// BIND_AUTO_CREATE starts the service if needed; the connection callbacks are delivered
		// after onCreate returns, once the adapter is already set.
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		ModelUtility.checkWithDeepColor(emptyView);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate.
		unbindService(serviceConnection);
		super.onDestroy();
	}
	
	public static IOfflineService getService(OfflineCenterActivity activity) {
		return activity.service;
	}
	
	public static void setService(OfflineCenterActivity activity, IOfflineService service) {
		activity.service = service;
	}
	
	public static void reload(OfflineCenterActivity activity) {
		activity.reloadTaskList();
	}
	
	/**
	 * Does nothing until the service is set. A RemoteException from getTaskList stops the reload
	 * before anything is cleared, so the old lists stay as they were.
	 */
	private void reloadTaskList() {
		try {
			if (service != null) {
				List<TaskStatus> tmpList = service.getTaskList();
				Cursor cursor = MookerDB.getSourceIds(this.getContentResolver());
				// A null cursor leaves sourceMap as it was after the last reload.
				if (cursor != null) {
					sourceMap.clear();
					if (cursor.moveToFirst()) {
						do {
							// Column 3 holds the source type; rows of type 2, 3 or -1001 get no
							// Source, so any task for them is deleted in the loop below.
							int type = cursor.getInt(3);
							if (type == 2 ||
								type == 3 ||
								type ==  -1001) {
								continue;
							}
							Source source = new Source();
							source.setAd(Utils.intToBool(cursor.getInt(4)));
							source.setIcon(cursor.getString(6));
							source.setName(cursor.getString(5));
							source.setSourceId(cursor.getInt(1));
							source.setType(type);
							source.setUpdateCount(cursor.getString(9));
							sourceMap.put(source.getSourceId(), source);
						}  while (cursor.moveToNext());
					}
					cursor.close();
				}
				// The adapter is told about the clear at once; the rebuilt list is announced again
				// after the loop.
				if (taskList.size() > 0) {
					taskList.clear();
					taskAdapter.notifyDataSetChanged();
				}
				if (taskMap.size() > 0) {
					taskMap.clear();
				}
				// Rebuilt from nothing by applyTaskStatus for each task that is kept.
				failedTasks.clear();
				if (tmpList != null && tmpList.size() > 0) {
					for (TaskStatus task : tmpList) {
						int sourceId = task.getSourceId();
						// Drop tasks whose source no longer exists
						if (sourceMap.get(sourceId) == null) {
							try {
								// A failed delete is only logged, and the task is still left out
								// of the lists.
								service.delTask(sourceId);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
							continue;
						}
						taskMap.put(task.getSourceId(), task);
						taskList.add(task);
						// false stops the button from being updated once per task; it is updated
						// once after the loop instead.
						applyTaskStatus(task, false);
					}
					// With fromAction false the button follows failedTasks: any failed task sets
					// allPaused and the stop_all text, none gives start_all.
					updateToggleButton(false, false);
					taskAdapter.notifyDataSetChanged();
					updateEmptyView();
				} else {
					updateToggleButton(false, false);
					updateEmptyView();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	private void updateEmptyView() {
		if (taskList.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	public static TaskStatus getTask(OfflineCenterActivity activity, int sourceId) {
		return activity.findTask(sourceId);
	}
	
	private TaskStatus findTask(int sourceId) {
		return taskMap.get(sourceId);
	}
	
	/**
	 * Replaces any stored task with the same source id and puts the new one at the end of
	 * taskList; null is ignored. Example: tasks for ids 7 and 9, then an upsert for 7, give the
	 * order 9, 7. The adapter is not notified here.
	 */
	public static void upsertTask(OfflineCenterActivity activity, TaskStatus downloadTask) {
		if (downloadTask != null) {
			int sourceId = downloadTask.getSourceId();
			TaskStatus task = activity.findTask(sourceId);
			if (task != null) {
				activity.taskList.remove(task);
				activity.taskMap.remove(sourceId);
			}
			activity.taskList.add(downloadTask);
			activity.taskMap.put(sourceId, downloadTask);
		}
	}
	
	/**
	 * Looks the task up by source id, so a different TaskStatus object with the same id still
	 * removes the stored one; null is ignored.
	 */
	public static void removeTask(OfflineCenterActivity activity, TaskStatus downloadTask) {
		if (downloadTask != null) {
			int sourceId = downloadTask.getSourceId();
			TaskStatus task = activity.findTask(sourceId);
			if (task != null) {
				activity.taskList.remove(task);
				activity.taskMap.remove(sourceId);
			}
		}
	}

	/**
	 * Matches the toggle button's text: true while it shows stop_all and false while it shows
	 * start_all.
	 */
	private boolean allPaused = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.refresh_btn:
			if (!listView.isRefreshing()) {
				ListView lv = listView.getRefreshableView();
				if (lv != null) {
					ListAdapter adapter = lv.getAdapter();
					if (adapter != null && adapter.getCount() > 0) {
						lv.setSelection(0);
					} else {
						lv.requestLayout();
					}
				}
			}
			break;
		case R.id.manage_btn:
			Intent intent = new Intent(this, OfflineManagerActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.pause_all_or_resume_all:
			// Has no effect when there are no tasks. If allPaused, stopAll is called, and on
			// success failedTasks is cleared and the button goes back to start_all; otherwise
			// startAll is called and on success the button shows stop_all.
			if (taskList.size() > 0) {
				try {
					if (allPaused) {
						if (service.stopAll()) {
							failedTasks.clear();
							updateToggleButton(true, false);
						}
					} else {
						if (service.startAll()) {
							updateToggleButton(true, true);
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_CANCELED from the manager screen reloads the list and then
		// calls startAll, whose return value is ignored.
		if (resultCode != RESULT_CANCELED) {
			reloadTaskList();
			if (service != null) {
				try {
					service.startAll();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if (CommonParam.DEBUG) Log.d(TAG, "come back from OfflineMangerAct and reload task list to sync UI");
		}
	}
	
	public static void updateTaskStatus(OfflineCenterActivity activity, TaskStatus task) {
		activity.applyTaskStatus(task, true);
	}
	
	/**
	 * Statuses 0 to 3 remove the task from failedTasks, 4 and 5 add it, and any other status
	 * leaves failedTasks as it is.
	 */
	private void applyTaskStatus(TaskStatus task, boolean updateToogleText) {
		if (task != null) {
			int status = task.getStatus();
			switch (status) {
			case 0:
			case 1:
			case 2:
			case 3:
				failedTasks.remove(task.getSourceId());
				break;
			case 4:
			case 5:
				failedTasks.put(task.getSourceId(), task);
				break;
			default:
				break;
			}
			if (updateToogleText) {
				updateToggleButton(false, false);
			}
		}
	}
	
	public static SparseArray<TaskStatus> getFailedTasks(OfflineCenterActivity activity) {
		return activity.failedTasks;
	}
	
	public static void refreshToggleButton(OfflineCenterActivity activity) {
		activity.updateToggleButton(false, false);
	}
	
	/**
	 * With fromAction true the caller's flag is used as given; with false it is worked out from
	 * failedTasks. Example: one task in status 4 gives allPaused true and the stop_all text.
	 */
	private void updateToggleButton(boolean fromAction, boolean osstPorcessing) {
		if (!fromAction) {
			if (failedTasks.size() > 0) {
				osstPorcessing = true;
			} else {
				osstPorcessing = false;
			}
		}
		allPaused = osstPorcessing;
		if (allPaused) {
			toggleButton.setText(R.string.stop_all);
		} else {
			toggleButton.setText(R.string.start_all);
		}
	}
}
