/*
 * Acts on the message codes posted to it, on the looper this handler was created on, for the
 * SubjectVoteActivity it holds.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.VoteResultActivity;

public final class SubjectVoteHandler extends Handler {
    final SubjectVoteActivity activity;
    
    public SubjectVoteHandler(SubjectVoteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Code 1 is what SubjectVoteRequestReceiver sends for a server result of 2: it shows
        // vote_again, opens the result screen with the stored article and finishes this screen.
        if (msg.what == 1) {
            SubjectVoteActivity.showToastFor(this.activity, R.string.vote_again);
            Intent intent = new Intent(this.activity, VoteResultActivity.class);
            intent.putExtra("app_article_vote_result", SubjectVoteActivity.getArticle(this.activity));
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (msg.what == 2) {
            // Code 2 covers every other reply, including failures.
            SubjectVoteActivity.setupList(this.activity);
        }
    }
}
