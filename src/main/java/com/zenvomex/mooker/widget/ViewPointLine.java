/*
 * Plain view used as a viewpoint divider whose background drawable is picked from the day/night
 * mode reported by ModelUtility.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable.Model;

/**
 * 观点分割线，按日间/夜间模式设置背景
 * 
 * 
 */
public class ViewPointLine extends View {
    public ViewPointLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateBackground();
    }

    public ViewPointLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public ViewPointLine(Context context) {
        super(context);
        updateBackground();
    }

    /**
     * Called only from the constructors, so the background reflects the mode at creation and stays
     * if the mode changes later; NIGHT gets one resource, any other mode the other.
     */
    private void updateBackground() {
        if (ModelUtility.getModel(getContext()) == Model.NIGHT) {
            setBackgroundResource(2131230760);
        } else {
            setBackgroundResource(2131230759);
        }
    }

}
