package unnamed;

import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.WeiboDialog;

public final class WeiboDialogClickListener2 implements
		android.view.View.OnClickListener {

	public WeiboDialogClickListener2(WeiboDialog weibodialog) {
		this.dialog = weibodialog;
	}

	final WeiboDialog dialog;

	@Override
	public final void onClick(View view) {
		// The sina, qq and tenet layouts map to 2, 1 and 0; every click, matched or not, dismisses
		// the dialog.
		switch (view.getId()) {
		case R.id.weibo_layout_sina:
			WeiboDialog.getListener(dialog).listener(2);
			break;
		case R.id.weibo_layout_qq:
			WeiboDialog.getListener(dialog).listener(1);
			break;
		case R.id.weibo_layout_tenet:
			WeiboDialog.getListener(dialog).listener(0);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
