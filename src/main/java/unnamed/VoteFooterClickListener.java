package unnamed;

import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.VoteFooter;

public final class VoteFooterClickListener implements
		android.view.View.OnClickListener {

	public VoteFooterClickListener(VoteFooter voteFooter) {
		this.footer = voteFooter;
	}

	final VoteFooter footer;

	@Override
	public final void onClick(View view) {
		// Only the vote and new-vote buttons reach the listener; other views are ignored, and
		// nothing is dismissed.
		switch (view.getId()) {
		case R.id.vote_submit_btn:
			VoteFooter.getListener(footer).voteListener();
			break;
		case R.id.new_vote_btn:
			VoteFooter.getListener(footer).newVoteListener();
			break;
		default:
			return;
		}
	}
}
