/*
 * Declares the binder contract for an offline download service and the server-side Stub that
 * unpacks incoming calls. A client obtains an IOfflineService through asInterface. In the same
 * process it gets the Stub object itself; otherwise the binder is wrapped in OfflineServiceProxy.
 * On the service side, onTransact checks the descriptor token and reads arguments in declaration
 * order. It then calls the abstract method on this object and writes a no-exception header before
 * any result, with booleans carried as ints and lists as typed lists.
 */
package com.zenvomex.mooker.offlinedownload;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import unnamed.OfflineServiceProxy;

/**
 * Binder interface of the offline download service. Each method maps to a fixed transaction code
 * in IOfflineService.Stub, so changing methods or their parameters means changing that dispatch
 * too.
 */
public interface IOfflineService extends IInterface {
    boolean addSchemedTask(long schemeTime) throws RemoteException;

    boolean addTask(int sourceId) throws RemoteException;

    boolean delSchemedTask(long schemeTime) throws RemoteException;

    boolean delTask(int sourceId) throws RemoteException;

    int getDownloadModel() throws RemoteException;

    /**
     * The result goes out through Parcel.writeTypedList, whose signature requires the element type
     * to be Parcelable.
     */
    List<Scheme> getSchemedTasks() throws RemoteException;

    List<TaskStatus> getTaskList() throws RemoteException;

    boolean isLoadPicture() throws RemoteException;

    boolean isSourceLoading(int sourceId) throws RemoteException;

    /**
     * The Stub reads oldTime first and newTime second, so callers must write the two longs in that
     * order.
     */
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

	/**
	 * Concrete services extend this class and implement the interface methods; the same object
	 * serves local callers directly and remote callers through onTransact.
	 */
	public abstract static class Stub extends Binder implements IOfflineService {

	    public Stub() {
	        // Registering under the descriptor is what lets queryLocalInterface in asInterface
	        // hand back this object to same-process callers, so no parceling is needed.
	        this.attachInterface(this, "com.zenvomex.mooker.offlinedownload.IOfflineService");
	    }

	    public static IOfflineService asInterface(IBinder binder) {
	        // A null binder gives a null service, so callers must check the result before use.
	        if (binder == null) {
	            return null;
	        } else {
	            IInterface localInterface = binder.queryLocalInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	            // The instanceof test keeps a local interface of some other type, registered under
	            // the same descriptor string, from being cast.
	            return localInterface != null && localInterface instanceof IOfflineService ? (IOfflineService) localInterface : new OfflineServiceProxy(binder);
	        }
	    }

	    public IBinder asBinder() {
	        return this;
	    }

	    /**
	     * Returns true for each code it handles; each case must read arguments in the same order
	     * and with the same types as the sending side writes them.
	     */
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        switch (code) {
	            case 1:
	                // The caller's descriptor token is checked before any argument is read, so a
	                // parcel built for another interface is rejected.
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                this.registerCallback(ICallback.Stub.asInterface(data.readStrongBinder()));
	                reply.writeNoException();
	                return true;
	            case 2:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                this.unRegisterCallback(ICallback.Stub.asInterface(data.readStrongBinder()));
	                reply.writeNoException();
	                return true;
	            case 3:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean added = this.addTask(data.readInt());
	                reply.writeNoException();
	                // True is sent as 1 and false as 0, for example addTask succeeding replies
	                // with the int 1 after the exception header.
	                reply.writeInt(added ? 1 : 0);
	                return true;
	            case 4:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean deleted = this.delTask(data.readInt());
	                reply.writeNoException();
	                reply.writeInt(deleted ? 1 : 0);
	                return true;
	            case 5:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                this.notifyDownloadModelChanged(data.readInt());
	                reply.writeNoException();
	                return true;
	            case 6:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                int downloadModel = this.getDownloadModel();
	                reply.writeNoException();
	                reply.writeInt(downloadModel);
	                return true;
	            case 7:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean loadPicture = this.isLoadPicture();
	                reply.writeNoException();
	                reply.writeInt(loadPicture ? 1 : 0);
	                return true;
	            case 8:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                // Any non-zero int counts as true, so a sender writing 2 still turns picture
	                // loading on.
	                this.setLoadPicture(data.readInt() != 0);
	                reply.writeNoException();
	                return true;
	            case 9:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean schemeAdded = this.addSchemedTask(data.readLong());
	                reply.writeNoException();
	                reply.writeInt(schemeAdded ? 1 : 0);
	                return true;
	            case 10:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean schemeDeleted = this.delSchemedTask(data.readLong());
	                reply.writeNoException();
	                reply.writeInt(schemeDeleted ? 1 : 0);
	                return true;
	            case 11:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                // Java evaluates arguments left to right, so the first long read becomes
	                // oldTime and the second newTime.
	                boolean schemeModified = this.modifySchemedTask(data.readLong(), data.readLong());
	                reply.writeNoException();
	                reply.writeInt(schemeModified ? 1 : 0);
	                return true;
	            case 12:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean started = this.startTask(data.readInt());
	                reply.writeNoException();
	                reply.writeInt(started ? 1 : 0);
	                return true;
	            case 13:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean paused = this.pauseTask(data.readInt());
	                reply.writeNoException();
	                reply.writeInt(paused ? 1 : 0);
	                return true;
	            case 14:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean stopped = this.stopTask(data.readInt());
	                reply.writeNoException();
	                reply.writeInt(stopped ? 1 : 0);
	                return true;
	            case 15:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean allStarted = this.startAll();
	                reply.writeNoException();
	                reply.writeInt(allStarted ? 1 : 0);
	                return true;
	            case 16:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean allStopped = this.stopAll();
	                reply.writeNoException();
	                reply.writeInt(allStopped ? 1 : 0);
	                return true;
	            case 17:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                List schemedTasks = this.getSchemedTasks();
	                reply.writeNoException();
	                // writeTypedList also accepts a null list and records it with a length marker
	                // of -1 in place of elements.
	                reply.writeTypedList(schemedTasks);
	                return true;
	            case 18:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                List taskList = this.getTaskList();
	                reply.writeNoException();
	                reply.writeTypedList(taskList);
	                return true;
	            case 19:
	                data.enforceInterface("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                boolean sourceLoading = this.isSourceLoading(data.readInt());
	                reply.writeNoException();
	                reply.writeInt(sourceLoading ? 1 : 0);
	                return true;
	            // This code carries no descriptor token, so it skips enforceInterface and just
	            // answers with the descriptor string.
	            case 1598968902:
	                reply.writeString("com.zenvomex.mooker.offlinedownload.IOfflineService");
	                return true;
	            default:
	                // Codes this switch does not know are left to Binder.onTransact.
	                return super.onTransact(code, data, reply, flags);
	        }
	    }
	}
}
