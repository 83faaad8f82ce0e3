/*
 * An `ImageSwitcher` that forwards each size change, together with its own view id, to an optional
 * resize listener after the superclass has handled it.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

public class SizeChangeImageSwitcher extends ImageSwitcher {
    /**
     * Null means size changes are not reported.
     */
    OnResizeListener resizeListener = null;

    public SizeChangeImageSwitcher(Context context) {
       super(context);
    }

    public SizeChangeImageSwitcher(Context context, AttributeSet attrs) {
       super(context, attrs);
    }

    public void SetOnResizeListener(OnResizeListener l) {
       this.resizeListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            // Receives the new and the previous width and height, as `onSizeChanged` supplies
            // them.
            this.resizeListener.OnResize(this.getId(), w, h, oldw, oldh);
        }
    }

    /**
     * A concrete class whose callback does nothing; callers subclass it and override `OnResize`.
     */
    public static class OnResizeListener{
        public void OnResize(int id, int w, int h, int oldw, int oldh){
            //do nothing                
        }
    }
}
