/*
 * Routes option taps from the operation window to screens: the collection option opens
 * AttentionActivity and the participations option opens ParticipationArticlesActivity.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.zenvomex.mooker.AttentionActivity;
import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.ParticipationArticlesActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.OperationWindow.Listener;

public final class MainOperationListener implements Listener {
    final MainActivity activity;

    public MainOperationListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onOptionClick(int i) {
        // Ids are matched with if/else, and any other id does nothing.
        if (i == R.id.my_collect) {
            Intent intent = new Intent(this.activity, AttentionActivity.class);
            this.activity.startActivity(intent);
            return;
        } else if (i == R.id.my_participations) {
            // Participations need a bound Weibo account; without one, a long toast hints at
            // binding it and no screen opens.
            if (WeiboUtil.haveWeiboAcountBound(this.activity)) {
                Intent intent = new Intent(this.activity, ParticipationArticlesActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            Toast.makeText(this.activity, R.string.no_weibo_acount_bound_hint, Toast.LENGTH_LONG).show();
        }
    }
}
