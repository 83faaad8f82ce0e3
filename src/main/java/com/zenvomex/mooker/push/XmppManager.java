/*
 * Holds the XMPP push connection, its host, port and credentials, and starts the threads that
 * connect, disconnect and reconnect. The constructor reads the settings from shared preferences,
 * falling back to defaults, and builds the listeners, the handler and a first reconnection thread
 * that is not yet started. Helper classes that receive the manager read its private state through
 * the static accessors. connect() starts a ConnectTask only when none is running. disconnect()
 * starts a DisconnectTask and then stops the reconnection thread, and the start and stop of that
 * thread are serialized on one lock. Static helpers report connection state and turn a string into
 * uppercase hex MD5.
 */
package com.zenvomex.mooker.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zenvomex.mooker.utils.DeviceUuidFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;

import unnamed.ConnectTask;
import unnamed.DisconnectTask;

public class XmppManager {
    private static final String TAG = LogUtil.makeLogTag(XmppManager.class);
    private XMPPConnection connection;
    private Context context;
    private PacketListener notificationPacketListener;
    private ConnectionListener connectionListener;
    private Handler handler;
    private Thread reconnectionThread;
    /**
     * Monitor for replacing, starting and stopping reconnectionThread, so two callers cannot both
     * create or start a thread.
     */
    private final Object reconnectionLock = new Object();
    /**
     * Last ConnectTask created; connect() asks it whether it is still running before starting
     * another.
     */
    private ConnectTask connectThread;
    private String host;
    private int port;

    private String username;
    private String password;

    private SharedPreferences preferences;

    public static String getTag() {
        return TAG;
    }

    /**
     * These static accessors give classes that only hold a manager reference read access to its
     * private fields.
     */
    public static SharedPreferences getPreferences(XmppManager manager) {
        return manager.preferences;
    }

    public static String getHost(XmppManager manager) {
        return manager.host;
    }

    public static int getPort(XmppManager manager) {
        return manager.port;
    }

    public static XMPPConnection getXmppConnection(XmppManager manager) {
        return manager.connection;
    }

    public static String getPasswordOf(XmppManager manager) {
        return manager.password;
    }

    public XmppManager(NotificationService service) {
        context = service;
        preferences = service.getSharedPreferences();
        // Each setting uses its built-in default when the preference key is absent; a missing
        // username becomes the empty string.
        host = preferences.getString("XMPP_HOST", "203.0.113.10");
        port = preferences.getInt("XMPP_PORT", Integer.parseInt("5222"));
        username = preferences.getString("XMPP_USERNAME", "");
        password = preferences.getString("XMPP_PASSWORD", "000000");

        // Both listeners get this manager so they can call back into it.
        connectionListener = new PersistentConnectionListener(this);
        notificationPacketListener = new NotificationPacketListener(this);
        // The no-argument Handler binds to the Looper of the constructing thread, so the manager
        // must be built on a thread that has one.
        handler = new Handler();

        // Created but not started here; startReconnectionThread() starts it on demand.
        reconnectionThread = new ReconnectionThread(this);
    }

    public Context getContext() {
        return context;
    }


    /**
     * Creates and starts the connect-and-login thread,
     * unless one is already running.
     */

    public void connect() {
        if (Constants.DEBUG) Log.d(TAG, "connect()...");
        // A new task is built when there is none or the previous one reports it is not running; a
        // running task makes this call a no-op.
        if (null ==connectThread || !connectThread.isRunning() ){
            connectThread = null;
            connectThread = new ConnectTask(this, (byte) 0);
            try {
                if (Constants.DEBUG) Log.d(TAG, "try to start ConnectAndLoginThread()...");
                connectThread.start();
            }
            catch (IllegalThreadStateException e){
                if (Constants.DEBUG) Log.e(TAG, e.toString());
            }
        }

    }

    public void disconnect() {
        if (Constants.DEBUG) Log.d(TAG, "disconnect()...");
        // Disconnection runs on its own thread; the reconnection thread is then told to stop
        // through stopit().
        terminatePersistentConnection();
        stopReconnectionThread();
    }

    public void terminatePersistentConnection() {
        if (Constants.DEBUG) Log.d(TAG, "terminatePersistentConnection()...");
        new DisconnectTask(this).start();
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public void setConnection(XMPPConnection connection) {
        this.connection = connection;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public PacketListener getNotificationPacketListener() {
        return notificationPacketListener;
    }

    public void startReconnectionThread() {
        synchronized (reconnectionLock) {
            // The cast holds because the constructor and this method only ever store
            // ReconnectionThread instances in the field.
            ReconnectionThread thread = (ReconnectionThread) this.reconnectionThread;
            // A Java thread can be started only once, so a thread that has stopped is replaced by
            // a fresh instance before the start below.
            if (thread.isStopped()){
                reconnectionThread = null;
                reconnectionThread = new ReconnectionThread(this);
                if (Constants.DEBUG) Log.d(TAG, "start a new ReconnectionThread...");
            }
            // Only a thread that is not alive is started; a live one is left alone and logged.
            if (false == reconnectionThread.isAlive()) {
                reconnectionThread.setName("Xmpp Reconnection Thread");
                reconnectionThread.start();
            }
            else{
                if (Constants.DEBUG) Log.d(TAG, "startReconnectionThread already running...");
            }
        }
    }

    public void stopReconnectionThread() {
        synchronized (reconnectionLock) {
            ((ReconnectionThread) reconnectionThread).stopit();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the connected state of the manager's connection.
     */
    public static boolean isConnected(XmppManager m){
        // The null check comes first, so a call made before any connection has been set returns
        // false instead of failing.
        return m.connection != null && m.connection.isConnected();
    }

    /**
     * Returns the authenticated state of the manager's connection.
     */
    public static boolean isLoggedIn(XmppManager m){
        // Logged in means a connection exists, is connected and is authenticated; any missing step
        // gives false.
        return m.connection != null && m.connection.isConnected() && m.connection.isAuthenticated();
    }

    public static String encryptMd5(String str) {
        return toMd5Hex(str);
    }

    /**
     * Returns null for null or empty input; otherwise the MD5 digest of the string's bytes as 32
     * uppercase hex characters.
     */
    private static String toMd5Hex(String str) {
        MessageDigest md = null;
        String strReturn = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // getBytes() uses the platform default charset, so the same text hashes the same only
            // under the same charset.
            md.update(str.getBytes());
            byte[] encryption = md.digest();

            StringBuffer sb = new StringBuffer();
            for (byte b : encryption) {
                // Assigning the byte to an int sign-extends negative values, but the 0xf masks
                // keep only one nibble. For example, byte 0xAB is -85 as an int: (k >> 4) & 0xf is
                // 10, which gives 'a' and becomes 'A', and k & 0xf is 11, which gives 'B'.
                int k = b;
                char c1 = Character.forDigit((k >> 4) & 0xf, 16);
                if ( Character.isLetter(c1) ) {
                    // Character.forDigit returns lowercase letters for 10 to 15; subtracting 32
                    // turns 'a' through 'f' into 'A' through 'F'.
                    c1 -= 32;
                }
                sb.append(c1);
                char c2 = Character.forDigit(k & 0xf, 16);
                if ( Character.isLetter(c2) ) {
                    c2 -= 32;
                }
                sb.append(c2);
            }
            strReturn = sb.toString();
        }
        return strReturn;
    }

    /**
     * Removes only the stored username and password from preferences; the manager's in-memory
     * username and password keep their values. commit() writes synchronously.
     */
    public static void clearCredentials(XmppManager m){
        SharedPreferences.Editor editor = m.preferences.edit();
        editor.remove("XMPP_USERNAME");
        editor.remove("XMPP_PASSWORD");
        editor.commit();
    }

    public static String getDeviceUuid(XmppManager m){
        // Each call builds a new DeviceUuidFactory on the manager's context and returns its UUID
        // as a string.
        return new DeviceUuidFactory(m.context).getDeviceUuid().toString();
    }

}
