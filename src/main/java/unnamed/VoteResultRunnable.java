/*
 * Wraps VoteResultActivity.shareVote for one activity so the share can be queued as a task.
 */
package unnamed;

import com.zenvomex.mooker.VoteResultActivity;

public final class VoteResultRunnable implements Runnable {
    final VoteResultActivity activity;
    
    public VoteResultRunnable(VoteResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        VoteResultActivity.shareVote(this.activity);
    }
}
