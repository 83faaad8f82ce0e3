/*
 * Keeps the share screen's remaining-count text in step with the input. After each edit it counts
 * the text in half units, compares the result with 140 minus the activity's max text length, sets
 * the counter's color and the sending flag, and then shows what remains. The other two watcher
 * callbacks do nothing.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class ShareTextWatcher implements TextWatcher
{
    
    final WeiboShareActivity activity;
    
    public ShareTextWatcher(WeiboShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
        
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
        
    }
    
    @Override
    public final void afterTextChanged(Editable s)
    {
        
        // Stays 0 for empty or whitespace-only text, so the counter shows the full limit and
        // color and sending flag are reset.
        int inputedTextNum = 0;
        String str = s.toString();
        
        if (Utils.trim(str).length() > 0)
        {
            // Count in half units: a multi-byte char counts as two, a 1-byte char as one
            int totalLength = 0;
            // Each char is encoded alone with the default charset. For "ab中" under UTF-8 the sum
            // is 1 + 1 + 2 = 4, which gives 2.
            for (int i = 0; i < str.length(); i++)
            {
                String str1 = String.valueOf(str.charAt(i));
                int t = str1.getBytes().length;
                if(t>=2)
                    totalLength += 2;
                if (t ==1)
                    totalLength++;
            }
            // Odd totals round up: "a中" gives 3 half units and counts as 2.
            if (totalLength % 2 == 0)
            {
                inputedTextNum = totalLength / 2;
            }
            else
                inputedTextNum = totalLength / 2 + 1;
        }
        
        // Over the limit the counter turns red and setSending receives true. For example, with a
        // max text length of 20 the limit is 120, so 121 units takes this branch.
        if (inputedTextNum > 140 - WeiboShareActivity.getMaxTextLength(activity))
        {
            WeiboShareActivity.setSending(activity,true);
            WeiboShareActivity.getRemainingCountText(activity).setTextColor(Color.RED);
        }
        else
        {
            ModelUtility.checkTextStyle(WeiboShareActivity.getRemainingCountText(activity), R.drawable.icon_shared_bg, R.color.white);
            WeiboShareActivity.setSending(activity,false);
        }
        
        // The shown number goes negative once the text is over the limit: with that max of 20 and
        // 121 units it shows -1.
        WeiboShareActivity.getRemainingCountText(activity).setText(
            "" + (140 - WeiboShareActivity.getMaxTextLength(activity) - inputedTextNum));
    }
    
}
