/*
 * Attaches a ReloadImageClickListener to the layout the picture page adapter reports, so a tap on
 * it reloads the gallery's selected image.
 */
package unnamed;

import android.widget.LinearLayout;

import com.zenvomex.mooker.DetailPicSpeakActivity;
import com.zenvomex.mooker.adapter.PicPageAdapter.ReloadClick;

public final class ReloadClickListener implements ReloadClick {
    final DetailPicSpeakActivity activity;

    public ReloadClickListener(DetailPicSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void reloadClick(LinearLayout layout) {
        layout.setOnClickListener(new ReloadImageClickListener(this, layout));
    }
}
