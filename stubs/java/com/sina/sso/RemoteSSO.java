/*
 * Stand-in for the AIDL interface of Sina's single sign-on service (a sign-in service, not
 * rebuilt). Only unnamed.SsoServiceConnection names it, and nothing binds that connection here.
 */
package com.sina.sso;

import android.os.IBinder;
import android.os.RemoteException;

public interface RemoteSSO {

	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;

	public static class Stub {
		public static RemoteSSO asInterface(IBinder binder) {
			return (RemoteSSO) binder.queryLocalInterface("com.sina.sso.RemoteSSO");
		}
	}
}
