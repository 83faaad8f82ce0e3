package com.zenvomex.mooker.provider;

import com.zenvomex.mooker.model.article.Article;

import java.util.List;

/**
 * 根据查询条件获取文章的查询快照，一但发现有与快照中的数据不符的情况，则快照失效。
 */
public interface  ArticlesQuerySnapshot {
	
	/**
	 * @return true 顺序正确，false改查询与前次查询的结果数据不符(可能是用户看过新文章，但在文章排序中的位置需要调整）
	 *              当该方法返回false时，调用者必须丢弃掉该快照。
	 */
	boolean isValid();
	
	/**
	 * 字段	必需	说明
	 * @return query_article_id 	是   查询请求包含的id字段 如没有请求id,返回0 
	 */
	long getQueryGroupId();
	
	/**
	 * 字段	必需	说明
	 * @return queryCategroyId	是   查询请求包含的categoryId字段 如没有请求categoryId,返回0
	 */
	int getQueryCategoryId();
	
	/**
	 * 获取数据
	 * @return 快照数据
	 */
	List<Article> getArticles();
	
	/**
	 * 当发现快照数据无效时调用
	 * @param newestArticles 用户最新的文章列表
	 */
	void onInvalid(List<Article> newestArticles);
}
