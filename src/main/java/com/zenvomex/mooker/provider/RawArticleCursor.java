package com.zenvomex.mooker.provider;

import com.zenvomex.mooker.model.article.RawArticle;

/**
 * 原始文章游标。
 */
public interface RawArticleCursor {
    
    /**
     * 获取游标指向的文章数量。
     */
    int getCount();
    
    /**
     * 准备移动。
     * 
     * @param order 移动顺序
     */
    void prepareMove(RawArticleCursor.MoveOrder order);
    
    /**
     * 移动游标到下一个文章结点。
     */
    boolean moveNext();
    
    /**
     * 获得节点下的文章。
     */
    RawArticle getRawArticle();

	/**
	 * 文章游标的移动顺序。
	 */
	public static enum MoveOrder {
    
	    /**
	     * 自然降序。
	     */
	    NATURAL_DESC,
    
	    /**
	     * 自然升序。
	     */
	    NATURAL_ASC
	}
}
