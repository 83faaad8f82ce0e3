/*
 * Maps the chosen text-size radio button to a font size and saves it in preferences.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

public final class TextSizeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SettingActivity settingActivity;

    public TextSizeCheckListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Any button other than big or normal falls back to 18. Big gives 20 and normal gives 16,
        // so the default lies between them.
        int textSize = 18;
        	
        if (R.id.setting_text_size_radio_big == id) {
            textSize = 20;
        } else if (R.id.setting_text_size_radio_normal == id) {
            textSize = 16;
        }
            	
        SettingPreferenceUtil.setTextSize(SettingActivity.getContext(settingActivity), textSize);
    }

}
