/*
 * Holds the root layout, icon, title, subtitle and action views of one row, together with the
 * ArticleListAdapter passed at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    public LinearLayout root;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public ImageView action;
    
    final ArticleListAdapter owner;

    ItemViewHolder(ArticleListAdapter owner) {
        this.owner = owner;
    }
}
