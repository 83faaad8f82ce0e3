/*
 * Reacts to taps on the detail page. Each handler takes the WeiboJSON at the pager's current item
 * from the activity's details list, so that list's order must match the pager pages. The two
 * comment handlers open the comment list with the activity's type. The two image handlers ask the
 * activity to open an original image.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.WeiboDetailActivity;
import com.zenvomex.mooker.adapter.WeiboDetailAdapter;
import com.zenvomex.mooker.weibo.WeiboJSON;

public final class WeiboDetailListenerImpl implements WeiboDetailAdapter.WeiboDetailListener {

  final WeiboDetailActivity activity;

  public WeiboDetailListenerImpl(WeiboDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void sourceCommentListener() {
    WeiboJSON detail = (WeiboJSON) WeiboDetailActivity.getDetails(activity).get(WeiboDetailActivity.getPager(activity).getCurrentItem());

    Intent intent = new Intent(activity, WeiboCommentListActivity.class);
    intent.putExtra("type", WeiboDetailActivity.getType(activity));
    // Passes the nested post from getWeiboJSON, so the comments listed belong to that post and not
    // to the post on the page.
    intent.putExtra("detail", detail.getWeiboJSON());
    activity.startActivity(intent);
  }

  @Override
  public final void imageListener() {
    WeiboJSON detail = (WeiboJSON) WeiboDetailActivity.getDetails(activity).get(WeiboDetailActivity.getPager(activity).getCurrentItem());

    detail.getImageThum();
    WeiboDetailActivity.openMedia(activity, detail.getImageOrig());
  }

  @Override
  public final void commentListener() {
    WeiboJSON detail = (WeiboJSON) WeiboDetailActivity.getDetails(activity).get(WeiboDetailActivity.getPager(activity).getCurrentItem());

    Intent intent = new Intent(activity, WeiboCommentListActivity.class);
    intent.putExtra("type", WeiboDetailActivity.getType(activity));
    // Passes the post on the current page itself, unlike sourceCommentListener.
    intent.putExtra("detail", detail);
    activity.startActivity(intent);
  }

  @Override
  public final void origImageListener() {
    WeiboJSON detail = (WeiboJSON) WeiboDetailActivity.getDetails(activity).get(WeiboDetailActivity.getPager(activity).getCurrentItem());

    detail.getWeiboJSON().getImageThum();
    // Opens the original image of the nested post, while imageListener opens the page post's own
    // image.
    WeiboDetailActivity.openMedia(activity, detail.getWeiboJSON().getImageOrig());
  }

}
