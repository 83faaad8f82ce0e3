/*
 * Binds a list of articles to template-based row views, where a formatter picks and fills a
 * ViewTemplet for each article and reuses the one kept in a recycled view's tag. Before
 * formatting, a row's read flag is filled in from the read history. Newly built ad templates get
 * the adapter's shared AdLifeScopeRecord, which is refreshed from the current list whenever data
 * is set or the adapter notifies. A tapped row reports its position to the item click listener
 * through the id given to the row view.
 */
package com.zenvomex.mooker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvomex.mooker.common.AdLifeScopeRecord;
import com.zenvomex.mooker.common.ArticleFormatListItem;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.templet.TempletAd;

import java.util.ArrayList;

public class ArticleItemViewAdapter extends BaseAdapter implements View.OnClickListener {

    private ArticleFormatListItem formatter = new ArticleFormatListItem();
    private ArrayList<Article> articles;
    private ArticleReadHistory readHistory;
    private AdLifeScopeRecord lifeScopeRecord = new AdLifeScopeRecord();

    public ArticleItemViewAdapter(ArticleReadHistory readHistory) {
        this.readHistory = readHistory;
    }

    /**
     * The record is refreshed even when notify is false; with notify true it is refreshed a second
     * time by notifyDataSetChanged.
     */
    public void setData(ArrayList<Article> articles, boolean notify) {
        this.articles = articles;
        lifeScopeRecord.updateRecord(this.articles);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        lifeScopeRecord.updateRecord(articles);
    }

    @Override
    public int getCount() {
        return null == articles ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an article not yet marked read is looked up, so once the flag is true it is neither
        // queried again nor cleared here.
        final Article article = articles.get(position);
        if (readHistory != null && article != null && !article.isReaded()) {
            article.setReaded(readHistory.isArticleReaded(article));
        }

        ViewTemplet oldt = null;
        if (null != convertView) {
            oldt = (ViewTemplet) convertView.getTag();
        }
        ViewTemplet t = formatter.format(article, oldt, parent);
        // A templet reused from convertView got the record when this method first built it, so
        // only a newly returned TempletAd needs it.
        if (t != oldt && t instanceof TempletAd) {
            TempletAd adt = (TempletAd) t;
            adt.setLifeScopeRecordCheck(lifeScopeRecord);
        }

        View v = t.asView();
        if (null != v) {
            v.setTag(t);
            // 记录位置，供点击回调使用
            v.setId(position);
            v.setOnClickListener(this);
        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        final Article article = articles.get(position);
        return formatter.getItemViewType(article);
    }

    @Override
    public int getViewTypeCount() {
        return formatter.getViewTypeCount();
    }

    private AdapterInnerItemClickListener itemClickListener;
    public void setOnItemClickListener(AdapterInnerItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The id set in getView is the row position, so the listener receives for example 4
            // for the fifth row.
            itemClickListener.onItemClick(v, v.getId());
        }
    }

}
