/*
 * Serializable pair of an article's title and type, used as one summary entry.
 */
package com.zenvomex.mooker.model.article.digest;

public class Title implements java.io.Serializable {
	public String articleTitle;
	public int articleType;

}
