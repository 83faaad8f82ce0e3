/*
 * Handles the result of a post sent from the commit screen. On success it empties the text box,
 * then shows the "add done" toast and closes the screen. On failure the code goes to the X commit
 * error handler.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommitActivity;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class CommitToastDoneCallback implements WeiboCallBack {

  final WeiboCommitActivity activity;

  public CommitToastDoneCallback(WeiboCommitActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    WeiboCommitActivity.getContentEdit(activity).setText("");
    WeiboCommitActivity.showToastAndFinish(activity, R.string.weibo_add_done);
  }

  @Override
  public final void fail(int code, String msg) {
    WeiboCommitActivity.onXWeiboCommitError(activity, code);
  }

  @Override
  public final void finish(boolean success) {}

}
