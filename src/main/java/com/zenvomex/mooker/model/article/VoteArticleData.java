/*
 * One vote option parsed from a JSON object: option_id, option text and vote_count. Missing
 * numbers read as 0 and missing text as an empty string, and a null input returns null instead of
 * this.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class VoteArticleData extends BaseJsonDeserialize<VoteArticleData> implements Serializable {
	private static final long serialVersionUID = -2540819492823250539L;
	private int optionId;
	private String option;
	private int voteCount;

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	@Override
	public VoteArticleData deserialize(JSONObject json) {
		if (json == null)
			return null;
		setOptionId(json.optInt("option_id"));
		setOption(json.optString("option"));
		setVoteCount(json.optInt("vote_count"));
		return this;
	}

}
