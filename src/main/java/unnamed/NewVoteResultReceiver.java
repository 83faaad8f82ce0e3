/*
 * Receives the server response to a vote submission from NewVotePointActivity and hides the
 * progress indicator on every response. Only request code 10200 with a successful simple result is
 * examined further. Its data result code 0 shows answer_success and closes the activity. Codes 2
 * and 3 show their own toasts and keep the activity open. Every other outcome shows the
 * bad-network hint.
 */
package unnamed;

import com.zenvomex.mooker.NewVotePointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Result;

public final class NewVoteResultReceiver implements ConnectionHelper.RequestReceiver {
    final NewVotePointActivity activity;

    public NewVoteResultReceiver(NewVotePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int reqCode, int operateId, String json) {
        NewVotePointActivity.hideProgress(activity);
        if (reqCode == 10200) {
            Result<Object> result = JsonParser.getInstance().parseSimpleResult(json);
            if (result != null && result.isSuccess()) {
                int resId = result.getDataResultCode();
                if (resId == 0) {
                    NewVotePointActivity.toast(activity, R.string.answer_success);
                    activity.finish();
                } else if (resId == 2) {
                    NewVotePointActivity.toast(activity, R.string.new_vote_again);
                } else if (resId == 3) {
                    // Unlike the viewpoint receiver, code 3 here leaves the activity open.
                    NewVotePointActivity.toast(activity, R.string.answer_had);
                } else {
                    NewVotePointActivity.toast(activity, R.string.simple_bad_net_hint);
                }
            } else {
                NewVotePointActivity.toast(activity, R.string.simple_bad_net_hint);
            }
        } else {
            NewVotePointActivity.toast(activity, R.string.simple_bad_net_hint);
        }
    }
}
