/*
 * Keeps the remaining-character counter on the commit screen current as the text changes, against
 * a limit of 140 units, and sets the activity's submitting flag from the result.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommitActivity;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class CommentLengthWatcher implements TextWatcher {

  final WeiboCommitActivity activity;

  public CommentLengthWatcher(WeiboCommitActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Do nothing
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Do nothing
  }

  /**
   * Counts in half-units using the default charset: a char taking 2 or 3 bytes adds 2, a 1-byte
   * char adds 1.
   */
  @Override
  public final void afterTextChanged(Editable s) {
    String input = s.toString();
    int byteSize = 0;
    int size = 0;
    // Blank or whitespace-only text keeps size at 0, resets the submit state and shows 140.
    if (input.trim().length() > 0) {
      // Each char is encoded on its own with the platform default charset. For "ab中" in UTF-8 the
      // byte counts are 1, 1 and 3, which gives 1 + 1 + 2 = 4 half-units.
      for (int i = 0; i < input.length(); i++) {
        String temp = String.valueOf(input.charAt(i));
        byteSize = temp.getBytes().length;
        if (byteSize == 3 || byteSize == 2)
          size += 2;
        if (byteSize == 1)
          size++;
      }

      // Half-units are rounded up to whole units: 4 gives 2 and the counter shows 138, while 5
      // gives 5 / 2 + 1 = 3.
      if (size % 2 == 0) {
        size = size / 2;
      }
      else {
        size = size / 2 + 1;
      }
    }
    // Above 140 the flag is set true and the counter turns red. At 140 or below the flag is
    // cleared and the theme style is applied.
    if (size > 140) {
      WeiboCommitActivity.setSubmitting(activity, true);
      WeiboCommitActivity.getCounter(activity).setTextColor(Color.RED);
    }
    else {
      WeiboCommitActivity.setSubmitting(activity, false);
      ModelUtility.checkTextStyle(WeiboCommitActivity.getCounter(activity), R.drawable.black, R.color.white);
    }
    // The number goes negative past the limit; 142 units shows -2.
    WeiboCommitActivity.getCounter(activity).setText((140 - size) + "");
  }

}
