/*
 * Holds the child views of one comment row, so CommentListAdapter can rebind a recycled row
 * without looking them up again. The fields are filled once, when the row is inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentViewHolder {

  final CommentListAdapter adapter;

  public ImageView avatarView;
  public TextView nickView;
  public TextView timeView;
  public TextView contentView;

  public ImageView replyButton;

  public LinearLayout backgroundLayout;

  CommentViewHolder(CommentListAdapter adapter) {
    this.adapter = adapter;
  }

}
