/*
 * Wraps another Drawable for an AlphaLineSpaceTextView. When the view's layout adds extra line
 * spacing, it draws the wrapped drawable with a strip below each line's descent clipped away, so
 * those spacing bands stay undrawn. Almost every other Drawable call goes to the delegate when one
 * exists and otherwise falls back to the base Drawable behavior. The setBounds, setAlpha and
 * setColorFilter(ColorFilter) overrides do nothing without a delegate. Three in-change flags keep
 * onStateChange, onLevelChange and onBoundsChange from forwarding again while a forward is already
 * in progress.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;

import com.zenvomex.mooker.widget.AlphaLineSpaceTextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LineSpaceDrawable extends Drawable {
  /**
   * Each flag is true only while the matching on*Change method is forwarding to the delegate, so a
   * nested call during that forward goes to the superclass instead.
   */
  private boolean inStateChange = false;
  private boolean inLevelChange = false;
  private boolean inBoundsChange = false;

  /**
   * Does all real drawing; when null, draw paints nothing and most calls fall back to the Drawable
   * defaults.
   */
  Drawable delegate;
  final AlphaLineSpaceTextView view;

  public LineSpaceDrawable(AlphaLineSpaceTextView textView, Drawable drawable) {
    view = textView;
    delegate = drawable;
  }

  @SuppressLint("NewApi")
  @Override
  public void draw(final Canvas canvas) {
    // draw the delegate with the extra line spacing clipped out
    Layout layout = view.getLayout();
    // Nothing is drawn until there is both a delegate and a text layout; getLayout returns null
    // before the view has been laid out.
    if (this.delegate != null && layout != null) {
      Paint localPaint = layout.getPaint();
      // Clipping applies only when spacingAdd is positive; otherwise the else branch draws the
      // delegate whole.
      if ((layout.getSpacingAdd() > 0.0F) && localPaint != null) {
        int numLines = view.getLineCount();
        int width = view.getWidth();
        // The save lets restoreToCount undo all the clips added below once the delegate has drawn,
        // so they do not stay on the canvas for later drawing.
        int saveCount = canvas.save();

        // Rounds the font descent to the nearest pixel: 4.6 + 0.5 = 5.1 truncates to 5.
        int descent = (int) (localPaint.getFontMetrics().descent + 0.5F);
        int vOffset = 2;
        int bottomOffset = 2;
        Path path = new Path();

        // In alpha mode each strip starts exactly one descent below the baseline and runs to the
        // full line bottom. A descent-high band across the top of the view is clipped as well.
        if (AlphaLineSpaceTextView.isAlphaEnabled(view)) {
          vOffset = -descent;
          bottomOffset = 0;
          path.moveTo(0, 0);
          path.lineTo(width, 0);
          path.lineTo(width, descent);
          path.lineTo(0, descent);
          path.close();
          try {
            // DIFFERENCE removes the path area from the clip; any exception from clipPath is
            // swallowed and that area stays drawable.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
          } catch (Exception e) {
            // ignore clipping failures
          }
        } else {
          // Without alpha, both ends pull in by 2 px. With descent 5, vOffset becomes -7, so each
          // strip runs from baseline + 7 to line bottom - 2.
          vOffset = -descent - vOffset;
        }
        int i, baseLine, lineBottom;
        // Per line, the clipped strip runs from baseline - vOffset to line bottom - bottomOffset.
        // In alpha mode with baseline 40, descent 5 and line bottom 52, that is 45 to 52.
        for (i = 0; i < numLines; i++) {
          baseLine = (layout.getLineBaseline(i) - vOffset);
          lineBottom = (layout.getLineBottom(i) - bottomOffset);
          // The one Path is reused for every line, so reset clears the previous rectangle before
          // the next is built.
          path.reset();
          path.moveTo(0, baseLine);
          path.lineTo(width, baseLine);
          path.lineTo(width, lineBottom);
          path.lineTo(0, lineBottom);
          path.close();
          try {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
          } catch (Exception e) {
            // ignore clipping failures
          }
        }
        // The delegate draws under every accumulated clip, then the canvas returns to its state
        // from before save.
        delegate.draw(canvas);
        canvas.restoreToCount(saveCount);
      } else {
        delegate.draw(canvas);
      }
    }

  }

  @SuppressLint("NewApi")
  @Override
  public void setBounds(final int left, final int top, final int right, final int bottom) {
    // Only the delegate receives the bounds: super.setBounds is not called, so this wrapper's own
    // getBounds and onBoundsChange are not involved.
    if (delegate != null) {
      delegate.setBounds(left, top, right, bottom);
    }
  }

  @Override
  public void setBounds(final Rect bounds) {
    if (delegate != null) {
      delegate.setBounds(bounds);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void setChangingConfigurations(final int configs) {
    // Forwarded only; with no delegate the value is dropped.
    if (delegate != null) {
      delegate.setChangingConfigurations(configs);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public int getChangingConfigurations() {
    // Like most forwarders below, this uses the delegate's value and falls back to the base
    // implementation when there is none.
    return delegate != null ? delegate.getChangingConfigurations() : super
        .getChangingConfigurations();
  }

  @SuppressLint("NewApi")
  @Override
  public void setDither(final boolean dither) {
    if (delegate != null) {
      delegate.setDither(dither);
    } else {
      super.setDither(dither);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void setFilterBitmap(final boolean filter) {
    if (delegate != null) {
      delegate.setFilterBitmap(filter);
    } else {
      super.setFilterBitmap(filter);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void invalidateSelf() {
    // With a delegate, invalidation runs through the delegate's own callback rather than this
    // wrapper's; scheduleSelf and unscheduleSelf work the same way.
    if (delegate != null) {
      delegate.invalidateSelf();
    } else {
      super.invalidateSelf();
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void scheduleSelf(final Runnable what, final long when) {
    if (delegate != null) {
      delegate.scheduleSelf(what, when);
    } else {
      super.scheduleSelf(what, when);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void unscheduleSelf(final Runnable what) {
    if (delegate != null) {
      delegate.unscheduleSelf(what);
    } else {
      super.unscheduleSelf(what);
    }
  }

  @Override
  public void setAlpha(final int alpha) {
    // setAlpha and setColorFilter(ColorFilter) are abstract in Drawable, so with no delegate there
    // is no base behavior and nothing happens.
    if (delegate != null) {
      delegate.setAlpha(alpha);
    }
  }

  @Override
  public void setColorFilter(final ColorFilter cf) {
    if (delegate != null) {
      delegate.setColorFilter(cf);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void setColorFilter(final int color, final PorterDuff.Mode mode) {
    if (delegate != null) {
      delegate.setColorFilter(color, mode);
    } else {
      super.setColorFilter(color, mode);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void clearColorFilter() {
    if (delegate != null) {
      delegate.clearColorFilter();
    } else {
      super.clearColorFilter();
    }
  }

  @SuppressLint("NewApi")
  @Override
  public boolean isStateful() {
    return delegate != null ? delegate.isStateful() : super.isStateful();
  }

  @SuppressLint("NewApi")
  @Override
  public boolean setState(final int[] stateSet) {
    // Calls the delegate's setState directly, so the delegate's state changes without passing
    // through this wrapper's onStateChange.
    return delegate != null ? delegate.setState(stateSet) : super.setState(stateSet);
  }

  @SuppressLint("NewApi")
  @Override
  public int[] getState() {
    return delegate != null ? delegate.getState() : super.getState();
  }

  @SuppressLint("NewApi")
  @Override
  public Drawable getCurrent() {
    return delegate != null ? delegate.getCurrent() : super.getCurrent();
  }

  @SuppressLint("NewApi")
  @Override
  public boolean setVisible(final boolean visible, final boolean restart) {
    return delegate != null ? delegate.setVisible(visible, restart) : super.setVisible(visible,
        restart);
  }

  @SuppressLint("NewApi")
  @Override
  public int getOpacity() {
    // getOpacity is abstract in Drawable, so without a delegate it reports PixelFormat.UNKNOWN
    // instead of a base value.
    return delegate != null ? delegate.getOpacity() : PixelFormat.UNKNOWN;
  }

  @SuppressLint("NewApi")
  @Override
  public Region getTransparentRegion() {
    return delegate != null ? delegate.getTransparentRegion() : super.getTransparentRegion();
  }

  @SuppressLint("NewApi")
  @Override
  protected boolean onStateChange(final int[] state) {
    // The flag is raised around delegate.setState, so a nested onStateChange during that call
    // takes the super path instead of forwarding again.
    if ((delegate != null) && (!this.inStateChange)) {
      this.inStateChange = true;
      boolean bool = this.delegate.setState(state);
      this.inStateChange = false;
      return bool;
    }
    return super.onStateChange(state);
  }

  @SuppressLint("NewApi")
  @Override
  protected boolean onLevelChange(final int level) {
    // Same guard pattern as onStateChange, applied to levels.
    if ((this.delegate != null) && (!this.inLevelChange)) {
      this.inLevelChange = true;
      boolean bool = this.delegate.setLevel(level);
      this.inLevelChange = false;
      return bool;
    }
    return super.onLevelChange(level);
  }

  @SuppressLint("NewApi")
  @Override
  protected void onBoundsChange(final Rect bounds) {
    // Same guard pattern, applied to bounds; returning early skips super.onBoundsChange while
    // forwarding.
    if ((this.delegate != null) && (!this.inBoundsChange)) {
      this.inBoundsChange = true;
      this.delegate.setBounds(bounds);
      this.inBoundsChange = false;
      return;
    }
    super.onBoundsChange(bounds);
  }

  @SuppressLint("NewApi")
  @Override
  public int getIntrinsicWidth() {
    return delegate != null ? delegate.getIntrinsicWidth() : super.getIntrinsicWidth();
  }

  @SuppressLint("NewApi")
  @Override
  public int getIntrinsicHeight() {
    return delegate != null ? delegate.getIntrinsicHeight() : super.getIntrinsicHeight();
  }

  @SuppressLint("NewApi")
  @Override
  public int getMinimumWidth() {
    return delegate != null ? delegate.getMinimumWidth() : super.getMinimumWidth();
  }

  @SuppressLint("NewApi")
  @Override
  public int getMinimumHeight() {
    return delegate != null ? delegate.getMinimumHeight() : super.getMinimumHeight();
  }

  @Override
  public boolean getPadding(final Rect padding) {
    return delegate != null ? delegate.getPadding(padding) : super.getPadding(padding);
  }

  @Override
  public Drawable mutate() {
    // The caller gets whatever delegate.mutate returns, not this wrapper.
    return delegate != null ? delegate.mutate() : super.mutate();
  }

  @Override
  public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs)
      throws XmlPullParserException, IOException {
    if (delegate != null) {
      delegate.inflate(r, parser, attrs);
    } else {
      super.inflate(r, parser, attrs);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public ConstantState getConstantState() {
    // Hands out the delegate's constant state, so a drawable created from it is a copy of the
    // delegate without this wrapper.
    return delegate != null ? delegate.getConstantState() : super.getConstantState();
  }
}
