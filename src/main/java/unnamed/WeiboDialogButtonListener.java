package unnamed;

import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.WeiboDialog;

public final class WeiboDialogButtonListener implements
		android.view.View.OnClickListener {

	public WeiboDialogButtonListener(WeiboDialog weibodialog) {
		this.dialog = weibodialog;
	}

	final WeiboDialog dialog;

	@Override
	public final void onClick(View view) {
		// The Sina, Tencent and Qzone buttons map to 0, 1 and 2; every click, matched or not,
		// dismisses the dialog.
		switch (view.getId()) {
		case R.id.weibo_bt_copy_text:
			WeiboDialog.getListener(dialog).listener(0);
			break;
		case R.id.weibo_bt_copy_url:
			WeiboDialog.getListener(dialog).listener(1);
			break;
		case R.id.weibo_bt_open_by_brower:
			WeiboDialog.getListener(dialog).listener(2);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
