/*
 * Dialog button listener that, for any button, starts SettingActivity from the stored context. It
 * does not close the dialog itself.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvomex.mooker.setting.SettingActivity;

public final class OpenSettingListener implements DialogInterface.OnClickListener {

  private final Context context;

  public OpenSettingListener(final Context context) {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, final int which) {
    // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the stored context needs to be an Activity.
    context.startActivity(new Intent(context, SettingActivity.class));
  }
}
