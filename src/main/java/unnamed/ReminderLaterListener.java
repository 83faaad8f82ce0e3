/*
 * On the dialog button, records in the helper's preferences that the reminder is postponed and
 * when that expires. The week, 7*24*3600*1000 = 604800000 ms, fits in an int before it is added to
 * the long current time.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenvomex.mooker.version.VersionUpdateHelper;

// 弹出对话窗后，按下“以后再说”，一周之后再通知
public final class ReminderLaterListener implements DialogInterface.OnClickListener {
	final VersionUpdateHelper helper;
	public ReminderLaterListener(VersionUpdateHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = VersionUpdateHelper.getPreferences(this.helper).edit();
		editor.putBoolean("reminder_later", true);
		editor.putLong("expired_time", System.currentTimeMillis() + 7 * 24 * 3600 * 1000);
		editor.commit();
	}
}
