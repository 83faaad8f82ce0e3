package com.zenvomex.mooker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.VoteArticleData;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView$OnNavClickListener;
import com.zenvomex.mooker.widget.RigidListView;
import com.zenvomex.mooker.widget.VoteHeader;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoteResultRunnable;

/**
 * Shows the final tallies of a vote. When sharing rules came with the intent, it also posts the
 * result to Weibo once, after the screen is up.
 */
public class VoteResultActivity extends BaseActivity implements CommonFooterView$OnNavClickListener {

    private VoteArticle article;
    private ArrayList<VoteArticleData> articleData;
    private LinearLayout contentLayout;
    private VoteResultActivity$VoteAdapter adapter;
    List<Integer> userOptions;
    private ScrollView scrollView;
    int attendee;
    private WeiboRules weiboRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_result);
        // The rules extra is optional; without it nothing is shared.
        if (getIntent().getExtras().get("app_article_weibo_rules") != null)
            weiboRules = (WeiboRules) getIntent().getExtras().get("app_article_weibo_rules");

        // The vote article extra is required, since every later step reads from it.
        article = (VoteArticle) getIntent().getExtras().get("app_article_vote_result");
        articleData = article.getContentData();
        attendee = article.getAttendee();
        userOptions = article.getUserOptions();
        CommonFooterView footerView = (CommonFooterView) findViewById(R.id.common_footer);
        footerView.addFromLeft(R.drawable.btn_back);
        footerView.addFromRight(R.drawable.btn_go_top);
        footerView.setOnNavClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scroll);

        contentLayout = (LinearLayout) findViewById(R.id.container_linear_layout);
        RigidListView listView = (RigidListView) findViewById(R.id.lv);
        VoteHeader voteHeader = (VoteHeader) findViewById(R.id.vote_header);
        voteHeader.setVoteNum(article.getAttendee());
        int voteType = article.getSelectType();
        voteHeader.setVoteTitle(article.getTitle(), voteType);
        voteHeader.setTextVisibility(View.GONE);
        adapter = new VoteResultActivity$VoteAdapter(this, this, articleData);
        listView.setAdapter(adapter);

        ModelUtility.checkBg(findViewById(R.id.bt));
        ModelUtility.checkBg(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted rather than run directly, so the capture happens after this callback returns and
        // the list has been laid out.
        if (weiboRules != null)
            contentLayout.post(shareRunnable);
    }

    private Runnable shareRunnable = new VoteResultRunnable(this);

    /**
     * Draws the result list into a bitmap and passes it, with the title, page URL and message
     * extra, to the Weibo share.
     */
    public static void shareVote(VoteResultActivity resultActivity) {
        Bitmap bitmap = null;
        if (resultActivity.weiboRules != null) {
            // An empty list gives no image, so a null bitmap goes to bitmap2file.
            if (resultActivity.contentLayout != null && resultActivity.adapter.getCount() > 0)
                bitmap = ImageUtility.drawBitmapWithDecorate(resultActivity.contentLayout);

            WeiboUtil.vote_Weibo(resultActivity, resultActivity.weiboRules, resultActivity.article.getTitle(),
                    resultActivity.article.getWebPageUrl(),
                    resultActivity.getIntent().getExtras().getString("app_subject_vote_msg"),
                    WeiboUtil.bitmap2file(bitmap));
            // The bitmap is only needed for the share call, so it is freed right after.
            if (bitmap != null)
                bitmap.recycle();
            // Clearing the rules makes onResume skip the share next time, so it happens at most
            // once.
            resultActivity.weiboRules = null;
        }
    }

    @Override
    public void onItemClick(View view, int position, CommonFooterView footerView) {
        // Footer buttons are matched by the drawable ids they were added with in onCreate.
        switch (view.getId()) {
            case R.drawable.btn_back:
                finish();
                break;
            case R.drawable.btn_go_top:
                scrollView.scrollTo(0, 0);
                break;
        }
    }
}
