/*
 * Sends every click on its view to the adapter's click action as videoClick, whichever view was
 * clicked; the adapter must have a click action.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.adapter.PicArticleAdapter;

public final class PicArticleVideoListener implements View.OnClickListener
{
    
    final PicArticleAdapter adapter;
    
    public PicArticleVideoListener(PicArticleAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v)
    {
        
        PicArticleAdapter.getOnClickAction(adapter).videoClick();
    }
    
}
