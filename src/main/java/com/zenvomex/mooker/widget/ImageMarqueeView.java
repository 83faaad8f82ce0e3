package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenvomex.mooker.common.CommonParam;

import unnamed.ImageMarqueeHandler;
import unnamed.ImageMarqueeState;

/**
 * An image scaled to cover the view and slowly panned from one end of what overflows to the other
 * and back; each pan is one cycle, told to the listener. Without an image a cycle is a plain
 * wait, so what follows the cycles goes on.
 */
public class ImageMarqueeView extends ImageView {

	public static final String TAG = "ImageMarqueeView";

	private static final int MSG_STEP = 65537;
	private static final int MSG_EMPTY_WAIT = 65538;
	private static final int MSG_START_WAIT = 65539;
	private static final int MSG_END_WAIT = 65540;

	private static final int FRAME_TIME = 40;
	private static final int CYCLE_TIME = 6000;
	private static final int WAIT_TIME = 1500;

	private final ImageMarqueeHandler handler = new ImageMarqueeHandler(this);

	private final boolean debug = CommonParam.DEBUG;

	private ImageMarqueeState state = ImageMarqueeState.Stoped;

	private ImageMarqueeListener listener;

	private boolean autoStart = true;

	private boolean pauseOnPressed;

	private boolean waiting;

	private int emptyCycles;

	private Drawable remedyBackground;

	/**
	 * How far the pan has gone, 0 to 1, and which way it goes.
	 */
	private float position;

	private int direction = 1;

	private float fitScale;

	private float marqueeX;

	private float marqueeY;

	public ImageMarqueeView(Context context) {
		super(context);
	}

	public static void setState(ImageMarqueeView view, ImageMarqueeState state) {
		view.state = state;
	}

	public static ImageMarqueeState getState(ImageMarqueeView view) {
		return view.state;
	}

	public ImageMarqueeState getCurrentState() {
		return state;
	}

	public static boolean isDebug(ImageMarqueeView view) {
		return view.debug;
	}

	public static void log(String msg) {
		Log.d(TAG, "" + msg);
	}

	public void setListener(ImageMarqueeListener listener) {
		this.listener = listener;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public void setPauseOnPressed(boolean pauseOnPressed) {
		this.pauseOnPressed = pauseOnPressed;
	}

	public void setRemedyBackgroud(Drawable drawable) {
		remedyBackground = drawable;
		invalidate();
	}

	public float getCurrentMarqueeX() {
		return marqueeX;
	}

	public float getCurrentMarqueeY() {
		return marqueeY;
	}

	/**
	 * Called when the scale that makes the image cover the view changes.
	 */
	public void onFitScaleChanged(float scale) {
	}

	public void startMarquee() {
		startMarquee(true);
	}

	/**
	 * Starts the cycles after a short wait, from the start of the pan or from where it stopped.
	 */
	public void startMarquee(boolean fromStart) {
		handler.removeCallbacksAndMessages(null);
		waiting = false;
		if (fromStart) {
			position = 0;
			direction = 1;
		}
		if (getDrawable() == null) {
			state = ImageMarqueeState.Empty_running;
			emptyCycles = 0;
			runEmpty(this);
		} else {
			state = ImageMarqueeState.One_lifecyle_start_waiting;
			handler.sendEmptyMessageDelayed(MSG_START_WAIT, WAIT_TIME);
		}
	}

	public void stopMarquee() {
		handler.removeCallbacksAndMessages(null);
		waiting = false;
		state = ImageMarqueeState.Stoped;
	}

	/**
	 * Stops and drops the image, for the view to be reused.
	 */
	public void recycle() {
		stopMarquee();
		position = 0;
		direction = 1;
		super.setImageDrawable(null);
	}

	/**
	 * One step of the pan; at either end the cycle is over and the next waits a while.
	 */
	public static void runOnce(ImageMarqueeView view) {
		view.position += view.direction * (float) FRAME_TIME / CYCLE_TIME;
		if (view.position >= 1 || view.position <= 0) {
			view.position = Math.max(0, Math.min(1, view.position));
			view.direction = -view.direction;
			view.state = ImageMarqueeState.One_liefcyle_end_waiting;
			view.waiting = true;
			view.handler.sendEmptyMessageDelayed(MSG_END_WAIT, WAIT_TIME);
			if (view.listener != null) {
				view.listener.onFinishOneCycle(view);
			}
		} else {
			view.handler.sendEmptyMessageDelayed(MSG_STEP, FRAME_TIME);
		}
		view.invalidate();
	}

	/**
	 * A cycle without an image: a wait; each one after the first is a finished cycle.
	 */
	public static void runEmpty(ImageMarqueeView view) {
		if (view.emptyCycles++ > 0 && view.listener != null) {
			view.listener.onFinishOneCycle(view);
		}
		view.waiting = true;
		view.handler.sendEmptyMessageDelayed(MSG_EMPTY_WAIT, CYCLE_TIME);
	}

	public static void endWait(ImageMarqueeView view) {
		view.waiting = false;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (listener != null) {
			listener.onUpdateDrawable(this, drawable, drawable != null);
		}
		if (drawable != null && (autoStart || state == ImageMarqueeState.Empty_running)) {
			startMarquee(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (pauseOnPressed) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN && state == ImageMarqueeState.Running) {
				state = ImageMarqueeState.Paused;
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& state == ImageMarqueeState.Paused) {
				state = ImageMarqueeState.Running;
				runOnce(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopMarquee();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			if (remedyBackground != null) {
				remedyBackground.setBounds(0, 0, width, height);
				remedyBackground.draw(canvas);
			}
			return;
		}
		int imageWidth = drawable.getIntrinsicWidth();
		int imageHeight = drawable.getIntrinsicHeight();
		float scale = Math.max((float) width / imageWidth, (float) height / imageHeight);
		if (scale != fitScale) {
			fitScale = scale;
			onFitScaleChanged(scale);
		}
		marqueeX = -position * (imageWidth * scale - width);
		marqueeY = -position * (imageHeight * scale - height);
		canvas.save();
		canvas.clipRect(0, 0, width, height);
		canvas.translate(marqueeX, marqueeY);
		canvas.scale(scale, scale);
		drawable.setBounds(0, 0, imageWidth, imageHeight);
		drawable.draw(canvas);
		canvas.restore();
	}

	public interface ImageMarqueeListener {
		void onFinishOneCycle(ImageMarqueeView view);

		void onUpdateDrawable(ImageMarqueeView view, Drawable drawable, boolean isLoadSuc);
	}
}
