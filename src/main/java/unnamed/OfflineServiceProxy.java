/*
 * Client half of the offline-download Binder interface. Each call packs its arguments into a
 * Parcel headed by the interface token and sends it through the wrapped IBinder with a fixed
 * transaction code. It then unpacks the reply. The call blocks until the other process answers,
 * and readException rethrows any exception the remote side reported before the result is read.
 * Both parcels come from the pool and go back to it in a finally block. Codes 1 to 19 and the
 * order of written values form the wire contract with the receiving stub, so a change to either
 * here needs the same change there.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenvomex.mooker.offlinedownload.ICallback;
import com.zenvomex.mooker.offlinedownload.IOfflineService;
import com.zenvomex.mooker.offlinedownload.Scheme;
import com.zenvomex.mooker.offlinedownload.TaskStatus;

import java.util.List;

public final class OfflineServiceProxy implements IOfflineService {

    /**
     * Remote endpoint that every transaction is sent to. It is set only in the constructor.
     */
    private IBinder binder;

    public OfflineServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void registerCallback(ICallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token lets the receiving side check that the parcel is meant for this interface
            // before it reads any arguments.
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            // A null callback is sent as a null binder instead of failing here. The receiving stub
            // ignores null callbacks.
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Flags 0 make this a two-way call, so _reply is filled before transact returns.
            binder.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Recycled in finally, so both pooled parcels are returned even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unRegisterCallback(ICallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // Code 2 sends the same payload as registration; only the code differs.
            binder.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean addTask(int sourceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeInt(sourceId);
            binder.transact(3, _data, _reply, 0);
            _reply.readException();
            // Booleans travel as ints, and any nonzero value reads as true. A reply of 1 gives
            // true and 0 gives false.
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // _result is only assigned inside try. If anything there throws, the exception propagates
        // and this return is never reached.
        return _result;
    }

    @Override
    public boolean delTask(int sourceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeInt(sourceId);
            binder.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void notifyDownloadModelChanged(int model) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            // The model is sent unchecked. The receiving stub is where values outside 1 to 4
            // become 1.
            _data.writeInt(model);
            binder.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getDownloadModel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            binder.transact(6, _data, _reply, 0);
            _reply.readException();
            // Read as a raw int with no conversion, so the caller gets whatever model value the
            // service holds.
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean isLoadPicture() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            binder.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void setLoadPicture(boolean model) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            // Encoded as 1 or 0, matching how the boolean replies in this class are decoded.
            _data.writeInt((model) ? 1 : 0);
            binder.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean addSchemedTask(long time) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            // The time is written as a long, so the other side must read it with readLong. Reading
            // an int there would misalign every later value in the parcel.
            _data.writeLong(time);
            binder.transact(9, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean delSchemedTask(long id) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeLong(id);
            binder.transact(10, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean modifySchemedTask(long id, long time) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            // Id is written first, then time. The receiving side reads them in this order, so
            // swapping the two writes would swap the values it gets.
            _data.writeLong(id);
            _data.writeLong(time);
            binder.transact(11, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean startTask(int sourceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeInt(sourceId);
            binder.transact(12, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean pauseTask(int sourceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeInt(sourceId);
            // Code 13 is distinct from stopTask's code 14, even though the stub handles a pause by
            // calling stopTask.
            binder.transact(13, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean stopTask(int sourceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeInt(sourceId);
            binder.transact(14, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean startAll() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            // No arguments beyond the token. The reply's int carries the boolean result, which is
            // false when the service found no network.
            binder.transact(15, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean stopAll() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            binder.transact(16, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public List<Scheme> getSchemedTasks() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        List<Scheme> _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            binder.transact(17, _data, _reply, 0);
            _reply.readException();
            // createTypedArrayList reads a length, then that many Scheme objects through
            // Scheme.CREATOR. A negative length, as written for a null list, yields null rather
            // than an empty list.
            _result = _reply.createTypedArrayList(Scheme.CREATOR);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public List<TaskStatus> getTaskList() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        List<TaskStatus> _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            binder.transact(18, _data, _reply, 0);
            _reply.readException();
            // Same decoding as getSchemedTasks, with TaskStatus.CREATOR building each element.
            _result = _reply.createTypedArrayList(TaskStatus.CREATOR);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean isSourceLoading(int sourceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.IOfflineService");
            _data.writeInt(sourceId);
            binder.transact(19, _data, _reply, 0);
            _reply.readException();
            // Nonzero means the service currently holds a runner for this source.
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

}
