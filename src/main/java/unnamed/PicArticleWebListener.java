/*
 * Routes events from an article WebView to the adapter. Image taps go to the click action by
 * index, and link taps open WebActivity with the URL. Page load start and finish show and then
 * hide the view holder's root layout around loading. Both load handlers find the holder through
 * the WebView's tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zenvomex.mooker.WebActivity;
import com.zenvomex.mooker.adapter.PicArticleAdapter;
import com.zenvomex.mooker.adapter.PicArticleAdapter.ViewHolder;
import com.zenvomex.mooker.html.WebViewImageDriver;

public final class PicArticleWebListener implements WebViewImageDriver.WebContentActionListener
{
    
    final PicArticleAdapter adapter;
    
    public PicArticleWebListener(PicArticleAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onImageClick(long detailId, int index)
    {
        
        // detailId is ignored; only the image index reaches the click action.
        PicArticleAdapter.getOnClickAction(adapter).imageClick(index);
    }
    
    @Override
    public final void onHrefClick(String href)
    {
        
        // With no context the link tap is dropped; otherwise WebActivity receives the href under
        // "app_browser_url".
        if (PicArticleAdapter.getContext(adapter) != null)
        {
            Intent intent = new Intent(PicArticleAdapter.getContext(adapter), WebActivity.class);
            intent.putExtra("app_browser_url", href);
            PicArticleAdapter.getContext(adapter).startActivity(intent);
        }
    }

	@Override
	public final void onPageLoadStart(WebView view) 
	{
		// The WebView's tag must be a PicArticleAdapter.ViewHolder or this cast throws. The
		// adapter's context must be non-null for the sizing below.
		PicArticleAdapter.ViewHolder holder = (PicArticleAdapter.ViewHolder) view.getTag();
		
		// The layout is shown, made clickable, and then sized to fill the width and the screen
		// height minus ceil(25 × density) and the truncated 80 × density. At 1280 px and density
		// 1.5 that is 1280 − 38 − 120 = 1122 px.
		PicArticleAdapter.ViewHolder.getRootLayout(holder).setVisibility(View.VISIBLE);
		PicArticleAdapter.ViewHolder.getRootLayout(holder).setFocusable(true);
		PicArticleAdapter.ViewHolder.getRootLayout(holder).setClickable(true);
		// screen height less 25dp and 80dp
		PicArticleAdapter.ViewHolder.getRootLayout(holder).setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
						PicArticleAdapter.getContext(adapter).getResources().getDisplayMetrics().heightPixels - 
						(int)Math.ceil(PicArticleAdapter.getContext(adapter).getResources().getDisplayMetrics().density * 25) 
						- (int)(PicArticleAdapter.getContext(adapter).getResources().getDisplayMetrics().density*80)));
	}

	@Override
	public final void onPageLoadFinished(WebView view) 
	{
		// Hiding the layout and making it unclickable reverses the start handler; its focusable
		// setting is left as it was set there.
		PicArticleAdapter.ViewHolder holder = (PicArticleAdapter.ViewHolder) view.getTag();
		PicArticleAdapter.ViewHolder.getRootLayout(holder).setVisibility(View.GONE);
		PicArticleAdapter.ViewHolder.getRootLayout(holder).setClickable(false);
	}
}
