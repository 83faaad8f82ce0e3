/*
 * Forwards each model change to the title layout by passing the new model to
 * TitleLayout.applyModel.
 */
package unnamed;

import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.zenvomex.mooker.widget.style.Styleable.Model;

public final class TitleLayoutModelObserver implements ModelObserver {

    public TitleLayoutModelObserver(TitleLayout titlelayout) {
        this.layout = titlelayout;
    }

    final TitleLayout layout;

    @Override
    public final void onModelChanged(Model model)
    {
        TitleLayout.applyModel(layout, model);
    }
}
