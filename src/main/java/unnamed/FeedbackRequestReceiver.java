/*
 * Handles the reply to a feedback submission. It always closes the progress dialog first. It shows
 * the success toast only when the task id is 10200 and the failure toast otherwise, then finishes
 * the feedback screen.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.setting.SettingFeedbackActivity;

public final class FeedbackRequestReceiver implements RequestReceiver {

    final SettingFeedbackActivity feedbackActivity;

    public FeedbackRequestReceiver(SettingFeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onResult(int taskId, int result, String json) {
        SettingFeedbackActivity.dismissProgressDialog(feedbackActivity);
        if (taskId == 10200) {
            Toast.makeText(feedbackActivity,
                    feedbackActivity.getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(feedbackActivity, feedbackActivity.getString(R.string.feedback_fail), Toast.LENGTH_SHORT)
                    .show();
        }
        // This is reached on both branches, so a failed send also closes the screen.
        feedbackActivity.finish();
    }

}
