package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvomex.mooker.NewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class ViewpointTextWatcher implements TextWatcher {
    final NewPointActivity activity;

    public ViewpointTextWatcher(NewPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    /**
     * Counts length in half units and shows the remaining count. Over the limit, the count turns
     * red and the submitting flag is set to true.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        int length = 0;
        String content = s.toString();

        // Empty or whitespace-only text keeps length 0, so the full maximum is shown and the
        // colour and flag are reset.
        if (content.trim().length() > 0) {
            // 2- and 3-byte characters count as two units, 1-byte characters as one
            int cnCnt = 0, i = 0;
            for (; i < content.length(); i++) {
                String temp = String.valueOf(content.charAt(i));
                int tlen = temp.getBytes().length;
                // A character whose encoding is 2 or 3 bytes counts as two units.
                if (tlen == 3 || tlen == 2)
                    cnCnt += 2;
                if (tlen == 1)
                    cnCnt += 1;

            }

            // Odd unit counts round up. For example, "ab中" gives 1+1+2 = 4 units, so length is 2;
            // "abc" gives 3 units, so length is also 2.
            length = cnCnt % 2 == 0 ? cnCnt / 2 : cnCnt / 2 + 1;
        }
        if (length > NewPointActivity.getMaxLength(activity)) {
            NewPointActivity.setSubmitting(activity, true);
            NewPointActivity.getCountView(activity).setTextColor(Color.RED);
        } else {
            // text color switch mode
            ModelUtility.checkTextStyle(NewPointActivity.getCountView(activity), R.drawable.count_repeat,
                    R.color.input_label_count);
            NewPointActivity.setSubmitting(activity, false);
        }
        NewPointActivity.getCountView(activity).setText(String.valueOf(NewPointActivity.getMaxLength(activity) - length));
    }

}
