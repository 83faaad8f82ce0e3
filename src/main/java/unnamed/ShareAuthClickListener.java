/*
 * Starts account authorization when a dialog button is clicked, choosing the flow by the type
 * given at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.sina.SsoHandler;

public final class ShareAuthClickListener implements DialogInterface.OnClickListener
{
    
    final WeiboShareActivity activity;
    private final int        type;
    
    public ShareAuthClickListener(WeiboShareActivity activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        
        // Type 0 uses Sina single sign-on: the handler is kept on the activity, and a
        // SinaAuthListener receives the outcome.
        if (type == 0)
        {
            activity.ssoHandler = new SsoHandler(activity);
            activity.ssoHandler.authorize(new SinaAuthListener(activity));
        }
        else
        {
            // Every other type opens an implicit intent for the OAUTH action and waits for its
            // result. The type goes along as the "type" extra.
            Intent intent = new Intent();
            intent.setAction("com.zenvomex.mooker.action.OAUTH");
            intent.putExtra("type", type);
            // request code of the OAuth screen result
            activity.startActivityForResult(intent, 880);
        }
    }
    
}
