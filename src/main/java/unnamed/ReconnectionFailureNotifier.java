/*
 * Reports an interrupted reconnection attempt by passing the caught InterruptedException to
 * reconnectionFailed on the connection listener of the ReconnectionThread's XmppManager.
 */
package unnamed;

import com.zenvomex.mooker.push.ReconnectionThread;

public final class ReconnectionFailureNotifier
    implements Runnable {


    public ReconnectionFailureNotifier(ReconnectionThread reconnectionthread, InterruptedException interruptedexception)
    {
        thread = reconnectionthread;
        error = interruptedexception;
    }

    @Override
    public final void run()
    {
        ReconnectionThread.getXmppManager(thread).getConnectionListener().reconnectionFailed(error);
    }

    private final InterruptedException error;
    final ReconnectionThread thread;
}
