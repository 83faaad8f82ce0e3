/*
 * Handles the new-vote button of AddVotePointFooter. It records the content and ended flag on
 * NewVotePointActivity and stores the current Weibo type. When that type is 3, it shows the
 * activity's WeiboDialog at the bottom of the main view so an account can be chosen, and
 * NewVoteWeiboDialogListener handles that choice. For any other type it submits directly.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.zenvomex.mooker.NewVotePointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.AddVotePointFooter;
import com.zenvomex.mooker.widget.WeiboDialog;

public final class NewVoteListener implements AddVotePointFooter.OnButtonListener {
    public NewVoteListener(NewVotePointActivity activity) {
        this.activity = activity;
    }

    final NewVotePointActivity activity;

    @Override
    public final void newVoteListener(String content, boolean end) {
        NewVotePointActivity.setContent(activity, content);
        NewVotePointActivity.setEnded(activity, end);
        NewVotePointActivity.setSelectType(activity, WeiboUtil.chooseWeiboType(activity));
        if (NewVotePointActivity.getSelectType(activity) == 3) {
            // The dialog is created once and reused, while a new listener is attached on each
            // show.
            if (NewVotePointActivity.getWeiboDialog(activity) == null)
                NewVotePointActivity.setWeiboDialog(activity, new WeiboDialog(activity));
            NewVotePointActivity.getWeiboDialog(activity).showAtLocation((View) activity.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
            NewVotePointActivity.getWeiboDialog(activity).setListener(new NewVoteWeiboDialogListener(this));
        } else {
            NewVotePointActivity.submit(activity);
        }
    }

}
