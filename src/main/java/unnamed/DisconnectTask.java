/*
 * Closes the XmppManager's connection on its own thread when it is connected, removing the
 * notification packet listener before disconnecting. An exception from either call is caught and
 * ignored.
 */
package unnamed;

import android.util.Log;

import com.zenvomex.mooker.push.Constants;
import com.zenvomex.mooker.push.XmppManager;

public final class DisconnectTask
    extends Thread {

    public DisconnectTask(XmppManager xmppmanager)
    {
        manager = xmppmanager;
        xmpp = manager;
    }

    @Override
    public final void run()
    {
        if (XmppManager.isConnected(xmpp)){
            if(Constants.DEBUG)
                Log.d(XmppManager.getTag(), "terminatePersistentConnection()... run()");
			try {
            xmpp.getConnection().removePacketListener(xmpp.getNotificationPacketListener());
            xmpp.getConnection().disconnect();
			} catch (Exception exception) {
	        }
        }
    }

    /**
     * manager and xmpp refer to the same XmppManager.
     */
    final XmppManager manager;
    final XmppManager xmpp;
}
