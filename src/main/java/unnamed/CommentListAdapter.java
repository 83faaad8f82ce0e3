/*
 * Binds the activity's comment list to list rows. getView reuses each row through a
 * CommentViewHolder kept as the row's tag. It fills avatar, nickname, relative time and text from
 * the comment at that position, attaches a ReplyClickListener holding the comment id, and
 * alternates the background by position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.weibo.Comment;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.List;

public final class CommentListAdapter extends BaseAdapter {

  final WeiboCommentListActivity activity;

  private Context context;
  private List<Comment> comments;

  public CommentListAdapter(WeiboCommentListActivity activity, Context context, List comments) {
    this.activity = activity;
    this.context = context;
    this.comments = comments;
  }

  @Override
  public final int getCount() {
    // A null list is shown as an empty one.
    return comments == null ? 0 : comments.size();
  }

  @Override
  public final Object getItem(int position) {
    // Returns the position itself, not the Comment, so callers must index the list to reach the
    // comment.
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    CommentViewHolder holder;
    // A new row is inflated and its child views are looked up once; a recycled row reuses the
    // holder from its tag.
    if (convertView == null) {
      holder = new CommentViewHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);

      holder.avatarView = (ImageView) convertView.findViewById(R.id.comment_avatar);
      holder.nickView = (TextView) convertView.findViewById(R.id.comment_nickname);
      holder.timeView = (TextView) convertView.findViewById(R.id.comment_timestamp);
      holder.contentView = (TextView) convertView.findViewById(R.id.comment_text);
      holder.replyButton = (ImageView) convertView.findViewById(R.id.comment_related_reply);
      holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.comment_item_phase);

      convertView.setTag(holder);
    }
    else {
      holder = (CommentViewHolder) convertView.getTag();
      // A recycled row gets the small app icon first, so the previous row's avatar is not left in
      // place while the new one loads.
      holder.avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_icon_small));
    }

    final Comment comment = comments.get(position);
    // Any load already running on this ImageView is cancelled before the load for this comment's
    // head link starts.
    ImageUtility.cancelAqueryLoad(holder.avatarView);
    ImageUtility.loadImage(holder.avatarView, comment.getHeadLink(), 0, 0, false);
    holder.nickView.setText(comment.getNick());

    String dpFormat = JsonResolver.timestamp2distance(activity, Long.valueOf(comment.getTimestamp()));

    holder.timeView.setText(dpFormat);
    holder.contentView.setText(comment.getText());

    // A new listener is set on every bind, so the reply button carries the id of the comment shown
    // now and not one from an earlier row.
    holder.replyButton.setOnClickListener(new ReplyClickListener(this, comment.getId()));

    Fonts.defaultFont(holder.nickView);
    Fonts.defaultFont(holder.contentView);

    ModelUtility.checkWithDeepColor(holder.nickView);
    ModelUtility.checkWithDeepColor(holder.contentView);

    // Even positions (0, 2, 4) get the default background. Odd positions get the second item color
    // and its pressed color.
    if (position % 2 == 0) {
      ModelUtility.checkBg(holder.backgroundLayout);
    }
    else {
      ModelUtility.checkBg(holder.backgroundLayout, R.color.list_item_color_2, R.color.list_item_press_color_2);
    }

    return convertView;
  }

}
