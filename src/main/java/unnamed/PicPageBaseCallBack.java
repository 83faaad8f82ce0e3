/*
 * Common base for the page bitmap callbacks. It keeps the adapter and the page index given at
 * construction in package-visible fields for subclasses.
 */
package unnamed;

import com.androidquery.callback.BitmapAjaxCallback;
import com.zenvomex.mooker.adapter.PicPageAdapter;

public class PicPageBaseCallBack extends BitmapAjaxCallback
{
    
    int          index;
    
    final PicPageAdapter adapter;

    
    public PicPageBaseCallBack(PicPageAdapter adapter, int i)
    {
        super();
        this.adapter = adapter;
        this.index = i;
    }
    
}
