/*
 * Holds posting and sharing settings read from JSON: a maximum text length, three account names,
 * and string values for the follow, vote, submit, agree-and-forward, agree and share actions.
 * deserialize fills these on this instance and returns it, or null for a null object; the class is
 * Serializable with a fixed serialVersionUID.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class WeiboRules extends BaseJsonDeserialize<WeiboRules> implements Serializable{
	private static final long serialVersionUID = 1533973303771444066L;
	/**最大字数*/
	private int maxLenght;
	/**新浪微博账号*/
	private String sinaUsername;
	/**腾讯微博账号*/
	private String txUsername;
	/**QQ空间账号*/
	private String qqzoneUsername;
	/**关注主题*/
	private String followSubject;
	/**点赞*/
	private String vote;
	/**提交观点*/
	private String submitViewpoint;
	/**赞同并转发*/
	private String agreeViewpointForward;
	/**仅赞同*/
	private String agreeViewpoint;
	/**分享*/
	private String share;
	/**
	 * The accessor names use maxLenght, the same spelling as the JSON key max_lenght read in
	 * deserialize.
	 */
	public int getMaxLenght() {
		return maxLenght;
	}
	public void setMaxLenght(int maxLenght) {
		this.maxLenght = maxLenght;
	}
	public String getSinaUsername() {
		return sinaUsername;
	}
	public void setSinaUsername(String sinaUsername) {
		this.sinaUsername = sinaUsername;
	}
	public String getTxUsername() {
		return txUsername;
	}
	public void setTxUsername(String txUsername) {
		this.txUsername = txUsername;
	}
	public String getQqzoneUsername() {
		return qqzoneUsername;
	}
	public void setQqzoneUsername(String qqzoneUsername) {
		this.qqzoneUsername = qqzoneUsername;
	}
	public String getFollowSubject() {
		return followSubject;
	}
	public void setFollowSubject(String followSubject) {
		this.followSubject = followSubject;
	}
	public String getVote() {
		return vote;
	}
	public void setVote(String vote) {
		this.vote = vote;
	}
	public String getSubmitViewpoint() {
		return submitViewpoint;
	}
	public void setSubmitViewpoint(String submitViewpoint) {
		this.submitViewpoint = submitViewpoint;
	}
	public String getAgreeViewpointForward() {
		return agreeViewpointForward;
	}
	public void setAgreeViewpointForward(String agreeViewpointForward) {
		this.agreeViewpointForward = agreeViewpointForward;
	}
	public String getAgreeViewpoint() {
		return agreeViewpoint;
	}
	public void setAgreeViewpoint(String agreeViewpoint) {
		this.agreeViewpoint = agreeViewpoint;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	@Override
	public WeiboRules deserialize(JSONObject jsonObj) {
		// Null input returns null rather than this.
		if(jsonObj == null)
			return null;
		// The key is read exactly as max_lenght; a server sending a differently spelled key would
		// leave the length at 0.
		this.setMaxLenght(jsonObj.optInt("max_lenght"));
		// Missing string keys become empty strings, not null, so callers test for emptiness rather
		// than null.
		this.setSinaUsername(jsonObj.optString("sina_username"));
		this.setTxUsername(jsonObj.optString("tx_username"));
		this.setQqzoneUsername(jsonObj.optString("qqzone_username"));
		this.setFollowSubject(jsonObj.optString("follow_subject"));
		this.setVote(jsonObj.optString("vote"));
		this.setSubmitViewpoint(jsonObj.optString("submit_viewpoint"));
		this.setAgreeViewpointForward(jsonObj.optString("agree_viewpoint_forward"));
		this.setAgreeViewpoint(jsonObj.optString("agree_viewpoint"));
		this.setShare(jsonObj.optString("share"));
		return this;
	}

}
