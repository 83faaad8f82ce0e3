package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvomex.mooker.widget.DragAndDropListView;

/**
 * While an item is being dragged, a fast rightward fling can remove it.
 */
public final class DragDropFlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final DragAndDropListView listView;

  public DragDropFlingListener(DragAndDropListView dragAndDropListView) {
    listView = dragAndDropListView;
  }

  @Override
  public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
      final float velocityY) {
    if (DragAndDropListView.getDragView(listView) != null) {
      // Only rightward flings above 1000 px/s qualify, and leftward ones never remove.
      if (velocityX > 1000) {
        Rect r = DragAndDropListView.getTempRect(listView);
        DragAndDropListView.getDragView(listView).getDrawingRect(r);
        // Integer division sets the threshold at two thirds of the drawing rect, so a right edge
        // of 100 needs an x above 66.
        if (e2.getX() > (2 * r.right / 3)) {
          // fast fling right with release near the right edge of the dragged view
          DragAndDropListView.stopDragging(listView);
          // remove the item
          DragAndDropListView.getRemoveListener(listView).remove(DragAndDropListView.getDragPosition(listView));
          DragAndDropListView.finishDrag(listView);
        }
      }
      // consume the fling while an item is being dragged
      return true;
    }
    // Flings with no item being dragged are left to other handlers.
    return false;
  }

}
