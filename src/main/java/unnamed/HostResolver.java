/*
 * Resolves the host name off the main thread and passes the text form of the first address to
 * ServiceManager's handler as a message with what 1. ServiceMessageHandler then saves that address
 * as the XMPP configuration.
 */
package unnamed;

import android.os.Message;

import com.zenvomex.mooker.push.ServiceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class HostResolver
    extends Thread {

    public HostResolver(ServiceManager servicemanager, String s)
    {
        manager = servicemanager;
        host = s;
    }

    @Override
    public final void run()
    {
        // An unknown host leaves s null, so the handler still gets a message, carrying null.
        String s = null;
        String s1;
        try {
			s1 = InetAddress.getAllByName(host)[0].getHostAddress();
			s = s1;
		} catch (UnknownHostException e) {
			e.printStackTrace();			
		}
        Message message = ServiceManager.getHandler(manager).obtainMessage(1);
        message.obj = s;
        ServiceManager.getHandler(manager).sendMessage(message);
    }

    private final String host;
    final ServiceManager manager;
}
