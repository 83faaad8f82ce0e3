/*
 * Receives the server response to a viewpoint submission from NewPointActivity. It hides the
 * activity's progress indicator on every response. Only request code 10200 with a successful
 * parsed result is examined further, by its result code. Codes 0 and 3 return the entered name,
 * text and viewpoint id to the caller through setResult and close the activity. Code 2 shows the
 * msg_again toast, and every other outcome shows the new_viewpoint_error toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenvomex.mooker.NewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SubmitViewpointResult;

public final class NewPointResultReceiver implements ConnectionHelper.RequestReceiver {
    final NewPointActivity activity;

    public NewPointResultReceiver(NewPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int reqCode, int reqId, String json) {
        // This runs before any branch, so the indicator is cleared on errors as well as on
        // success.
        NewPointActivity.hideProgress(activity);
        if (reqCode == 10200) {
            Result<SubmitViewpointResult> result = JsonParser.getInstance().parseSubmitViewpointsResult(json);
            if (result != null && result.isSuccess()) {
                final SubmitViewpointResult parsedData = result.getParsedData();
                int resultId = parsedData.getResult();
                if (resultId == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.send_point_success), Toast.LENGTH_SHORT).show();
                    final Intent intent = activity.getIntent();
                    // When the sync checkbox is checked, an empty name is returned instead of the
                    // nickname.
                    intent.putExtra("viewpoint_name", NewPointActivity.getSyncCheckBox(activity).isChecked() ? "" : NewPointActivity.getNick(activity));
                    intent.putExtra("viewpoint_text", NewPointActivity.getContentInput(activity).getText().toString());
                    intent.putExtra("viewpoint_id", parsedData.getViewpointId());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (resultId == 2) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_again), Toast.LENGTH_SHORT).show();
                } else if (resultId == 3) {
                    // Code 3 shows the duplicate_point toast but then returns the same extras as
                    // code 0, so the caller still receives a viewpoint id and the activity closes.
                    Toast.makeText(activity, activity.getResources().getString(R.string.duplicate_point), Toast.LENGTH_SHORT).show();
                    final Intent intent = activity.getIntent();
                    intent.putExtra("viewpoint_name", NewPointActivity.getSyncCheckBox(activity).isChecked() ? "" : NewPointActivity.getNick(activity));
                    intent.putExtra("viewpoint_text", NewPointActivity.getContentInput(activity).getText().toString());
                    intent.putExtra("viewpoint_id", parsedData.getViewpointId());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.new_viewpoint_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null parse result or an unsuccessful one ends here with the generic error.
                Toast.makeText(activity, activity.getResources().getString(R.string.new_viewpoint_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any request code other than 10200 is reported with the same error toast.
            Toast.makeText(activity, activity.getResources().getString(R.string.new_viewpoint_error), Toast.LENGTH_SHORT).show();
        }
    }
}
