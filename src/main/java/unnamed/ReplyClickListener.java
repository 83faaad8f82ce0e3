/*
 * Opens the commit screen to reply to one comment. It passes the comment id as a string, together
 * with the comment list's type and detail.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.WeiboCommitActivity;

final class ReplyClickListener implements View.OnClickListener {

  final CommentListAdapter adapter;

  private long commentId;

  public ReplyClickListener(CommentListAdapter adapter, long commentId) {
    this.adapter = adapter;
    this.commentId = commentId;
  }
  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(adapter.activity, WeiboCommitActivity.class);
    intent.putExtra("comment_id", String.valueOf(commentId));
    intent.putExtra("type", WeiboCommentListActivity.getCommentType(adapter.activity));
    // The "commit" extra is always the constant 13.
    intent.putExtra("commit", 13);
    intent.putExtra("detail", WeiboCommentListActivity.getDetail(adapter.activity));
    adapter.activity.startActivity(intent);
  }

}
