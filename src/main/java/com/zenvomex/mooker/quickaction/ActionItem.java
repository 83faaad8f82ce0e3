/*
 * Holds what one quick-action entry shows and reports: a title, an icon, an optional bitmap
 * thumbnail, a numeric action id, and selected and sticky flags that only store what callers set.
 */
package com.zenvomex.mooker.quickaction;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ActionItem {
	
	private String	title;
	private Drawable  icon;
	private Bitmap thumb;   
	/**
	 * -1 marks an item created without an id, as the no-argument and icon-only constructors do.
	 */
	private int actionId	= -1;			
	/**
	 * Both flags start false, the Java default for booleans.
	 */
	private boolean 		selected;  
	private boolean 		sticky;    
	
    public ActionItem() {
    	this(-1, null, null);
    }
    
    public ActionItem(Drawable icon) {
    	this(-1, null, icon);
    }
    
    public ActionItem(int actionId, String title) {
    	this(actionId, title, null);
    }
    
    public ActionItem(int actionId, Drawable icon) {
    	this(actionId, null, icon);
    }
    
    /**
     * Every other constructor delegates here, passing null for whatever it omits; the thumbnail is
     * never set here, only through setThumb.
     */
    public ActionItem(int actionId, String title, Drawable icon) {
    	this.title = title;
    	this.icon = icon;
    	this.actionId = actionId;
    }

    public void setTitle(String title) {
    	this.title = title;
    }

    public String getTitle() {
    	return this.title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
    	return this.icon;
    }
    
    public void setActionId(int actionId) {
    	this.actionId = actionId;
    }
    
    public int getActionId() {
    	return actionId;
    }
    
    public void setSticky(boolean sticky) {
    	this.sticky = sticky;
    }
    
    public boolean isSticky() {
    	return sticky;
    }
    
    public void setSelected(boolean selected) {
    	this.selected = selected;
    }
    
    public boolean isSelected() {
    	return selected;
    }
    
    public void setThumb(Bitmap thumb) {  
        this.thumb = thumb;  
    }  
    
    public Bitmap getThumb() {  
        return thumb;  
    }  
}
