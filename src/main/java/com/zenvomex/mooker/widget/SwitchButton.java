/*
 * A two-image on/off switch: tapping the left image asks for on, tapping the right image asks for
 * off. The state lives in `open` and the images are refreshed on every change. The change listener
 * hears every actual state change, including `turnOn`, `turnOff` and `switchIt` calls from code.
 * The action listener hears taps that request the other state. When `autoChangeState` is false,
 * taps only report the action and the caller must change the state itself. `extra` is an int the
 * caller stores on the button and reads back.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvomex.mooker.R;

public class SwitchButton extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Starts off; `initViews` shows the off images to match.
	 */
	private boolean open = false;
	private ImageView leftImage;
	private ImageView rightImage;
	private SwitchChangeListener changeListener;
	private SwitchActionListener actionListener;
	/**
	 * True by default, so a tap both changes the state and reports the action.
	 */
	private boolean autoChangeState = true;
	private int extra;
	
	public SwitchButton(Context context) {
		super(context);
		initViews();
	}
	
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		leftImage = new ImageView(getContext());
		rightImage = new ImageView(getContext());
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		// `LinearLayout` defaults to horizontal, so the two halves sit side by side, left then
		// right.
		addView(leftImage);
		addView(rightImage);
		
		updateImages();
	}
	
	public void setAutoChangeStateWithAction(boolean autoChange) {
		this.autoChangeState = autoChange;
	}
	
	public boolean isOpen() {
		return open;
	}
	
	/**
	 * Does nothing when already off, so the change listener is not called twice for the same
	 * state.
	 */
	public void turnOff() {
		if (open) {
			open = false;
			updateImages();
			notifyChanged();
		}
	}

	public void turnOn() {
		if (!open) {
			open = true;
			updateImages();
			notifyChanged();
		}
	}

	/**
	 * Always flips and always notifies, unlike `turnOn` and `turnOff`.
	 */
	public void switchIt() {
		open = !open;
		updateImages();
		notifyChanged();
	}
	
	private void notifyChanged() {
		if (changeListener != null) {
			// Also fires for changes made from code, not only for taps.
			changeListener.onChanged(this, open);
		}
	}

	private void updateImages() {
		if (open) {
			leftImage.setImageResource(R.drawable.switch_btn_on_left);
			rightImage.setImageResource(R.drawable.switch_btn_on_right);
		} else {
			leftImage.setImageResource(R.drawable.switch_btn_off_left);
			rightImage.setImageResource(R.drawable.switch_btn_off_right);
		}
	}
	
	public void setSwitchChangeListener(SwitchChangeListener listener) {
		this.changeListener = listener;
	}
	
	public void setSwitchClickListener(SwitchActionListener listener) {
		this.actionListener = listener;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}
	
	public int getExtra() {
		return this.extra;
	}

	public interface SwitchChangeListener {
		void onChanged(SwitchButton button, boolean open);
	}

	public interface SwitchActionListener {
		void onAction(SwitchButton button, boolean open);
	}

	/**
	 * The action check reads open as it was before any automatic change. So onAction fires only when the
	 * tapped side asks for a state the switch is not yet in.
	 */
	@Override
	public void onClick(View view) {
		boolean wasOpen = open;
		// For example, off with auto change on, a left tap calls `turnOn`, so the change listener
		// gets true first, and then `onAction` gets true.
		if (view == leftImage) {
			if (autoChangeState) {
				this.turnOn();
			}
			if (actionListener != null && !wasOpen) {
				actionListener.onAction(this, true);
			}
		} else if (view == rightImage) {
			// For example, on with auto change off, a right tap leaves the state on and only
			// reports `onAction(false)`.
			if (autoChangeState) {
				this.turnOff();
			}
			if (actionListener != null && wasOpen) {
				actionListener.onAction(this, false);
			}
		}
	}

}
