/*
 * Contract for attaching and detaching a DragLayer and supplying a PageContainer.
 */
package com.zenvomex.mooker.widget.drag;

public interface DragLayerHost {

	public void attach(DragLayer dragLayer);

	public void unattach(DragLayer dragLayer);
	
	public PageContainer getPageContainer();
}
