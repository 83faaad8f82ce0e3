/*
 * Keeps the feedback word counter in step with the text box. It shows how many of 140 characters
 * remain, colours the counter, and sets the activity's submitting flag.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.setting.SettingFeedbackActivity;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class FeedbackTextWatcher implements TextWatcher{
	
	final SettingFeedbackActivity feedbackActivity;
	
	public FeedbackTextWatcher(SettingFeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text that is only whitespace counts as 0. Non-blank text is counted at full length,
		// including its spaces.
		int editSize = 0;
		if (s.toString().trim().length() > 0) {
			int size = s.length();
			editSize = size;
		}
		// Above 140 characters the counter turns red and submitting is set true. Otherwise
		// submitting is set false and the counter takes the current style's colours.
		if (editSize > 140) {
				SettingFeedbackActivity.setSubmitting(feedbackActivity, true);
				SettingFeedbackActivity.getWordCountView(feedbackActivity).setTextColor(Color.RED);
		} else {
				SettingFeedbackActivity.setSubmitting(feedbackActivity, false);
				ModelUtility.checkTextStyle(
						SettingFeedbackActivity.getWordCountView(feedbackActivity),
						R.drawable.black,
						R.color.white);
		}

		// For example, 150 characters shows -10 and 20 characters shows 120.
		int haveEdit = 140 - editSize; 
		SettingFeedbackActivity.getWordCountView(feedbackActivity).setText(
				"" + haveEdit);
	}

}
