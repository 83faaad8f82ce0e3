/*
 * Connects a viewpoint widget to the adapter: each of the three callbacks calls the method of the
 * same name on the adapter's click action (newclick goes to newClick). Only checkandagree passes
 * data on, the clicked viewpoint.
 */
package unnamed;

import com.zenvomex.mooker.adapter.PicArticleAdapter;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.widget.ViewPointView;

public final class PicArticleViewPointListener implements ViewPointView.OnViewPointClick
{
    
    final PicArticleAdapter adapter;
    
    public PicArticleViewPointListener(PicArticleAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void newclick()
    {
        
        PicArticleAdapter.getOnClickAction(adapter).newClick();
    }
    
    @Override
    public final void checkandagree(Viewpoint viewpoint)
    {
        
        PicArticleAdapter.getOnClickAction(adapter).checkandagree(viewpoint);
    }
    
    @Override
    public final void allviewpoint()
    {
        
        PicArticleAdapter.getOnClickAction(adapter).allviewpoint();
    }
    
}
