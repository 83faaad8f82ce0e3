/*
 * Checks device registration with ServiceManager off the main thread. It uses the stored
 * DEVICE_ID, or the manager's device id when none is stored. When registration allows it, it asks
 * the handler to start the XMPP connection.
 */
package unnamed;

import android.util.Log;

import com.zenvomex.mooker.push.Constants;
import com.zenvomex.mooker.push.ServiceManager;

import org.apache.http.ParseException;

public final class RegistrationCheckThread
    extends Thread {

    public RegistrationCheckThread(ServiceManager servicemanager)
    {
        manager = servicemanager;
    }

    @Override
    public final void run()
    {
        try
        {
            int i = ServiceManager.requestRegister(manager, ServiceManager.getPreferences(manager).getString("DEVICE_ID", ServiceManager.getDeviceId(manager)));
            if(Constants.DEBUG)
                Log.d(ServiceManager.getLogTag(), (new StringBuilder("Registered is ")).append(i).toString());
            // The message with what 0 is sent when the result is 0, or when it is 2 and
            // XMPP_REGISTER_BEFORE is stored as true, since && binds before ||.
            if(i == 0 || i == 2 && ServiceManager.getPreferences(manager).getBoolean("XMPP_REGISTER_BEFORE", false))
                ServiceManager.getHandler(manager).sendMessage(ServiceManager.getHandler(manager).obtainMessage(0));
            return;
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
            return;
        }
    }

    final ServiceManager manager;
}
