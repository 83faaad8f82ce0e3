/*
 * Runs the XMPP connect and login sequence for XmppManager on its own thread. Unless a connection
 * is already up, it first opens one with TLS required and with SASL and compression disabled. It
 * then logs in with a user name derived from the device, registers the manager's connection
 * listener and adds a packet listener for chat messages. The running flag is true while run
 * executes and is cleared on every exit path, and connection failures hand over to the manager's
 * reconnection thread.
 */
package unnamed;

import android.util.Log;

import com.zenvomex.mooker.push.Constants;
import com.zenvomex.mooker.push.XmppManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;

public final class ConnectTask
    extends Thread {

    /**
     * manager and xmpp refer to the same XmppManager; the public constructor's byte argument is
     * not used and only routes here.
     */
    private ConnectTask(XmppManager xmppmanager)
    {
        running = false;
        manager = xmppmanager;
        xmpp = manager;
    }

    public ConnectTask(XmppManager xmppmanager, byte unused)
    {
        this(xmppmanager);
    }

    /**
     * Reports whether run is in progress; run sets the flag on entry and clears it before each
     * return.
     */
    public final synchronized boolean isRunning()
    {
        return running;
    }

    @Override
    public final void run()
    {
        running = true;
        if(Constants.DEBUG)
            Log.i(XmppManager.getTag(), "ConnectTask.run()...");
        if(!XmppManager.isConnected(xmpp))
        {
	        ConnectionConfiguration connconfig = new ConnectionConfiguration(XmppManager.getHost(manager), XmppManager.getPort(manager));
	        connconfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
	        connconfig.setSASLAuthenticationEnabled(false);
	        connconfig.setCompressionEnabled(false);
	        XMPPConnection connection = new XMPPConnection(connconfig);
            // The new connection is handed to the manager before connect is called, so the manager
            // holds it even when connect fails.
            xmpp.setConnection(connection);
			try {
                connection.connect();
                if(Constants.DEBUG)
                    Log.i(XmppManager.getTag(), "XMPP connected successfully");

            } catch (XMPPException xmppexception) {
                if(Constants.DEBUG)
                    Log.e(XmppManager.getTag(), "XMPP connection failed", xmppexception);
                running = false;
                // A connection failure clears running and starts the manager's reconnection
                // thread, skipping the login step.
                xmpp.startReconnectionThread();
                return;
            }catch (Exception e) {
                if(Constants.DEBUG)
                    Log.e(XmppManager.getTag(), "XMPP connection failed", e);
                running = false;
                xmpp.startReconnectionThread();
                return;
            }
        } else 
        if(Constants.DEBUG)
            Log.i(XmppManager.getTag(), "XMPP connected already");
        if(Constants.DEBUG)
            Log.i(XmppManager.getTag(), "LoginTask.run()...");
        if(!XmppManager.isLoggedIn(xmpp))
            try
            {
                String deviceid;
                // The user name is the stored DEVICE_ID, or getDeviceUuid when none is stored,
                // with a fixed suffix appended and passed through encryptMd5.
                deviceid = XmppManager.getPreferences(manager).getString("DEVICE_ID", XmppManager.getDeviceUuid(manager));
                String app;
                // For example, a stored id abc becomes abc_mooker before hashing.
                app = (new StringBuilder(String.valueOf(deviceid))).append("_mooker").toString();
                if(Constants.DEBUG)
                    Log.v(XmppManager.getTag(), (new StringBuilder("app=")).append(app).toString());
                String username = XmppManager.encryptMd5(app);
                if(Constants.DEBUG)
                    Log.d(XmppManager.getTag(), (new StringBuilder("username=")).append(username).toString());
                // The password is the stored XMPP_PASSWORD setting, "000000" unless one is stored.
                xmpp.getConnection().login(username, XmppManager.getPasswordOf(manager));
                if(Constants.DEBUG)
                    Log.d(XmppManager.getTag(), "Logged in successfully");
                // The connection listener is attached only after a successful login, and only when
                // the manager has one.
                if(xmpp.getConnectionListener() != null)
                    xmpp.getConnection().addConnectionListener(xmpp.getConnectionListener());
                MessageTypeFilter packetfilter = new MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat);
                PacketListener packetlistener = xmpp.getNotificationPacketListener();
                // Only packets of message type chat reach the notification packet listener.
                XmppManager.getXmppConnection(manager).addPacketListener(packetlistener, packetfilter);
            }
            catch(XMPPException xmppexception1)
            {
                if(Constants.DEBUG)
                {
                    Log.e(XmppManager.getTag(), "LoginTask.run()... xmpp error");
                    Log.e(XmppManager.getTag(), (new StringBuilder("Failed to login to xmpp server. Caused by: ")).append(xmppexception1.getMessage()).toString());
                }
                // An authorization failure drops the stored credentials before retrying
                String s2 = xmppexception1.getMessage();
                // An XMPP error without 401 in its message starts no reconnection; it leaves the
                // catch and ends with running cleared at the bottom of run.
                if(s2 != null && s2.contains("401"))
                {
                    XmppManager.clearCredentials(xmpp);
                    xmpp.startReconnectionThread();
                    running = false;
                    return;
                }
            }
            catch(Exception exception3)
            {
                if(Constants.DEBUG)
                {
                    Log.e(XmppManager.getTag(), "LoginTask.run()... other error");
                    Log.e(XmppManager.getTag(), (new StringBuilder("Failed to login to xmpp server. Caused by: ")).append(exception3.getMessage()).toString());
                }
        		// Any other login exception restarts the connection cycle through the reconnection
        		// thread.
        		xmpp.startReconnectionThread();
                running = false;
                return;
            }
        else
        if(Constants.DEBUG)
            Log.i(XmppManager.getTag(), "Logged in already");
        running = false;
    }

    final XmppManager manager;
    final XmppManager xmpp;
    private volatile boolean running;

}
