/*
 * Bitmap callback for a page image. A non-null bitmap is set on the view, which must be a
 * ScaleImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.zenvomex.mooker.adapter.PicPageAdapter;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

public final class PicPageImageCallBack extends PicPageBaseCallBack
{
    
    final PicPageAdapter adapter2;
    
    public PicPageImageCallBack(PicPageAdapter adapter, PicPageAdapter adapter2, int i)
    {
        super(adapter, i);
        this.adapter2 = adapter2;
    }
    
    @Override
    public final void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
    {
        
        if (bm != null)
        {
            ((ScaleImageView) iv).setImageBitmap(bm);
        }
        else
        {
            // On a null bitmap the container of adapter2 is shown first, even when no reload
            // listener exists. When a listener exists it then gets that container.
            PicPageAdapter.getContainer(adapter2).setVisibility(View.VISIBLE);
            if (PicPageAdapter.getReloadClickListener(adapter2) != null)
            {
                PicPageAdapter.getReloadClickListener(adapter2).reloadClick(PicPageAdapter.getContainer(adapter2));
            }
        }
    }
    
}
