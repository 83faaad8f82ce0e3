/*
 * Builds the vote-info URL from the article id, the weibo type and the user id and nick stored for
 * that type, then issues a GET whose reply goes to the activity's request receiver.
 */
package unnamed;

import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

import java.util.TimerTask;

public final class VoteInfoTask extends TimerTask {
    final SubjectVoteActivity activity;
    private final int weiboType;
    
    public VoteInfoTask(SubjectVoteActivity activity, int weiboType) {
        this.activity = activity;
        this.weiboType = weiboType;
    }

    @Override
    public final void run() {
        String voteInfoUrl = ServerAPI.getVoteInfo(this.activity, SubjectVoteActivity.getArticleId(this.activity), this.weiboType, WeiboIDFactory.readUserId(this.activity, this.weiboType), WeiboIDFactory.readNick(this.activity, this.weiboType));
        this.activity.getConnection().httpGet(voteInfoUrl, 0, SubjectVoteActivity.getRequestReceiver(this.activity));
        // Cancelling itself means even a repeating schedule runs this only once.
        this.cancel();
    }
}
