package com.zenvomex.mooker;

import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;

import java.util.List;

/**
 * Holder filled by collectHotTopData and read by applyHotTopData.
 */
public class MainActivityOldImpl$HotTopData {
    List<Article> articles;
    List<? extends Article> topArticles;
    WeiboRules weiboRules;

    final MainActivityOldImpl activity;

    public MainActivityOldImpl$HotTopData(MainActivityOldImpl activity) {
        this.activity = activity;
    }
}
