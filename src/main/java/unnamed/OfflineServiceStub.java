/*
 * Service-side implementation of the offline-download interface, acting directly on the
 * OfflineService's shared state. That state covers the task-status map, the map of DownloadRunner
 * objects by source id, the scheme list, the callback list and the executor. A task starts by
 * submitting a DownloadRunner to the executor and storing the returned Future on the runner. Later
 * calls use that Future to tell a live runner from a finished one. Stopping interrupts runners,
 * drops them from the map and sets status 2. Changes to the download model or picture loading are
 * persisted and then restart downloads.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.offlinedownload.DownloadRunner;
import com.zenvomex.mooker.offlinedownload.ICallback;
import com.zenvomex.mooker.offlinedownload.IOfflineService;
import com.zenvomex.mooker.offlinedownload.OfflineService;
import com.zenvomex.mooker.offlinedownload.OfflineUtilitys;
import com.zenvomex.mooker.offlinedownload.Scheme;
import com.zenvomex.mooker.offlinedownload.TaskStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class OfflineServiceStub extends IOfflineService.Stub {

    final OfflineService service;

    public OfflineServiceStub(OfflineService service) {
        super();
        this.service = service;
    }

    @Override
    public void registerCallback(ICallback callback) {
        // Null callbacks are ignored, so a proxy that sends a null binder registers nothing.
        if (callback != null) {
            OfflineService.getCallbacks(service).register(callback);
        }
    }

    @Override
    public void unRegisterCallback(ICallback callback) {
        if (callback != null) {
            OfflineService.getCallbacks(service).unregister(callback);
        }
    }

    @Override
    public boolean addTask(int sourceId) {
        TaskStatus status = OfflineService.getTaskStatuses(service).getByKey(sourceId);
        // Adding a source that is already known does nothing but still returns true. Only a new
        // source is stored, triggers reloadSources and gets a record.
        if (status == null) {
            status = new TaskStatus(sourceId);
            OfflineService.getTaskStatuses(service).put(sourceId, status);
            OfflineService.reloadSources(service, false);
            OfflineUtilitys.addTaskRcord(service, status);
        }
        return true;
    }

    @Override
    public boolean delTask(int sourceId) {
        // The status and its record are removed even when no runner exists. The status-2
        // notification is sent only when a runner was interrupted and the status was found.
        TaskStatus status = OfflineService.getTaskStatuses(service).removeByKey(sourceId);
        OfflineUtilitys.delTaskRcord(service, sourceId);

        DownloadRunner runner = OfflineService.getRunners(service).get(sourceId);
        if (runner != null) {
            runner.interruptTask(false);
            OfflineService.getRunners(service).remove(sourceId);
            if (status != null) {
                status.setStatus(2);
                OfflineService.notifyStatus(service, status, true);
            }
        }

        return true;
    }

    @Override
    public void notifyDownloadModelChanged(int model) {
        if (OfflineService.getDownloadModel(service) != model) {
            // unknown models fall back to model 1
            switch (model) {
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    model = 1;
                    break;
            }
            // The checked model is stored, persisted from the stored value, and then all downloads
            // are restarted.
            OfflineService.setDownloadModel(service, model);
            OfflineUtilitys.updateDownloadModel(service, OfflineService.getDownloadModel(service));
            OfflineService.restartDownloads(service);

            if (OfflineService.DEBUG) {
                OfflineService.log("currentDownloadModel:" + OfflineService.getDownloadModel(service));
            }
        }

    }

    @Override
    public int getDownloadModel() {
        return OfflineService.getDownloadModel(service);
    }

    @Override
    public boolean isLoadPicture() {
        return OfflineService.isNeedLoadPic(service);
    }

    @Override
    public void setLoadPicture(boolean model) {
        // As with the download model, the flag is persisted and downloads restarted only when the
        // value actually changes.
        if (OfflineService.isNeedLoadPic(service) != model) {
            OfflineService.setNeedLoadPic(service, model);
            OfflineUtilitys.updateLoadPicModel(service, model);
            OfflineService.restartDownloads(service);
            if (OfflineService.DEBUG) {
                OfflineService.log("load pic model chagned isNeedLoadPic:" + OfflineService.isNeedLoadPic(service));
            }
        }
    }

    @Override
    public boolean addSchemedTask(long time) {
        if (CommonParam.DEBUG) {
            Log.w("OfflineService", "addSchemedTask have not implement");
        }
        boolean result = false;
        // A time of zero or less, or one already used by another scheme, is rejected with false.
        // For example, time 0 never reaches findSchemeByTime.
        if (time > 0) {
            Scheme clash = OfflineService.findSchemeByTime(service, time);
            if (clash == null) {
                // System.nanoTime serves as the new scheme's id. The same id goes into the list
                // and the persisted record, and later identifies the scheme in delSchemedTask and
                // modifySchemedTask.
                long id = System.nanoTime();
                OfflineService.getSchemes(service).add(new Scheme(id, time));
                OfflineUtilitys.addScheme(service, id, time);
                OfflineService.scheduleAlarms(service);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean delSchemedTask(long id) {
        Scheme removed = OfflineService.removeScheme(service, id);
        // Returns true whether or not a scheme with this id existed. Persistence and alarms are
        // touched only when one was removed.
        if (removed != null) {
            OfflineUtilitys.delScheme(service, id);
            OfflineService.cancelAlarm(service, id);
            OfflineService.scheduleAlarms(service);
        }
        return true;
    }

    @Override
    public boolean modifySchemedTask(long id, long time) {
        Scheme target = OfflineService.findSchemeById(service, id);
        // An unknown id is added as a new scheme under the caller's id, so this call also creates
        // schemes.
        if (target == null) {
            target = new Scheme(id, time);
            OfflineService.getSchemes(service).add(target);
            OfflineUtilitys.modifyScheme(service, id, time);
            OfflineService.scheduleAlarms(service);
        } else if (!target.isTimeMatching(time)) {
            target.setSchemeTime(time);
            OfflineUtilitys.modifyScheme(service, id, time);
            OfflineService.cancelAlarm(service, id);
            OfflineService.scheduleAlarms(service);
        }

        return true;
    }

    @Override
    public boolean startTask(int sourceId) {
        DownloadRunner runner = OfflineService.getRunners(service).get(sourceId);
        // A runner whose Future is neither cancelled nor done is still working, so the call
        // returns true without starting a second one. A finished runner is dropped from the map
        // before a new one may be created.
        if (runner != null) {
            Future<?> future = runner.getMappingFuture();
            if (future != null) {
                if (!future.isCancelled() && !future.isDone()) {
                    return true;
                } else {
                    OfflineService.getRunners(service).remove(sourceId);
                }
            }
        }
        TaskStatus status = OfflineService.getTaskStatuses(service).getByKey(sourceId);
        if (status == null) {
            status = new TaskStatus(sourceId);
            OfflineService.getTaskStatuses(service).put(sourceId, status);
            OfflineService.reloadSources(service, false);
            OfflineUtilitys.addTaskRcord(service, status);
        }

        boolean added = false;

        // Only a task that isTaskOutOfDate reports gets downloaded: it is set to status 5 and
        // given a new runner on the executor, and the call returns true. Otherwise the task is set
        // to status 3 and false is returned without starting anything.
        if (OfflineService.isTaskOutOfDate(status)) {
            status.setStatus(5);
            OfflineService.notifyStatus(service, status, true);
            runner = OfflineService.createRunner(service, status);
            // The Future is stored on the runner so that later startTask, startAll and stopAll
            // calls can check or cancel it.
            runner.setMappingFuture(OfflineService.getExecutor(service).submit(runner));
            OfflineService.getRunners(service).put(sourceId, runner);
            added = true;
        } else {
            status.setStatus(3);
            OfflineService.notifyStatus(service, status, true);
            added = false;
        }

        return added;
    }

    @Override
    public boolean stopTask(int sourceId) {
        DownloadRunner runner = OfflineService.getRunners(service).get(sourceId);
        TaskStatus status = OfflineService.getTaskStatuses(service).getByKey(sourceId);

        if (runner != null) {
            // The runner is interrupted either way. When it is the only one, the map is cleared and
            // the whole executor shut down as well.
            runner.interruptTask(false);
            if (OfflineService.getRunners(service).size() == 1) {
                OfflineService.getRunners(service).clear();
                OfflineService.shutdownExecutor(service);
            } else {
                OfflineService.getRunners(service).remove(sourceId);
            }
        }

        if (status != null) {
            // The status is set to 2 and announced even when no runner was present for the source.
            status.setStatus(2);
            OfflineService.notifyStatus(service, status, true);
        }

        return true;
    }

    @Override
    public boolean pauseTask(int sourceId) {
        // Pausing is the same as stopping: the runner is interrupted and removed, and the task
        // gets status 2.
        return stopTask(sourceId);
    }

    @Override
    public boolean startAll() {
        boolean started = true;
        // Without network, a toast is shown, statuses are reset, any runners are stopped through
        // stopAll, and false is returned.
        if (!OfflineService.isNetworkAvailable(service)) {
            Toast.makeText(service, R.string.task_no_network, Toast.LENGTH_SHORT).show();
            OfflineService.resetTaskStatus(service);
            if (OfflineService.getRunners(service).size() > 0) {
                stopAll();
            }
            started = false;
        } else {
            // The pending count starts at 0 and grows by one for each task that is not out of
            // date.
            OfflineService.setPendingCount(service, 0);
            OfflineService.cancelNotifications(service);
            List<TaskStatus> statusList = OfflineService.getTaskStatuses(service).asList();
            int total = statusList.size();
            if (total > 0) {
                OfflineService.setStartTime(service, System.currentTimeMillis());
                OfflineNotifier notifier = OfflineService.getNotificationHelper(service);
                if (notifier != null) {
                    notifier.updateProgress(OfflineService.getNotificationManager(service), total, 0);
                }
                // Fetched once before the loop, so every new runner in this pass goes to this
                // executor.
                ExecutorService executor = OfflineService.getExecutor(service);
                for (TaskStatus temp : statusList) {
                    if (temp == null) {
                        continue;
                    }
                    int sourceId = temp.getSourceId();
                    DownloadRunner runner = OfflineService.getRunners(service).get(sourceId);
                    if (runner != null) {
                        Future<?> future = runner.getMappingFuture();
                        if (future != null) {
                            // Tasks with a live runner are left alone. Finished runners are
                            // interrupted and removed, so the task is evaluated again below.
                            if (!future.isCancelled() && !future.isDone()) {
                                continue;
                            } else {
                                runner.interruptTask(false);
                                OfflineService.getRunners(service).remove(sourceId);
                            }
                        }
                    }

                    if (OfflineService.isTaskOutOfDate(temp)) {
                        temp.setStatus(5);
                        OfflineService.notifyStatus(service, temp, false);
                        runner = OfflineService.createRunner(service, temp);
                        runner.setMappingFuture(executor.submit(runner));
                        OfflineService.getRunners(service).put(sourceId, runner);
                        continue;
                    }

                    OfflineService.setPendingCount(service, OfflineService.getPendingCount(service) + 1);
                    temp.setStatus(3);
                    OfflineService.notifyStatus(service, temp, false);
                }
                if (notifier != null) {
                    // Tasks without a runner after the loop count as already cached. For example,
                    // total 5 with 2 runners in the map shows 3 of 5 done. A count of 0 leaves the
                    // earlier progress of 0 in place.
                    int cacheCount = total - OfflineService.getRunners(service).size();
                    if (cacheCount > 0) {
                        notifier.updateProgress(OfflineService.getNotificationManager(service), total,
                                cacheCount);
                    }
                }
            }

        }
        return started;
    }

    @Override
    public boolean stopAll() {
        // Iteration holds the lock on the runners map itself, so other code locking the same map
        // cannot change it mid-loop.
        synchronized (OfflineService.getRunners(service)) {
            Iterator<Entry<Integer, DownloadRunner>> iterator = OfflineService.getRunners(service).entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Entry<Integer, DownloadRunner> entry = iterator.next();
                int sourceId = entry.getKey();
                DownloadRunner runner = entry.getValue();
                if (runner != null) {
                    runner.interruptTask(false);
                    Future<?> future = runner.getMappingFuture();
                    // cancel(true) also interrupts the executing thread if the runner has already
                    // started.
                    if (future != null && !future.isCancelled() && !future.isDone()) {
                        future.cancel(true);
                    }
                }
                // Every source with an entry in the runners map gets status 2, including entries
                // whose runner is null.
                TaskStatus status = OfflineService.getTaskStatuses(service).getByKey(sourceId);
                if (status != null) {
                    status.setStatus(2);
                    OfflineService.notifyStatus(service, status, false);
                }
            }
        }
        // The map is cleared and the executor shut down only after every entry has been stopped.
        OfflineService.getRunners(service).clear();
        OfflineService.cancelNotifications(service);
        OfflineService.shutdownExecutor(service);
        return true;
    }

    @Override
    public List<Scheme> getSchemedTasks() {
        return OfflineService.getSchemes(service);
    }

    @Override
    public List<TaskStatus> getTaskList() {
        // Copies of the tasks, as a call from another process gets, so changes to the returned
        // list or its tasks do not reach the service's map.
        List<TaskStatus> taskList = new ArrayList<TaskStatus>();
        for (TaskStatus task : OfflineService.getTaskStatuses(service).asList()) {
            // Relies on createFromString accepting exactly what toString produces. Any field left
            // out of that text is lost in the copy.
            taskList.add(TaskStatus.createFromString(task.toString()));
        }
        return taskList;
    }

    @Override
    public boolean isSourceLoading(int sourceId) {
        // True whenever the map still holds a runner, even one whose Future has finished but which
        // has not been removed yet.
        return OfflineService.getRunners(service).get(sourceId) != null;
    }

}
