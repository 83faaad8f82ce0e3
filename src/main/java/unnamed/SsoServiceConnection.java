/*
 * Bound-service connection for SSO login. Once connected, it copies the remote service's package
 * and activity names into SsoHandler's static fields. It then starts authorization for the held
 * handler with the XWeibo app key, an empty permission array and the handler's request code. A
 * false start result or a RemoteException sends onError to the handler's auth listener;
 * disconnects are ignored.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.sina.sso.RemoteSSO;

public final class SsoServiceConnection implements ServiceConnection {

	final SsoHandler handler;

  public SsoServiceConnection(final SsoHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    RemoteSSO remote = RemoteSSO.Stub.asInterface(service);
    try {
      // The static names are stored before authorization starts; a RemoteException from either
      // getter skips authorization and goes to the catch.
      SsoHandler.setSsoPackageName(remote.getPackageName());
      SsoHandler.setSsoClassName(remote.getActivityName());
      boolean flag = SsoHandler.startSsoAuthorize(handler, SsoHandler.getActivity(handler), XWeibo.getInstance().appKey, new String[0], SsoHandler.getRequestCode(handler));
      if (!flag) {
        SsoHandler.getAuthListener(handler).onError();
      }
    } catch (RemoteException e) {
      e.printStackTrace();
      SsoHandler.getAuthListener(handler).onError();
    }
  }

}
