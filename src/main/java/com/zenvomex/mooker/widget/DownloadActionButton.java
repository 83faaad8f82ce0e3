/*
 * Shows one of three children for a download item's status: a progress label, a success image or a
 * start button. Each child is created the first time it is needed and then kept and shown or
 * hidden. setState stores the source id and status, hides the previous child and records the new
 * one as currentView. A click on the button reaches the listener as a cancel action for the stored
 * source id.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable.Model;

public class DownloadActionButton extends LinearLayout implements OnClickListener{

	public interface DownloadActionListener{
		
		public static final int ACTION_CANCEL = 0x0001;//取消下载
		
		public void onActionInvoke(DownloadActionButton actionButton,int sourceId,int actionCode);
		
	}
	
	/**
	 * The view starts at status 4, the button state, which init also sets. sourceId stays -1 until
	 * a caller passes one.
	 */
	private int statusCode = 4;
	private int sourceId = -1;
	private View currentView;
	private Button button;
	private ImageView imageView;
	private TextView textView;
	
	private DownloadActionListener listener;
	
	public DownloadActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DownloadActionButton(Context context) {
		super(context);
		init();
	}

	private void init(){
		setState(-1, 4);
		setGravity(Gravity.CENTER);
	}
	
	public void setState(int sourceId,int statusCode){
		this.statusCode = statusCode;
		this.sourceId = sourceId;
		// Codes 0 to 2 show the label, 3 the image, and 4 and 5 the button. Any other code only
		// updates the stored fields and leaves the visible child as it was.
		switch (statusCode) {
		case 0:
		case 1:
		case 2:
			if(textView == null){
				textView = new TextView(getContext());
				textView.setText(R.string.download_status_progess);
				textView.setBackgroundResource(android.R.color.transparent);
				textView.setTextColor(getResources().getColor(R.color.download_status));
				Fonts.defaultFont(textView);
				addView(textView);
			}
			// The previous child is hidden before the switch. On the first call currentView is
			// null, and setViewVisibility ignores null.
			if(currentView!=textView){
				setViewVisibility(currentView, View.GONE);
				currentView = textView;
			}
			setViewVisibility(textView, View.VISIBLE);
			break;
		case 3:
			if(imageView == null){
				imageView = new ImageView(getContext());
				imageView.setImageResource(R.drawable.download_success);
				addView(imageView);
			}
			if(currentView!=imageView){
				setViewVisibility(currentView, View.GONE);
				currentView = imageView;
			}
			setViewVisibility(imageView, View.VISIBLE);
			break;
		case 4:
		case 5:
			if(button == null){
				// The night or day layout is chosen once, when the button is first created, so a
				// later mode change does not rebuild it.
				if(ModelUtility.getModel(getContext())==Model.NIGHT){
					button = (Button) LayoutInflater./*//将layout布局转化为view*/from(getContext()).inflate(
							R.layout.night_download_action_btn, null);//加载资源文件
				}else{
					button = (Button) LayoutInflater./*//将layout布局转化为view*/from(getContext()).inflate(
							R.layout.download_action_btn, null);//加载资源文件
				}
				button.setText(R.string.download_status_st);
				button.setOnClickListener(this);
				addView(button);
			}
			if(currentView!=button){
				setViewVisibility(currentView, View.GONE);
				currentView = button;
			}
			setViewVisibility(button, View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	public int getStatusCode(){
		return statusCode;
	}
	
	public int getSourceId(){
		return sourceId;
	}
	
	private static void setViewVisibility(View v,int visibility){
		// Passing null does nothing, and setVisibility is skipped when the view already has the
		// requested value.
		if(v!=null && v.getVisibility()!=visibility){
			v.setVisibility(visibility);
		}
	}
	
	public void setDownloadActionListener(DownloadActionListener l){
		listener = l;
	}
	
	@Override
	public void onClick(View v) {
		if(listener!=null){
			// Only clicks on the button reach the listener, and they always carry ACTION_CANCEL,
			// whatever the current status.
			if(v==button){
				listener.onActionInvoke(this, sourceId, DownloadActionListener.ACTION_CANCEL);
			}
		}
	}
	
}
