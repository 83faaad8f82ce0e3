/*
 * Serializable holder for the id, image URL and description that TopArticleExtraHandler encodes
 * into and decodes from a three-line string.
 */
package com.zenvomex.mooker.model;

import java.io.Serializable;

/**
 * 文章的top的extra字段的model定义
 */
public class TopArticleExtra implements Serializable{

	private static final long serialVersionUID = -2657927517016108972L;
	
	private int id;
	private String imgUrl;
	private String desc;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	/**
	 * Used by the handler's debug logging to show the decoded fields.
	 */
	@Override
	public String toString() {
		return "TopArticleExtra [id=" + id + ", imgUrl=" + imgUrl + ", desc="
				+ desc + "]";
	}
}
