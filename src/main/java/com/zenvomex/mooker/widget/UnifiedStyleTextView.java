/*
 * A `TextView` that applies one of four `Fonts` helpers, chosen by an integer attribute from XML.
 * If the attribute is absent, `FONT_DEFAULT` is used. Unknown values apply nothing, and the font
 * step is skipped in the layout editor.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;

public class UnifiedStyleTextView extends TextView {

    /**
     * These are compared against the integer read from attribute index 0 of
     * `R.styleable.UnifiedStyleTextView`.
     */
    public static final int FONT_DEFAULT = 1;
    public static final int FONT_SMALL_TITLE = 2;
    public static final int FONT_BIG_TITLE = 3;
    public static final int FONT_LANKY = 4;

    public UnifiedStyleTextView(Context context) {
        // The code-only constructor applies no font helper.
        super(context);
    }

    public UnifiedStyleTextView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0 so XML inflation also goes through the font selection.
        this(context, attrs, 0);
    }

    public UnifiedStyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Skipped when rendered in the layout editor, so the editor shows the plain TextView.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnifiedStyleTextView, defStyle, 0);
            // A missing attribute yields `FONT_DEFAULT`. The array is recycled right after
            // reading, since only this one value is needed.
            int fontStyle = a.getInt(0, FONT_DEFAULT);
            a.recycle();
            
            switch (fontStyle) {
                case FONT_DEFAULT:
                    Fonts.defaultFont(this);
                    break;
                case FONT_SMALL_TITLE:
                    Fonts.smallTitleFont(this);
                    break;
                case FONT_BIG_TITLE:
                    Fonts.bigTitleFont(this);
                    break;
                case FONT_LANKY:
                    Fonts.lankyFont(this);
                    break;
                default:
                    // Any other value leaves the typeface the TextView already has.
                    break;
            }
        }
    }
    
}
