/*
 * Relays style model changes to a CommonFooterView: every onModelChanged call hands the new model
 * straight to CommonFooterView.updateModel for the held view.
 */
package unnamed;

import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable;

public final class FooterModelObserver implements ModelUtility.ModelObserver {

	final CommonFooterView view;

  public FooterModelObserver(CommonFooterView commonFooterView) {
    view = commonFooterView;
  }

  @Override
  public void onModelChanged(Styleable.Model model) {
    CommonFooterView.updateModel(view, model);
  }
}
