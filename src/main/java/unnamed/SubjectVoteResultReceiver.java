/*
 * Handles the server reply to a submitted vote for SubjectVoteActivity. A 10200 result code with a
 * successful parse runs the subject digest check, then branches on the data result code: 0 shows
 * vote_success and opens VoteResultActivity with the parsed result, the weibo rules and the
 * selected options text; 2 shows vote_again and opens the result screen with the parsed result
 * only. Any other code, a failed parse or another result code only shows the bad-network hint and
 * leaves the vote screen open so the user can try again.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.VoteResultActivity;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.provider.ArticleProvider;

public final class SubjectVoteResultReceiver implements ConnectionHelper.RequestReceiver {
    final SubjectVoteActivity activity;
    
    public SubjectVoteResultReceiver(SubjectVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, int requestType, String result) {
        final int dataResultCode;
        // Dismissed before any branch, so the dialog never stays up whatever the reply.
        SubjectVoteActivity.dismissWaitingDialog(this.activity);
        if (resultCode == 10200) {
            // Given to the parser along with the reply, then to checkUpdateSubjectDigest.
            RawArticle article = new RawArticle(false);
            Result<VoteArticle> data = JsonParser.getInstance().parseVoteArticle(result, article);
            if (data != null && data.isSuccess()) {
                ArticleProvider.getInstance().checkUpdateSubjectDigest(this.activity, article);
                dataResultCode = data.getDataResultCode();
                if (dataResultCode == 0) {
                    SubjectVoteActivity.showToastFor(this.activity, R.string.vote_success);
                    Intent intent = new Intent(this.activity, VoteResultActivity.class);
                    intent.putExtra("app_article_vote_result", data.getParsedData());
                    intent.putExtra("app_article_weibo_rules", SubjectVoteActivity.getWeiboRules(this.activity));
                    intent.putExtra("app_subject_vote_msg", SubjectVoteActivity.getSelectedOptionsText(this.activity));
                    this.activity.startActivity(intent);
                    // Finishing right after startActivity takes the vote screen off the back
                    // stack, so back from the results does not reopen it.
                    this.activity.finish();
                } else if (dataResultCode == 2) {
                    SubjectVoteActivity.showToastFor(this.activity, R.string.vote_again);
                    Intent intent = new Intent(this.activity, VoteResultActivity.class);
                    intent.putExtra("app_article_vote_result", data.getParsedData());
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    SubjectVoteActivity.showToastFor(this.activity, R.string.simple_bad_net_hint);
                }
            } else {
                SubjectVoteActivity.showToastFor(this.activity, R.string.simple_bad_net_hint);
            }
        } else {
            SubjectVoteActivity.showToastFor(this.activity, R.string.simple_bad_net_hint);
        }
    }
}
