/*
 * Passes item clicks in the picture article list to the adapter's click action as
 * subListItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenvomex.mooker.adapter.PicArticleAdapter;

public final class PicArticleItemListener implements AdapterView.OnItemClickListener
{
    
    final PicArticleAdapter adapter;
    
    public PicArticleItemListener(PicArticleAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        
        // Position 0 never reaches the click action. Other positions are passed unshifted, so the
        // receiver sees adapter positions that still count that first row.
        if (position != 0)
        {
            PicArticleAdapter.getOnClickAction(adapter).subListItemClick(position);
        }
    }
    
}
