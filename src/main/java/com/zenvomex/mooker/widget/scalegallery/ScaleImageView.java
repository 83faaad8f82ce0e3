/*
 * Shows a bitmap through a matrix built from a fixed base matrix and a supplementary matrix that
 * holds all zoom and pan, and reads the current scale as the supplementary matrix's x-scale.
 * setImageBitmap fits the image to the static screen size and centers it. The zoom, pan and
 * back-key paths then edit the supplementary matrix and push the combined matrix to the view.
 * center, which also runs on every draw, keeps the scaled image centered or flush with the view
 * edges. Animated zoom and scroll post runnables on a Handler created with the view.
 */
package com.zenvomex.mooker.widget.scalegallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zenvomex.mooker.common.CommonParam;

import unnamed.TranslateRunnable;
import unnamed.ZoomAnimation;

public class ScaleImageView extends ImageView{
	
	private static final boolean debug = CommonParam.DEBUG;

    /*
     * screen's width 
     * */
    public static int mScreenWidth;
    /*
     * screen's height
     * */
    public static int mScreenHeight;
    
    /**
     * Static, so one call sizes every instance; the fit scale, the minimum scale and
     * layoutToCenter all divide or center by these values.
     */
    public static void setScreenSize(int w, int h) {
        mScreenWidth = w;
        mScreenHeight = h;
    }
  
    /**
     * Never changed by this class; every zoom and pan goes into mSuppMatrix, whose x-scale
     * getScale reports.
     */
    protected Matrix mBaseMatrix = new Matrix();
    protected Matrix mSuppMatrix = new Matrix();
    /**
     * Reused output of getImageViewMatrix, rebuilt from the base and supplementary matrices on
     * each call.
     */
    private final Matrix mDisplayMatrix = new Matrix();
    /**
     * Reused buffer that getValue fills on every call.
     */
    private final float[] mMatrixValues = new float[9];
    protected Bitmap image = null;
    int mFullWidth = -1;
    int mFullHeight = -1;
    /**
     * Upper clamp in zoomTo and the stop test in zoomIn.
     */
    float mMaxScale = 4f;
    /**
     * Lower clamp in zoomTo; it stays 0 until getValue first runs and sets it to half the screen
     * width over the image width.
     */
    float mMinScale;
    /**
     * Fit scale set by setImageBitmap; zoomOut uses it as a floor when it is below 1.
     */
    private float mScaleRate;
    private int mImageWidth = 0;
    private int mImageHeight = 0; 
    
    // keeps the image centered; horizontal centering only while the scaled width fits the screen.
    @Override
    protected void onDraw(Canvas canvas) {    	
    	float width = mImageWidth*getScale();
    	float height = mImageHeight*getScale();    	
    	if(width > mScreenWidth){
    		center(false, true);    		
    	}else{
    		center(true, true);    		    		    
    	}
    	super.onDraw(canvas);
    }

    public float getScaleRate() {
        return mScaleRate;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int mImageWidth) {
        this.mImageWidth = mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public void setImageHeight(int mImageHeight) {
        this.mImageHeight = mImageHeight;
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first press is claimed, not auto-repeats; startTracking lets onKeyUp see
		// isTracking for this key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();//waiting for key up.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// A long-pressed or canceled back key falls through; when zoomed past 1x, the release
		// resets the zoom to 1x about the view center and consumes the key, otherwise the default
		// handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && getScale() > 1.f) {
			zoomTo(1.f);
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
    
    /**
     * The image size is given up front so the scale and centering math works before a bitmap
     * arrives; the MATRIX scale type makes the view draw through setImageMatrix.
     */
    public ScaleImageView(Context context, int imageWidth, int imageHeight) {
        super(context);
        mImageHeight = imageHeight;
        mImageWidth = imageWidth;
        
        setScaleType(ScaleType.MATRIX);
    }

	public ScaleImageView(Context context, AttributeSet attrs, int imageWidth, int imageHeight) {
		super(context, attrs);
		mImageHeight = imageHeight;
		mImageWidth = imageWidth;
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Leaves the image size at 0 until setImageBitmap records the bitmap's size.
	 */
	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

    @Override
    public void setImageBitmap(Bitmap bitmap) {
    	// With a null bitmap, the previously recorded size stays and feeds the fit scale below.
    	image = bitmap;
    	if(image != null){
    		setImageWidth(image.getWidth());
    		setImageHeight(image.getHeight());
    	}    	
        super.setImageBitmap(bitmap);
        // The fit scale is the smaller screen-to-image ratio. For example, a 1080x1920 screen and
        // a 2160x1440 image give min(0.5, 1.333) = 0.5, so the whole image fits. It is applied
        // about the origin before layoutToCenter offsets it.
        mScaleRate = Math.min((float) mScreenWidth / (float) mImageWidth, (float) mScreenHeight / (float) mImageHeight);                
        zoomTo(mScaleRate, 0, 0);
        layoutToCenter();
    }
    
    /**
     * The bounds come from mapping the bitmap rect through the combined matrix. On each enabled
     * axis, the image is centered when it is smaller than the view; otherwise any gap at an edge
     * is closed.
     */
    protected void center(boolean horizontal, boolean vertical) {
        if (image == null) {
            return;
        }

        Matrix m = getImageViewMatrix();

        float deltaX = 0, deltaY = 0;

        RectF rect = new RectF(0, 0, image.getWidth(), image.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        if (vertical) {
            // Think about the vertical direction...
            int viewHeight = getHeight();
            if (height < viewHeight) {
                // For example, with a view 1920 tall and an image 960 tall whose top is at 100,
                // deltaY = 480 - 100 = 380, which leaves 480 above and below.
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            // Think about the horizontal direction...
        	int viewWidth = getWidth();
        	if(width<viewWidth){
        		deltaX = (viewWidth-width)/2 - rect.left ;
        	}else if (rect.left > 0){
        		deltaX = -rect.left;
        	}else if (rect.right < viewWidth){
        		deltaX = viewWidth-rect.right;
        	}
        	        	
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }
    
    /**
     * Adds half the spare screen space on each axis to the current translation without reading the
     * current position. For example, a screen width of 1080 and a scaled width of 540 give deltaX
     * 270; an axis with no spare space is not moved.
     */
    public void layoutToCenter(){
    	float width = mImageWidth*getScale();
    	float height = mImageHeight*getScale();
    	float deltaX = 0,deltaY=0;    	    	   	
    	if(mScreenWidth-width>0){
    		deltaX =(mScreenWidth-width)/2;    		
    	}
    	if(mScreenHeight-height>0){
    		deltaY=(mScreenHeight-height)/2;    		
    	}
    	
    	postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Besides reading one entry, each call recomputes mMinScale as half the screen width over the
     * image width, e.g. 1080 / 2 / 2160 = 0.25, so any scale read refreshes the zoomTo floor.
     */
    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        
        mMinScale = mScreenWidth/2f/mImageWidth;
        
        return mMatrixValues[whichValue];
    }

    protected float getScale(Matrix matrix) {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    /**
     * Every postScale in this class uses equal x and y factors, so the x-scale alone stands for
     * the zoom, and 1 means no zoom beyond the base matrix.
     */
    public float getScale() {
        return getScale(mSuppMatrix);
    }

    /**
     * The base matrix is applied first and the supplementary one second, so zoom and pan act in
     * view coordinates after the base transform.
     */
    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /**
     * Returns four times the larger ratio of bitmap size to the full-size fields, or 1 when there
     * is no bitmap.
     */
    protected float maxZoom() {
        if (image == null)
            return 1F;

        float fw = (float) image.getWidth() / mFullWidth;
        float fh = (float) image.getHeight() / mFullHeight;
        float max = Math.max(fw, fh) * 4;
        return max;
    }

    /**
     * The target is clamped to [mMinScale, mMaxScale] and turned into a relative factor. For
     * example, going from 2 to 0.5 gives postScale(0.25) about the given point, and center then
     * pulls the image back into place.
     */
    public void zoomTo(float scale, final float centerX, final float centerY) {
        if (scale > mMaxScale) {
            scale = mMaxScale;
        }else if(scale < mMinScale){
        	scale = mMinScale;
        }

        float oldScale = getScale();
        float deltaScale = scale / oldScale;

        mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }
    
    public Handler mHandler = new Handler();
    /**
     * Posts a runnable carrying the start time, the start scale and the scale change per
     * millisecond; for example, 1 to 2 over 200 ms gives 0.005.
     */
    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        ZoomAnimation ra = new ZoomAnimation(this, durationMs, System.currentTimeMillis(), getScale(),
                (scale - getScale()) / durationMs, centerX, centerY);

        mHandler.post(ra);
    }

    protected void zoomTo(float scale) {
    	zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }

    /**
     * Pans the given point to the view center first and then zooms about the center, so the point
     * ends up centered.
     */
    protected void zoomToPoint(float scale, float pointX, float pointY) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;

        panBy(cx - pointX, cy - pointY);
        zoomTo(scale, cx, cy);
    }
    
    protected void zoomIn() {
    	zoomIn(1.25f);
    }

    protected void zoomOut() {
    	zoomOut(1.25f);
    }

    protected void zoomIn(float rate) {
        // Only the scale before the step is checked, so one step can pass mMaxScale.
        if (getScale() >= mMaxScale) {
            return;
        }

        if (image == null) {
            return;
        }
  
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;

        mSuppMatrix.postScale(rate, rate, cx, cy);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomOut(float rate) {
        if (image == null) {
            return;
        }

        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;

        // Zoom out to at most 1x, or to the fit scale when that is smaller
        Matrix tmp = new Matrix(mSuppMatrix);
        tmp.postScale(1F/rate, 1F/rate, cx, cy);

        // Tried on a copy. Below 1x the step stops at the floor, keeping the pan, before center()
        // repositions the image.
        if (getScale(tmp) < 1F) {
            // For example, at scale 1.2 with rate 1.25 and a fit scale of 0.5, the trial gives
            // 0.96, the floor is min(1.2, 0.5) = 0.5, and delta = 0.96 / 1.2 = 0.8, so the full
            // step is taken. From 0.6, the trial 0.48 is cut to 0.5.
            float floor = Math.min(getScale(), Math.min(1F, mScaleRate));
            float delta = Math.max(floor, getScale(tmp)) / getScale();
            mSuppMatrix.postScale(delta, delta, cx, cy);
        } else {
            mSuppMatrix.postScale(1F/rate, 1F/rate, cx, cy);
        }
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    /**
     * Every pan goes into mSuppMatrix, so it is kept through later zooms and applied after the
     * base matrix.
     */
    public void postTranslate(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
    
    public float mScrollProgress = 0.0f;
    /**
     * Resets the shared progress, then posts a runnable with the offset per millisecond; for
     * example, 300 px over 150 ms gives 2.
     */
    protected void postTranslateDur(float deltaX, float durationMs) {
        mScrollProgress = 0.0f;
        float dx = deltaX / durationMs;
        TranslateRunnable tr = new TranslateRunnable(this, durationMs, System.currentTimeMillis(), dx);
        mHandler.post(tr);
    }

    /**
     * Has the same effect as postTranslate; zoomToPoint uses it.
     */
    protected void panBy(float dx, float dy) {
    	postTranslate(dx, dy);
    	setImageMatrix(getImageViewMatrix());
    }
}
