/*
 * Parses a vote-info reply into a VoteArticle, stores it on the SubjectVoteActivity and passes the
 * outcome to the activity's handler as message 1 or 2, so the screen changes run in the handler
 * rather than in this callback.
 */
package unnamed;

import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.provider.ArticleProvider;

public final class SubjectVoteRequestReceiver implements ConnectionHelper.RequestReceiver {
    final SubjectVoteActivity activity;
    
    public SubjectVoteRequestReceiver(SubjectVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, int requestType, String result) {
        final int dataResultCode;
        // Dismissed first so the waiting dialog closes on every path, including failures.
        SubjectVoteActivity.dismissWaitingDialog(this.activity);
        if (resultCode == 10200) {
            // Handed to the parser together with the reply, then to the subject digest check.
            RawArticle article = new RawArticle(false);
            Result<VoteArticle> data = JsonParser.getInstance().parseVoteArticle(result, article);
            if (data != null && data.isSuccess()) {
                ArticleProvider.getInstance().checkUpdateSubjectDigest(this.activity, article);
                SubjectVoteActivity.setArticle(this.activity, data.getParsedData());
                dataResultCode = data.getDataResultCode();
                // Data code 2 sends message 1; any other data code, a failed or null parse, or a
                // result code other than 10200 sends message 2.
                if (dataResultCode == 2) {
                    SubjectVoteActivity.getHandler(this.activity).sendEmptyMessage(1);
                } else {
                    SubjectVoteActivity.getHandler(this.activity).sendEmptyMessage(2);
                }
            } else {
                SubjectVoteActivity.getHandler(this.activity).sendEmptyMessage(2);
            }
        } else {
            SubjectVoteActivity.getHandler(this.activity).sendEmptyMessage(2);
        }
    }
}
