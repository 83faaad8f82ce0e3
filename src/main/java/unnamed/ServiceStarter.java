/*
 * When run, starts NotificationService from the ServiceManager's context, with the service intent
 * limited to this application's package.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.push.NotificationService;
import com.zenvomex.mooker.push.ServiceManager;

public final class ServiceStarter
    implements Runnable {

    public ServiceStarter(ServiceManager servicemanager)
    {
        manager = servicemanager;
    }

    @Override
    public final void run()
    {
        Intent intent = NotificationService.getIntent();
        // explicit, as service intents must be
        intent.setPackage(ServiceManager.getContext(manager).getPackageName());
        ServiceManager.getContext(manager).startService(intent);
    }

    final ServiceManager manager;
}
