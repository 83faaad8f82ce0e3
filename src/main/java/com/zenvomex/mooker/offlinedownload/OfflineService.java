/*
 * Runs offline downloads as an Android Service and holds their shared state: task statuses and
 * active download runners keyed by source id, daily schemes, the picture-download mode and the id
 * of the source being read. On creation it registers one receiver for connectivity changes and
 * three app actions, loads saved tasks and schemes through OfflineUtilitys, reads sources from
 * MookerDB and drops tasks whose source is gone, then, if a network is up, schedules a repeating
 * alarm. Progress and status changes are written to TaskStatus objects and posted as Handler
 * messages carrying source_id. The static methods taking the service expose its private fields and
 * operations to other code; the binder, receiver, handler, progress handler and runner listener
 * are each built with a reference to this service.
 */
package com.zenvomex.mooker.offlinedownload;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.OfflineNetworkReceiver;
import unnamed.OfflineNotifier;
import unnamed.OfflineServiceStub;
import unnamed.ProgressForwarder;
import unnamed.CallbackBroadcastHandler;
import unnamed.RunnerStatusListener;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class OfflineService extends Service implements DownloadRunner.DownloadRunnerConfig {
	public static final String TAG = "OfflineService";
	public static final boolean DEBUG = CommonParam.DEBUG;
	
	public static final String LOCAL_SOURCE_DATA_CHANGED_ACTION = "com.zenvomex.mooker.local_source_changed";
	public static final String LOCAL_ARTICLE_CAHCE_REMOVED_ACTION = "local_article_cahce_removed_action";
	public static final String CURRENT_READ_SOURCE_CHANGED_ACTION = "com.zenvomex.mooker.OfflineService.read_source_changed";
	public static final String SERVICE_ACTION = "com.zenvomex.mooker.OfflineService";
	public static final String OFFLINE_TIMER_ACTION = "com.zenvomex.mooker.offline.timer.action";
	// Clients registered here are returned by getCallbacks.
	private RemoteCallbackList<ICallback> callbacks = new RemoteCallbackList<ICallback>();
	
	private List<Scheme> schemes = new ArrayList<Scheme>();
	private Map<Integer, DownloadRunner> runners = new Hashtable<Integer, DownloadRunner>();
	
	private int downloadModel = DOWNLOAD_MODEL_PIC_ONLY_WIFI_ENABLED;// 图片下载模式
	private boolean needLoadPic = false;// 是否需要下载图片
	private boolean networkAvailable = false;// 网络是否可用
	private int currentReadSourceId = -1;// 用户正在阅读的文章源
	private int pendingCount = 0;
	/**
	 * 下载模式:自动模式
	 */
	public static final int DOWNLOAD_MODEL_AUTO = 1;
	/**
	 * 下载模式:下载所有
	 */
	public static final int DOWNLOAD_MODEL_ALL = 2;
	/**
	 * 下载模式:不下载图片
	 */
	public static final int DOWNLOAD_MODEL_WITHOUT_PIC = 3;
	/**
	 * 下载模式:只在wifi环境下下图片
	 */
	public static final int DOWNLOAD_MODEL_PIC_ONLY_WIFI_ENABLED = 4;
	
	public static final int ACTION_ADD = 1;
	public static final int ACTION_DEL = 2;
	public static final int ACTION_MODIFY = 3;
	
	private int progressNotifyId, singleTaskNotifyId;
	private NotificationManager notificationManager;
	OfflineNotifier notificationHelper;
	
	public static RemoteCallbackList<ICallback> getCallbacks(OfflineService service){
		return service.callbacks;
	}
	
	public static List<Scheme> getSchemes(OfflineService service){
		return service.schemes;
	}
	
	public static Map<Integer, DownloadRunner> getRunners(OfflineService service){
		return service.runners;
	}
	
	public static void setDownloadModel(OfflineService service, int downloadModel){
		service.downloadModel = downloadModel;
	}
	
	public static int getDownloadModel(OfflineService service){
		return service.downloadModel;
	}
	
	public static void setNeedLoadPic(OfflineService service, boolean needLoadPic){
		service.needLoadPic = needLoadPic;
	}
	
	public static boolean isNeedLoadPic(OfflineService service){
		return service.needLoadPic;
	}
	
	public static void setNetworkAvailable(OfflineService service, boolean networkAvailable){
		service.networkAvailable = networkAvailable;
	}
	
	public static boolean isNetworkAvailable(OfflineService service){
		return service.networkAvailable;
	}
	
	public static void setCurrentReadSourceId(OfflineService service, int currentReadSourceId){
		service.currentReadSourceId = currentReadSourceId;
	}
	
	public static int getCurrentReadSourceId(OfflineService service){
		return service.currentReadSourceId;
	}
	
	public static NotificationManager getNotificationManager(OfflineService service){
		return service.notificationManager;
	}
	
	public static int getProgressNotifyId(OfflineService service){
		return service.progressNotifyId;
	}
	
	public static void setPendingCount(OfflineService service, int pendingCount){
		service.pendingCount = pendingCount;
	}
	
	public static int getPendingCount(OfflineService service){
		return service.pendingCount;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// String.hashCode is deterministic, so both notification ids stay the same across runs;
		// they are consecutive: id+1 for overall progress, id+2 for single-task results.
		final int id = this.getClass().getCanonicalName().hashCode();
		progressNotifyId = id + 1;
		singleTaskNotifyId = progressNotifyId + 1;
		if(DEBUG)
			log("onCreate PROGREES_NOTIFY_ID:"+progressNotifyId+" SINGLE_TASK_NOTIFY_ID:"+singleTaskNotifyId);
		networkAvailable = checkNetworkAvailable();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(CURRENT_READ_SOURCE_CHANGED_ACTION);
		filter.addAction(LOCAL_SOURCE_DATA_CHANGED_ACTION);
		filter.addAction(LOCAL_ARTICLE_CAHCE_REMOVED_ACTION);
		registerReceiver(receiver, filter );
		
		//----------读取本地保存任务和定时------------
		OfflineUtilitys.loadTaskRcords(this, taskStatuses);
		OfflineUtilitys.loadSchemes(this, schemes);
		loadSources(true);
		
		// Without a saved value the model defaults to DOWNLOAD_MODEL_PIC_ONLY_WIFI_ENABLED, and
		// the picture flag defaults to true, overriding the field's initial false.
		downloadModel = OfflineUtilitys.loadDownloadModel(this);
		needLoadPic = OfflineUtilitys.isNeedLoadPic(this);
		if(networkAvailable){
			if(OfflineUtilitys.hasArticleCahceClearMark(this)){
				// Task state is reset here without posting status messages; resetLocalTasks does
				// the same reset with messages.
				clearLocalTaskStatus(false);
				if(DEBUG){
					log("checkAndInitTask#find article cache removed mark and clear local task status succes");
					log(taskStatuses.asList().toString());
				}
			}
	    	scheduleAlarms();
		}
	}
	
	public static void resetLocalTasks(OfflineService service){
		service.clearLocalTaskStatus(true);
	}
	// Resets every task to status 2, progress 0 and completion time 0, so isTaskOutOfDate then
	// reports each as out of date. All records are saved in one commit, and the cache-cleared mark
	// is always cleared afterwards.
	private void clearLocalTaskStatus(boolean invokeCallback){
		if(DEBUG)
			log("clearLocalTaskStatus removeMark:"+true+" invokeCallback:"+invokeCallback);
		final List<TaskStatus> tasks = taskStatuses.asList();
		for(TaskStatus task : tasks){
			task.setLastCompleteTime(0);
			task.setStatus(2);
			task.setProgress(0);
			if(invokeCallback){
				// Only the status message is posted; with toastNewItems false no notification is
				// shown.
				notifyStatus(task, false);
				if(DEBUG)
					log("clearLocalTaskStatus inovke cakkback to refresh UI "+task);
			}
		}
		OfflineUtilitys.updateTaskRecord(this, tasks);
		if(true)
			OfflineUtilitys.clearArticleCacheRemovedMark(this);
	}
	
	// Set when the service instance is constructed; can be replaced through setStartTime.
	private long startTime = System.currentTimeMillis();
	
	public static void setStartTime(OfflineService service, long startTime){
		service.startTime = startTime;
	}
	
	public static long getStartTime(OfflineService service){
		return service.startTime;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(DEBUG)
			log("onStart");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Running downloads are stopped before the receiver is removed; a RemoteException is
			// only printed and does not stop unregistering.
			binder.stopAll();
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		unregisterReceiver(receiver);
		if(DEBUG)
			log("onDestroy");
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		if(DEBUG)
			log("onUnbind");
		return super.onUnbind(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		if(DEBUG)
			log("onBind");
		return binder;
	}
	
	// Built in a field initializer with this service, so the same stub is returned by every
	// onBind.
	private IOfflineService.Stub binder = new OfflineServiceStub(this);
	
	public static IOfflineService.Stub getBinder(OfflineService service){
		return service.binder;
	}
	
	private ExecutorService executor;
	
	// shutdownNow interrupts running work and drops queued jobs; the field is nulled so the next
	// getExecutor call makes a new pool.
	public static void shutdownExecutor(OfflineService service){
		if(service.executor != null){
			service.executor.shutdownNow();
			if(CommonParam.DEBUG)
				log("Thread Pool shutdown "+service.executor.hashCode());
			service.executor = null;
		}
	}
	
	// Lazily creates a single-thread executor, so submitted jobs run one at a time in submission
	// order; a pool that was shut down or terminated is replaced rather than reused.
	public static ExecutorService getExecutor(OfflineService service){
		if(service.executor == null || service.executor.isShutdown() || service.executor.isTerminated()){
			service.executor = Executors.newSingleThreadExecutor();
			if(CommonParam.DEBUG)
				log("create new Thread Pool "+service.executor.hashCode());
		}
		return service.executor;
	}
	
	//删除取消通知栏提醒
	public static void cancelNotifications(OfflineService service){
		service.notificationManager.cancel(service.progressNotifyId);
		service.notificationManager.cancel(service.singleTaskNotifyId);
	}
	
	private Progress.ProgressHandler progressHandler = new ProgressForwarder(this);
	private final Handler handler = new CallbackBroadcastHandler(this);
	
	private DownloadRunner.RunnerListener runnerListener = new RunnerStatusListener(this);
	
	private final static int MSG_UPDATE_PROGRESS = 1;
	private final static int MSG_UPDATE_STATUS = 2;
	
	// Progress only moves forward: with stored progress 40, a call with 30 or 40 is ignored, while
	// 55 updates the task and posts MSG_UPDATE_PROGRESS with source_id and progress. Sources
	// without a runner are ignored.
	public static void updateProgress(OfflineService service, int sourceId, int progress){
		DownloadRunner runner = service.runners.get(sourceId);
		if(runner != null){
			TaskStatus task = runner.getTaskStatus();
			if(task != null && task.getProgress() < progress){
				task.setProgress(progress);
				
				Message msg = service.handler.obtainMessage(MSG_UPDATE_PROGRESS);
				final Bundle data = msg.getData();
				data.putInt("source_id", sourceId);
				data.putInt("progress", progress);
				service.handler.sendMessage(msg);
			}
		}
	}

	// Sets every task not already at status 0 to 0 and posts a status message for each changed
	// task; nothing happens unless TaskStatus accepts 0 as a valid code.
	public static void resetTaskStatus(OfflineService service){
		if(TaskStatus.isValideStatusCode(0)){
			List<TaskStatus> tmps = service.taskStatuses.asList();
			if(tmps != null && tmps.size() > 0){
				for(TaskStatus task : tmps){
					if(task.getStatus() != 0){
						task.setStatus(0);
						service.notifyStatus(task, false);
					}
				}
			}
		}
	}
	
	public static void notifyStatus(OfflineService serverce,TaskStatus task, boolean toastNewItems){
		serverce.notifyStatus(task, toastNewItems);
	}
	
	private MultiMap<Integer, TaskStatus> taskStatuses = new MultiMap<Integer, TaskStatus>();
	
	public static MultiMap<Integer, TaskStatus> getTaskStatuses(OfflineService service){
		return service.taskStatuses;
	}
	
	// Always posts MSG_UPDATE_STATUS for a non-null task. With toastNewItems it also shows a
	// notification: status 3 picks the offline_download_success text, 1 and 2 the
	// offline_download_cancled text; any other status, or a source missing from sources, shows
	// none.
	private void notifyStatus(TaskStatus taskStatus, boolean toastNewItems){
		if(taskStatus != null){
			final int sourceId = taskStatus.getSourceId(), status = taskStatus.getStatus();
			
			String title = null, text = null;
			if(toastNewItems){
				switch(status){
				case 1:
				case 2:
					title = getString(R.string.offline_download_cancled);
					break;
				case 3:
					title = getString(R.string.offline_download_success);
					break;
				}
				
				final Source tmpSource = sources.get(sourceId);
				String name = null;
				if(tmpSource != null){
					name = tmpSource.getName();
				}
				
				if(name != null && title != null){
					text = name + " " + title;
				}
				if(text != null){
					OfflineNotifier helper = getNotificationHelper();
					if(helper != null){
						final NotificationManager manager = notificationManager;
						
						Notification notification = helper.createNotification(text, System.currentTimeMillis());
						// The notification text is "name title", e.g. a source named News with
						// status 3 gives "News " plus the success string.
						notification.setLatestEventInfo(helper.service, text, title, notification.contentIntent);
						
						if(manager != null){
							manager.notify(helper.service.singleTaskNotifyId, notification);
						}
						final int size = taskStatuses.asList().size();
						// Tasks without a runner count as complete: 5 tasks with 2 runners give
						// complete = 3.
						final int complete = size - runners.size();
						helper.updateProgress(notificationManager, size, complete);
					}
				}
			}
			
			Message msg = handler.obtainMessage(MSG_UPDATE_STATUS);
			final Bundle data = msg.getData();
			data.putInt("source_id", sourceId);
			data.putInt("status", status);
			handler.sendMessage(msg);
		}
	}

	// Sources by id for lookups, and their ids in cursor order for filterAndSort.
	private SparseArray<Source> sources = new SparseArray<Source>();
	private List<Integer> sourceIds = new ArrayList<Integer>();
	
	public static void reloadSources(OfflineService serverce,boolean filterTasks){
		serverce.loadSources(filterTasks);
	}
	
	// Re-queries the database when filterTasks is set or no ids are loaded yet; otherwise the
	// cached sources are kept. Column positions are fixed indexes into the cursor returned by
	// MookerDB.getSourceIds.
	private void loadSources(boolean filterTasks){
		if(filterTasks || sourceIds.size() <= 0){
			sourceIds.clear();
			sources.clear();
			Cursor cursor = MookerDB.getSourceIds(getContentResolver());
			if(cursor != null){
				final int TYPE = 3, AD = 4, NAME = 5, ICON = 6, COUNT = 9, APP_SOURCE_ID = 1;
				Source tmp = null;
				if(cursor.moveToFirst()){
					int type;
					Integer source_id;
					do {
						type = cursor.getInt(TYPE);
						// source types 2, 3 and -1001 get no offline task
						if(type != 2 && type != 3 && type != -1001){
							tmp = new Source();
							tmp.setAd(Utils.intToBool(cursor.getInt(AD)));
							tmp.setIcon(cursor.getString(ICON));
							tmp.setName(cursor.getString(NAME));
							source_id = cursor.getInt(APP_SOURCE_ID);
							tmp.setSourceId(source_id);
							tmp.setType(type);
							tmp.setUpdateCount(cursor.getString(COUNT));
							sources.put(tmp.getSourceId(), tmp);
							sourceIds.add(tmp.getSourceId());
							source_id = null;
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		// Missing source ids are gathered first and deleted afterwards, so delTask is not called
		// while the task list is being walked.
		if(filterTasks){
			final List<TaskStatus> tmpTasks = taskStatuses.asList();
			List<Integer> removeids = null;
			int sourceId;
			
			for(TaskStatus task : tmpTasks){
				sourceId = task.getSourceId();
				if(sources.get(sourceId) == null){
					if(removeids == null)
						removeids = new ArrayList<Integer>();
					removeids.add(sourceId);
				}
			}
			
			if(removeids != null && removeids.size() > 0){
				for(Integer ids : removeids){
					try {
						binder.delTask(ids.intValue());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
		taskStatuses.filterAndSort(sourceIds);
	}
	
	@Override
	public boolean isNeedDownloadPic(){
		boolean result = false;
		if(needLoadPic){
			switch(downloadModel){
			case DOWNLOAD_MODEL_WITHOUT_PIC:
				result = false; 
				break;
			case DOWNLOAD_MODEL_ALL:
				result = true; 
				break;
			case DOWNLOAD_MODEL_PIC_ONLY_WIFI_ENABLED:
			case DOWNLOAD_MODEL_AUTO:/*pedding for 自动模式 as wifi_only*/
				NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
				NetworkInfo wifiInfo = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				result = info != null && info.isAvailable() && wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED; 
				break;
			}
		}
		return result;
	}
	
	@Override
	public boolean isNeedUpdateSourceArticle(int sourceId){
		// With the initial -1, every source id other than -1 needs updating.
		return sourceId != currentReadSourceId;
	}
	
	private BroadcastReceiver receiver = new OfflineNetworkReceiver(this);
	
	public static boolean checkNetworkAvailable(OfflineService service){
		return service.checkNetworkAvailable();
	}
	
	private boolean checkNetworkAvailable(){
		final NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
	
	private ConnectivityManager getConnectivityManager(){
		return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// Each runner gets a SourceTaskParser around its TaskStatus, the shared progress handler and
	// the shared runner listener.
	public static DownloadRunner createRunner(OfflineService service, TaskStatus taskStatus){
		final SourceTaskParser task = new SourceTaskParser(taskStatus);
		final DownloadRunner runner = new DownloadRunner(service, task, service.progressHandler, service);
		runner.setDownloadListener(service.runnerListener);
		return runner;
	}
	
	// Sets status 3, stamps the current time as completion time and saves the record; a null task
	// is ignored.
	public static void markTaskComplete(OfflineService service,TaskStatus task){
		if(task != null){
			task.setStatus(3);
			task.setLastCompleteTime(System.currentTimeMillis());
			
			OfflineUtilitys.updateTaskRecord(service, task);
		}
	}
	
	// A null task counts as out of date. A task completed 20 minutes ago differs by 1,200,000 ms,
	// under 1,800,000, so it is not out of date; one never completed has time 0 and is. A
	// difference of exactly 30 minutes is not out of date, as the test is strictly greater.
	public static boolean isTaskOutOfDate(TaskStatus task){
		boolean outOfDate = true;
		if(task != null){
			final long lastCompleteTime = task.getLastCompleteTime();
			if(System.currentTimeMillis() - lastCompleteTime > OFFLINE_MAX_ALOOWD_INTERVAL){
				if(DEBUG)
					log("task is out of date or have never completed. last complete time:"+task.getLastCompleteTime());
				outOfDate = true;
			}
			else{
				if(DEBUG)
					log("task is complete and have not out of date:"+OFFLINE_MAX_ALOOWD_INTERVAL+"ms");
				outOfDate = false;
			}
		}
		return outOfDate;
	}
	
	public static void restartDownloads(OfflineService service){
		// Only restarts when at least one runner exists; stopAll runs before startAll.
		if(service.runners.size() > 0){
			try {
				service.binder.stopAll();
				service.binder.startAll();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public static void scheduleAlarms(OfflineService service){
		service.scheduleAlarms();
	}
	
	private AlarmManager alarmManager;
	private PendingIntent timerIntent;
	private Scheme currentScheme;
	// Sorts schemes against the current time, then uses the id of the first scheme with a positive
	// id as the RTC_WAKEUP trigger time in milliseconds and repeats every 86,400,000 ms. If none
	// is positive, currentScheme becomes null and no alarm is set.
	private void scheduleAlarms(){
		final int size = schemes == null ? 0 : schemes.size();
		if(size > 0){
			Scheme.correctAndSort(System.currentTimeMillis(), schemes);
			// the first scheme with a positive id sets the daily alarm
			long triggerTime = 0;
			for(int i=0; i<size; i++){
				final Scheme scheme = schemes.get(i);
				if(scheme != null){
					currentScheme = scheme;
					triggerTime = currentScheme.getSchemeId();
				}
				if(triggerTime > 0)
					break;
			}
			if(triggerTime <= 0){
				currentScheme = null;
				return;
			}
			if(alarmManager == null)
				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// FLAG_CANCEL_CURRENT replaces any earlier timer intent, so one repeating alarm is
			// registered with request code 0.
			timerIntent = PendingIntent.getBroadcast(OfflineService.this, 0, new Intent(OFFLINE_TIMER_ACTION), PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, 24 * 60 * 60 * 1000, timerIntent);
		}
	}
	
	// Cancels only when the given id matches the scheme the current alarm was built from.
	public static void cancelAlarm(OfflineService service, long schemeId){
		if(service.timerIntent != null && service.alarmManager != null && service.currentScheme != null){
			if(service.currentScheme.isIdMatching(schemeId)){
				service.alarmManager.cancel(service.timerIntent);
			}
		}
	}
	
	// Cancels the current alarm whatever its scheme, but only after scheduleAlarms has set a
	// scheme and intent.
	public static void cancelAlarms(OfflineService service){
		if(service.timerIntent != null && service.alarmManager != null && service.currentScheme != null){
			service.alarmManager.cancel(service.timerIntent);
		}
	}
	
	// Removes and returns the first scheme matching the id, or null. Returning right after
	// list.remove means the iterator is never advanced after the list changes.
	public static Scheme removeScheme(OfflineService service, long schemeId){
		Iterator<Scheme> it = service.schemes.iterator();
		Scheme scheme;
		while(it.hasNext()){
			scheme = it.next();
			if(scheme.isIdMatching(schemeId)){
				service.schemes.remove(scheme);
				return scheme;
			}
			scheme = null;
		}
		return null;
	}
	
	// Returns the first scheme whose id matches, or null.
	public static Scheme findSchemeById(OfflineService service, long schemeId){
		Iterator<Scheme> it = service.schemes.iterator();
		Scheme scheme;
		while(it.hasNext()){
			scheme = it.next();
			if(scheme.isIdMatching(schemeId)){
				return scheme;
			}
			scheme = null;
		}
		return null;
	}
	
	// Returns the first scheme whose time matches, or null.
	public static Scheme findSchemeByTime(OfflineService service, long schemeTime){
		Iterator<Scheme> it = service.schemes.iterator();
		Scheme scheme;
		while(it.hasNext()){
			scheme = it.next();
			if(scheme.isTimeMatching(schemeTime)){
				return scheme;
			}
			scheme = null;
		}
		return null;
	}
	
	public static OfflineNotifier getNotificationHelper(OfflineService service){
		return service.getNotificationHelper();
	}
	
	// Created lazily on first use and then reused.
	private OfflineNotifier getNotificationHelper(){
		if(notificationHelper == null)
			notificationHelper = new OfflineNotifier(this, (byte) 0);
		return notificationHelper;
	}
	
	/**
	 * A task completed within this interval is not out of date.
	 */
	private static final long OFFLINE_MAX_ALOOWD_INTERVAL = 30 * 60 * 1000L;
	
	public static void log(String message){
		// Concatenating with "" turns a null message into the text "null".
		Log.d(TAG, ""+message);
	}
}
