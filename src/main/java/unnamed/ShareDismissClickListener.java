/*
 * Clears the activity's unbound accounts when any button of its dialog is clicked, the same step
 * the Sina auth listener takes on error or cancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.WeiboShareActivity;

public final class ShareDismissClickListener implements DialogInterface.OnClickListener
{
    
    final WeiboShareActivity activity;
    
    public ShareDismissClickListener(WeiboShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        
        WeiboShareActivity.clearUnboundAccountsOf(activity);
        
    }
    
}
