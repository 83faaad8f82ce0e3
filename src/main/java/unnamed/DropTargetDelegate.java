/*
 * LinearLayout that acts as a drop target and passes each drop callback on to a DropTarget
 * supplied through setDropTarget. While none is set, or after null is set, every callback does
 * nothing. Only onCheckDrop changes its input. Its y coordinate is reduced by the bottom edge of
 * the home page's float pages view, so the inner target receives y measured from below that view.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenvomex.mooker.widget.drag.DropTarget;
import com.zenvomex.mooker.widget.drag.HomePageWraper;

/**
 * 
 * <p>
 * DropTarget 代理控件
 */
public final class DropTargetDelegate extends LinearLayout implements DropTarget{

	DropTarget dl;
	final HomePageWraper homePageWraper;
	
	public DropTargetDelegate(HomePageWraper homePageWraper,Context context) {
		super(context);
		this.homePageWraper = homePageWraper;
	}

	
	/**
	 * 设置被代理的 DropTarget
	 * <p> 
	 * @param dl
	 */
	public final void setDropTarget(DropTarget dl) {
		this.dl = dl;
	}


	/* (non-Javadoc)
	 * @see com.zenvomex.mooker.widget.drag.DropTarget#onStartCheckDrop(unnamed.DraggingObject)
	 */
	@Override
	public final void onStartCheckDrop(DraggingObject draggingObject) {
		if(dl != null) {
			dl.onStartCheckDrop(draggingObject);
		}
	}


	/* (non-Javadoc)
	 * @see com.zenvomex.mooker.widget.drag.DropTarget#onCheckDrop(unnamed.DraggingObject, int, int)
	 */
	@Override
	public final void onCheckDrop(DraggingObject draggingObject, int x, int y) {
		// For example, a point at y=600 with the float view's bottom at 200 reaches the inner
		// target as y=400; x is passed unchanged.
		if(dl != null) {
			//y 坐标要减掉浮动view的底边位置
			dl.onCheckDrop(draggingObject, x, y - HomePageWraper.peekFloatPagesView(homePageWraper).getBottom());
		}
	}


	/* (non-Javadoc)
	 * @see com.zenvomex.mooker.widget.drag.DropTarget#onDropFinish(unnamed.DraggingObject)
	 */
	@Override
	public final void onDropFinish(DraggingObject draggingObject) {
		if(dl != null) {
			dl.onDropFinish(draggingObject);
		}
	}
}
