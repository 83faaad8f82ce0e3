/*
 * Bitmap callback for an ad page. A loaded bitmap goes into the ScaleImageView and then triggers
 * sendMonitor for the ad article. A null bitmap shows the adapter's container and, if a reload
 * listener is set, calls it with that container. Every lookup uses adapter3, not the adapter held
 * by the base class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.zenvomex.mooker.adapter.PicPageAdapter;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

public final class PicPageAdImageCallBack extends PicPageBaseCallBack
{
    
    final PicPageAdapter adapter3;
    private final AdArticle article;
    
    /**
     * adapter and i go to the base class; adapter3 and the article are kept here for the callback.
     */
    public PicPageAdImageCallBack(PicPageAdapter adapter, PicPageAdapter adapter3, int i, AdArticle article)
    {
        super(adapter, i);
        this.adapter3 = adapter3;
        this.article = article;
    }
    
    @Override
    public final void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
    {
        
        // iv must be a ScaleImageView, or the cast below throws.
        if (bm != null)
        {
            ((ScaleImageView) iv).setImageBitmap(bm);
            // The monitor is sent only after the image is set, so a failed load never reports the
            // ad.
            PicPageAdapter.sendMonitor(adapter3, article);
        }
        else
        {
            PicPageAdapter.getContainer(adapter3).setVisibility(View.VISIBLE);
            if (PicPageAdapter.getReloadClickListener(adapter3) != null)
            {
                PicPageAdapter.getReloadClickListener(adapter3).reloadClick(PicPageAdapter.getContainer(adapter3));
            }
        }
    }
    
}
