/*
 * Finishes an asynchronous bitmap load for an AdView. A null bitmap leaves the view untouched.
 * Otherwise it shows the image and copies the article's width and height into the view's ratio
 * fields before calling updateRatio. It then turns the article's click rectangle, if any, into a
 * pixel hot rectangle. Last, it installs a fresh GestureDetector with the view itself as listener
 * and redraws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.zenvomex.mooker.widget.AdView;

@SuppressWarnings("rawtypes")
public final class AdViewImageCallBack extends BitmapAjaxCallback {
  final AdView view;

  public AdViewImageCallBack(AdView adView) {
    super();
    view = adView;
  }

  @Override
  protected void callback(String url, ImageView imageView, Bitmap bm, AjaxStatus status) {
    if (bm != null) {
      imageView.setImageBitmap(bm);
      // All ratio, hot-rectangle and monitor steps need an article, but the gesture detector and
      // redraw happen even without one.
      if (AdView.getArticle(view) != null) {
        AdView.setRatioWidth(view, AdView.getArticle(view).getWidth());
        AdView.setRatioHeight(view, AdView.getArticle(view).getHeight());
        AdView.updateRatio(view);

        if (AdView.getArticle(view).getClickAction() != null) {
          AdView.setClickRect(view, AdView.getArticle(view).getClickAction().getRect());
          if (AdView.getClickRect(view) != null) {
            AdView.setHotRect(view, new Rect());
            // Each edge scales the click rectangle by getRatio and truncates with the cast. For
            // example, x 10, width 50 and ratio 2.0 give left 20 and right 20 + 100 = 120.
            AdView.getHotRect(view).left = (int) (AdView.getClickRect(view).getX() * AdView.getRatio(view));
            AdView.getHotRect(view).top = (int) (AdView.getClickRect(view).getY() * AdView.getRatio(view));
            AdView.getHotRect(view).right = (int) (AdView.getClickRect(view).getX() * AdView.getRatio(view) + AdView.getClickRect(view).getWidth()
                * AdView.getRatio(view));
            AdView.getHotRect(view).bottom =
                (int) (AdView.getClickRect(view).getY() * AdView.getRatio(view) + AdView.getClickRect(view).getHeight() * AdView.getRatio(view));
          }
        }
        AdView.reportMonitor(view);
      }
      AdView.setGestureDetector(view, new GestureDetector(view));
      view.invalidate();
    }
  }
}
