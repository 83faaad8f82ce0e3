/*
 * Maps the share dialog's three buttons to listener codes 1, 2 and 3, for weibo, session and
 * friends.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.ShareDialog;

public final class ShareDialogButtonListener implements
		android.view.View.OnClickListener {

	public ShareDialogButtonListener(ShareDialog sharedialog) {
		this.dialog = sharedialog;
	}

	final ShareDialog dialog;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.weibo:
			ShareDialog.getListener(dialog).listener(1);
			break;
		case R.id.weixin_session:
			ShareDialog.getListener(dialog).listener(2);
			break;
		case R.id.weixin_friends:
			ShareDialog.getListener(dialog).listener(3);
			break;
		default:
			break;
		}
		// Reached on every click, so even an unmatched view closes the dialog.
		dialog.dismiss();
	}
}
