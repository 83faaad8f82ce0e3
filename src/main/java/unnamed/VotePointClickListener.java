/*
 * Click handler that hides the footer's soft keyboard, then passes the input's current text and
 * the footer's anonymous flag to its button listener's newVoteListener.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.AddVotePointFooter;

public final class VotePointClickListener implements View.OnClickListener {

	final AddVotePointFooter footer;
	
	public VotePointClickListener(AddVotePointFooter footer) {
		this.footer=footer;
	}

	@Override
	public void onClick(View v) {
		AddVotePointFooter.hideSoftInput(footer);
		AddVotePointFooter.getButtonListener(footer).newVoteListener(AddVotePointFooter.getInput(footer).getText().toString(), AddVotePointFooter.isAnonymous(footer));
	}

}
