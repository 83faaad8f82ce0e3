/*
 * Applies cached Typeface objects to TextViews and ignores null views. The title and text styles
 * both resolve to Typeface.DEFAULT. The light style is loaded once from an asset font and then
 * reused. Bold only sets fake bold on the paint, and nothing here clears it.
 */
package com.zenvomex.mooker.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Fonts {
    private static Typeface textFont;
    private static Typeface lightFont;
    private static Typeface titleFont;
    
    public static void smallTitleFont(TextView text) {
        smallTitleFont(text, false);
    }
    
    public static void smallTitleFont(TextView text, boolean isBold) {
        if(text != null) {
            text.setTypeface(getTitleFont(text.getContext()));
            if(isBold) {
                text.getPaint().setFakeBoldText(true);
            }
        }
    }
    
    /**
     * Unlike smallTitleFont, the one-argument form turns fake bold on.
     */
    public static void bigTitleFont(TextView text) {
        bigTitleFont(text, true);
    }
    
    public static void bigTitleFont(TextView text, boolean isBold) {
        if(text != null) {
            text.setTypeface(getTitleFont(text.getContext()));
            if(isBold) {
                text.getPaint().setFakeBoldText(true);
            }
        }
    }
    
    public static void defaultFont(TextView text) {
        defaultFont(text, false);
    }
    
    public static void defaultFont(TextView text, boolean isBold) {
        if(text != null) {
            text.setTypeface(getTextFont(text.getContext()));
            if(isBold) {
                text.getPaint().setFakeBoldText(true);
            }
        }
    }

    public static void lankyFont(TextView text) {
        if(text != null) {
            // Loaded from the assets of the first TextView passed in and kept in a static field
            // for all later calls.
            if(lightFont == null) {
                lightFont = Typeface.createFromAsset(text.getContext().getAssets(), "fonts/dincond-light.ttf");
            }
            text.setTypeface(lightFont);
        }
    }
    
    public static void defaultFigureFont(TextView text) {
        lankyFont(text);
    }
    
    /**
     * The context is not read, and the cached value is always Typeface.DEFAULT.
     */
    public static Typeface getTitleFont(Context context) {
        if(titleFont == null) {
            titleFont = Typeface.DEFAULT;
        }
        return titleFont;
    }
    
    public static Typeface getTextFont(Context context) {
        if(textFont == null) {
            textFont = Typeface.DEFAULT;
        }
        return textFont;
    }
}
