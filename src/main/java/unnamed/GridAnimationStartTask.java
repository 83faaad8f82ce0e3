/*
 * Starts the animations already attached to the grid's pending views. It then updates the child
 * layout, reports the grid change, resets the animation state and empties the pending list.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.zenvomex.mooker.widget.drag.DraggableGridView;

public final class GridAnimationStartTask implements Runnable {

    final DraggableGridView draggableGridView;
	public GridAnimationStartTask(DraggableGridView gridView){
	    draggableGridView = gridView;
	}

	@Override
    public final void run() {
		int length = draggableGridView.animatingViews.size();
		int lastAnimationNode = length - 1;
		
		for(int i = 0; i < length; ++i) {
			View v = draggableGridView.animatingViews.get(i);
			Animation anim = v.getAnimation();
			// Only the last view's animation gets the end listener and sets the running flag, so
			// the grid counts as animating until that animation ends; with an empty list nothing
			// is started and the flag is left alone.
			if(lastAnimationNode == i) {
				DraggableGridView.setAnimationRunning(draggableGridView, true);
				// 最后一个动画绑定动画完成后回调接口
				Animation.AnimationListener anim_listener = 
						DraggableGridView.getGridAnimationEndListener(draggableGridView);
				anim.setAnimationListener(anim_listener);
			} 
			v.startAnimation(anim);
		}
		DraggableGridView.updateChildLayout(draggableGridView);
		DraggableGridView.notifyGridChanged(draggableGridView);
		
	    DraggableGridView.resetAnimationState(draggableGridView);
		// Emptied at the end so the same views are not started again on the next run.
		draggableGridView.animatingViews.clear();
    }
	
}
