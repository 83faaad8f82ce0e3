/*
 * Opens the source behind a tapped hot-source row of a SubjectActivity through
 * SourceUtility.openSource.
 */
package unnamed;

import android.view.View;
import android.widget.ListAdapter;

import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.SourceUtility;
import com.zenvomex.mooker.widget.RigidListView.OnItemClickListener;

public final class SubjectSourceClickListener implements OnItemClickListener {
	final SubjectActivity activity;

	public SubjectSourceClickListener(final SubjectActivity subjectActivity) {
		this.activity = subjectActivity;
	}

	public final void onItemClick(View view, ListAdapter arg1, int position) {
		// A null hot-source list, a position past its end or an entry without a source does
		// nothing.
		if (SubjectActivity.getHotSources(this.activity) != null && position < SubjectActivity.getHotSources(
                this.activity).size()) {
			Source source = SubjectActivity.getHotSources(this.activity).get(position).getSource();
			if (source != null) {
				SourceUtility.openSource(this.activity, source);
			}
		}
	}
}
