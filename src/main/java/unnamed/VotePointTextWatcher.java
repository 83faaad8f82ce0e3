package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.AddVotePointFooter;
import com.zenvomex.mooker.widget.style.ModelUtility;

/**
 * Counts the input in half-width units and shows how many remain below the footer's maximum.
 */
public final class VotePointTextWatcher implements TextWatcher {

	final AddVotePointFooter footer;
	
	public VotePointTextWatcher(AddVotePointFooter footer) {
		this.footer = footer;
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		// Empty or whitespace-only input leaves length at 0, so the full maximum is shown and the
		// confirm state is reset.
		int length=0;
		String input=s.toString();
		if(input.trim().length()>0) {
			// multi-byte characters count double
			int cLength=0;
			for(int i=0; i<input.length(); i++) {
				// Under UTF-8, the Android default, each 2- or 3-byte char adds 2 and each 1-byte
				// char adds 1.
				int temp=String.valueOf(input.charAt(i)).getBytes().length;
				if(temp==3||temp==2)cLength+=2;
				if(temp==1)cLength+=1;
			}
			// Odd totals round up, so "a中" gives 3 and then 2, and "ab中" gives 4 and then 2.
			if(cLength%2==0)length=cLength/2;
			else length=(cLength/2+1);
		}
		if(length > AddVotePointFooter.getMaxLength(footer)) {
			AddVotePointFooter.setAnonymous(footer, true);
			AddVotePointFooter.getCountView(footer).setTextColor(Color.RED);
		}
		else {
			ModelUtility.checkTextStyle(AddVotePointFooter.getCountView(footer), R.drawable.black, R.color.white);
			AddVotePointFooter.setAnonymous(footer, false);
		}
		// The count goes negative once the input is over the limit.
		AddVotePointFooter.getCountView(footer).setText(String.valueOf(AddVotePointFooter.getMaxLength(footer) - length));
	}
}
