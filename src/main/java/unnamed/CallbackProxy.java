/*
 * Client-side binder proxy for ICallback. Each method writes the interface token and its arguments
 * into a pooled Parcel, then sends it with transact and its own code from 1 to 4. It then rethrows
 * any exception the remote side wrote into the reply. The task and scheme methods also read back a
 * flag and, when it is non-zero, refresh the passed object from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenvomex.mooker.offlinedownload.ICallback;
import com.zenvomex.mooker.offlinedownload.Scheme;
import com.zenvomex.mooker.offlinedownload.TaskStatus;

public final class CallbackProxy implements ICallback{
	private IBinder binder;
	
	public CallbackProxy(IBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final IBinder asBinder() {
		return binder;
	}

	@Override
	public final void onProgressChanged(int taskId, int percentage) throws RemoteException {
		// Both Parcels are recycled in finally, so they return to the pool even when transact or
		// readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			// The token must match the descriptor the remote stub enforces, otherwise the remote
			// side rejects the call.
			data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.ICallback");
			data.writeInt(taskId);
			data.writeInt(percentage);
			// Flag 0 makes this a blocking two-way call, so the reply has been filled when
			// transact returns.
			binder.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		
	}

	@Override
	public final void onRunStateChanged(int taskId, int state) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.ICallback");
			data.writeInt(taskId);
			data.writeInt(state);
			binder.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void onTaskAction(TaskStatus status, int action) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.ICallback");
			data.writeInt(action);
			
			binder.transact(3, data, reply, 0);
			reply.readException();
			
			// Reads must mirror the remote side's writes: first the exception header, then this
			// presence flag, then the object's fields.
			if (0 != reply.readInt()) {
				status.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void onSchemeAction(Scheme scheme, int action) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.zenvomex.mooker.offlinedownload.ICallback");
			data.writeInt(action);
			
			binder.transact(4, data, reply, 0);
			reply.readException();
			
			if (0 != reply.readInt()) {
				scheme.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
