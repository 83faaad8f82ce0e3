package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One viewpoint cell of an all-viewpoints row. The byte argument is ignored.
 */
final class ViewpointHolder {
    View            view;
    TextView        viewpointText;
    TextView        nick;
    TextView        count;
    ImageView       avatar;
    ProgressBar     progress;
    final ViewpointAdapter parent;

    ViewpointHolder(final ViewpointAdapter parent, final byte ignored) {
        this.parent = parent;
    }
}
