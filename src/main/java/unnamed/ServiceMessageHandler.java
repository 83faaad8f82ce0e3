/*
 * Runs ServiceManager work on the handler's thread. A message with what 0, sent by
 * RegistrationCheckThread, starts the XMPP connection. A message with what 1, sent by
 * HostResolver, saves the resolved address, which may be null, as the XMPP configuration.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.push.ServiceManager;

public final class ServiceMessageHandler
    extends Handler
{

    public ServiceMessageHandler(ServiceManager servicemanager)
    {
        manager = servicemanager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 0)
        {
            ServiceManager.startXmppConnection(manager);
        } else
        if(message.what == 1)
        {
            String s = (String)message.obj;
            ServiceManager.saveXmppConfig(manager, s);
        }
        super.handleMessage(message);
    }

    final ServiceManager manager;
}
