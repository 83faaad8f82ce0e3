/*
 * Routes clicks in the main activity's operation window. The attention option opens
 * AttentionActivity. The participate option opens ParticipationArticlesActivity only when a Weibo
 * account is bound, and otherwise shows a long no_account toast. Other ids are ignored.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.zenvomex.mooker.AttentionActivity;
import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.ParticipationArticlesActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.OperationWindow;

public final class OperationOptionListener implements OperationWindow.Listener {
    public OperationOptionListener(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    final MainActivityOldImpl activity;
    @Override
    public final void onOptionClick(int id) {
        if (id == R.id.op_attention){
            Intent intent = new Intent(activity, AttentionActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.op_participate){
            // The participation list is reachable only with a bound Weibo account.
            if (WeiboUtil.haveWeiboAcountBound(activity)){
                Intent intent = new Intent(activity, ParticipationArticlesActivity.class);
                activity.startActivity(intent);
            }else{
                Toast.makeText(activity,R.string.no_account,Toast.LENGTH_LONG).show();
            }
        }
    }
}
