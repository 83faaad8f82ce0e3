package com.zenvomex.mooker;

/**
 * Selection state of one vote option. statue is true when the option is selected; optionId is the
 * id sent with the vote.
 */
public class SubjectVoteActivity$Vote {

    final SubjectVoteActivity activity;
    private boolean statue;
    private int optionId;

    public SubjectVoteActivity$Vote(SubjectVoteActivity activity, boolean statue, int optionId) {
        this.activity = activity;
        this.statue = statue;
        this.optionId = optionId;
    }

    public boolean isStatue() {
        return statue;
    }

    public void setStatue(boolean statue) {
        this.statue = statue;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getOptionId() {
        return optionId;
    }
}
