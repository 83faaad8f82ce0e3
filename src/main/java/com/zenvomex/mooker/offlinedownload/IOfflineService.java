package com.zenvomex.mooker.offlinedownload;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the offline download service. Each method maps to a fixed transaction code
 * in IOfflineService$Stub, so changing methods or their parameters means changing that dispatch
 * too.
 */
public interface IOfflineService extends IInterface {
    /**
     * Schemed tasks are addressed by their time value, the same long used by delete and modify.
     */
    boolean addSchemedTask(long schemeTime) throws RemoteException;

    boolean addTask(int sourceId) throws RemoteException;

    boolean delSchemedTask(long schemeTime) throws RemoteException;

    boolean delTask(int sourceId) throws RemoteException;

    int getDownloadModel() throws RemoteException;

    List<Scheme> getSchemedTasks() throws RemoteException;

    List<TaskStatus> getTaskList() throws RemoteException;

    boolean isLoadPicture() throws RemoteException;

    boolean isSourceLoading(int sourceId) throws RemoteException;

    boolean modifySchemedTask(long oldTime, long newTime) throws RemoteException;

    void notifyDownloadModelChanged(int downloadModel) throws RemoteException;

    boolean pauseTask(int sourceId) throws RemoteException;

    void registerCallback(ICallback callback) throws RemoteException;

    void setLoadPicture(boolean loadPicture) throws RemoteException;

    boolean startAll() throws RemoteException;

    boolean startTask(int sourceId) throws RemoteException;

    boolean stopAll() throws RemoteException;

    boolean stopTask(int sourceId) throws RemoteException;

    void unRegisterCallback(ICallback callback) throws RemoteException;
}
