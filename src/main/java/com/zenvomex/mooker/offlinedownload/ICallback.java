/*
 * Binder interface that carries progress, run-state changes and task and scheme actions between
 * processes. Stub is the receiving side: asInterface returns the local object when the binder
 * lives in this process and wraps a remote one in CallbackProxy. onTransact turns each incoming
 * transaction code into a call of the matching method. The four codes are fixed offsets from
 * FIRST_CALL_TRANSACTION, so both sides must use the same order.
 */
package com.zenvomex.mooker.offlinedownload;

import unnamed.CallbackProxy;

public interface ICallback extends android.os.IInterface{
	public static abstract class Stub extends android.os.Binder implements com.zenvomex.mooker.offlinedownload.ICallback
	{
		private static final java.lang.String DESCRIPTOR = "com.zenvomex.mooker.offlinedownload.ICallback";
		
		/**
		 * Construct the stub and attach it to the interface.
		 */
		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
			// callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Cast an IBinder object into an ICallback interface,
		 * generating a proxy if needed.
		 */
		public static com.zenvomex.mooker.offlinedownload.ICallback asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof com.zenvomex.mooker.offlinedownload.ICallback)) {
				return ((com.zenvomex.mooker.offlinedownload.ICallback) iin);
			}
			return new CallbackProxy(obj);
		}
		
		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			switch (code) {
				
				// Answers an interface query with the descriptor string.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onProgressChanged: {
					// Rejects calls whose interface token does not match DESCRIPTOR; the two ints
					// are then read in the order they were written, source id first.
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					int _arg1;
					_arg1 = data.readInt();
					this.onProgressChanged(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRunStateChanged: {
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					int _arg1;
					_arg1 = data.readInt();
					this.onRunStateChanged(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onTaskAction: {
					data.enforceInterface(DESCRIPTOR);
					com.zenvomex.mooker.offlinedownload.TaskStatus _arg0;
					// Not read from the request but created empty; after the call it is written
					// back behind a 1 marker for non-null, so it works as an output argument.
					_arg0 = new com.zenvomex.mooker.offlinedownload.TaskStatus();
					int _arg1;
					_arg1 = data.readInt();
					this.onTaskAction(_arg0, _arg1);
					reply.writeNoException();
					reply.writeInt(1);
					_arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_onSchemeAction: {
					data.enforceInterface(DESCRIPTOR);
					com.zenvomex.mooker.offlinedownload.Scheme _arg0;
					// Scheme uses the same output pattern as onTaskAction.
					_arg0 = new com.zenvomex.mooker.offlinedownload.Scheme();
					int _arg1;
					_arg1 = data.readInt();
					this.onSchemeAction(_arg0, _arg1);
					reply.writeNoException();
					reply.writeInt(1);
					_arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
			}
			// Any other code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
	}
	
	void onProgressChanged(int sourceId, int progress)throws android.os.RemoteException;
	
	void onRunStateChanged(int sourceId, int status) throws android.os.RemoteException;
	
	void onTaskAction(com.zenvomex.mooker.offlinedownload.TaskStatus status, int action) throws android.os.RemoteException;
	
	void onSchemeAction(com.zenvomex.mooker.offlinedownload.Scheme scheme, int action) throws android.os.RemoteException;
	
	static final int TRANSACTION_onProgressChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_onRunStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onTaskAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_onSchemeAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

}
