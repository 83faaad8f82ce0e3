/*
 * Works out how many characters fit on the first line of its text and passes that, with the line
 * count, to a listener once per request. onDraw paints nothing visible. While needFetch is set and
 * a layout exists, it measures growing prefixes of the text against the view width.
 * waitingFecthFirstLineInfo re-arms the check for the next draw.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.zenvomex.mooker.common.CommonParam;

public class FetchLineMaxCapacityTools extends TextView {

	private boolean needFetch = true;
	
	public interface FirstLineInfoFetcher{
		
		public void onFetchLineInfo(FetchLineMaxCapacityTools textView,int lineCount,int fisrtLineEnd);
		
	}
	
	private FirstLineInfoFetcher fetcher;
	
	public FetchLineMaxCapacityTools(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public FetchLineMaxCapacityTools(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FetchLineMaxCapacityTools(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount = canvas.save();
		// An empty clip lets the superclass draw run while nothing reaches the screen.
		canvas.clipRect(0, 0, 0, 0, Region.Op.INTERSECT);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
		if(needFetch){
			Layout l = getLayout();
			if(l!=null){
				CharSequence rootContent = getText();//获取整个文本的内容
				int lineCount = l.getLineCount();
				int fisrtLineEnd = 0;
				int length = rootContent.length();
				int viewWidth = getWidth();
				if(lineCount>1){
					fisrtLineEnd = l.getLineEnd(0);//第一行尾部
					// The search starts at the layout's own first-line end and grows the prefix
					// one character at a time. For example, with a view width of 300, if the
					// prefix ending at 10 measures 290 and the one ending at 11 measures 305, the
					// result is 10. A prefix measuring exactly 300 keeps i itself.
					for(int i = fisrtLineEnd;i<=length;i++){
						CharSequence c = rootContent.subSequence(0, i);
						float textWidth = Layout.getDesiredWidth(c,getPaint());
						if(CommonParam.DEBUG)Log.d(getClass().getCanonicalName(),"one lien text width:"+textWidth+" view w:"+viewWidth+" vpl:"+getPaddingLeft()+" pvr:"+getPaddingRight()+" fisrtLineEnd:"+fisrtLineEnd);
						if(textWidth<viewWidth){
							fisrtLineEnd = i;
						}else{
							if(textWidth==viewWidth){
								fisrtLineEnd = i;
							}else{
								fisrtLineEnd = i-1;
							}
							break;
						}
					}
				}else{
					// With a single line, the result is the index of the last character.
					fisrtLineEnd = length - 1;
				}
				if(CommonParam.DEBUG){
					Log.d(getClass().getCanonicalName(),"rootContent:"+rootContent);
					Log.d(getClass().getCanonicalName(),"fisrtLineEnd:"+fisrtLineEnd);
				}				
				if(fetcher!=null){
					fetcher.onFetchLineInfo(this, lineCount,fisrtLineEnd);
				}
				// The flag is cleared only when a layout was present, so a draw without one tries
				// again next time.
				needFetch = false;
			}
		}
	}
	
	public void setFirstLineInfoFetcher(FirstLineInfoFetcher fetcher){
		this.fetcher = fetcher;
	}
	
	public void waitingFecthFirstLineInfo(){
		this.needFetch = true;
	}
	
}
