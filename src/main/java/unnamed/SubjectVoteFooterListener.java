/*
 * Answers the vote footer's two buttons for a SubjectVoteActivity: the vote button goes to the
 * activity's weibo type selection, and the new-vote button opens NewVotePointActivity.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.NewVotePointActivity;
import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.widget.VoteFooter;

public final class SubjectVoteFooterListener implements VoteFooter.OnButtonListener {
    final SubjectVoteActivity activity;
    
    public SubjectVoteFooterListener(SubjectVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void voteListener() {
        SubjectVoteActivity.selectWeiboType(this.activity);
    }

    @Override
    public final void newVoteListener() {
        Intent voteIntent = new Intent(this.activity, NewVotePointActivity.class);
        // The article id and the article travel as the extras vote_id and app_article, so the new
        // screen works on the same subject.
        voteIntent.putExtra("vote_id", SubjectVoteActivity.getArticleId(this.activity));
        voteIntent.putExtra("app_article", SubjectVoteActivity.getArticle(this.activity));
        this.activity.startActivity(voteIntent);
    }
}
