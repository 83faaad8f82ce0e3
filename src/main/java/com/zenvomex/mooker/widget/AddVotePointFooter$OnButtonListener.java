package com.zenvomex.mooker.widget;

/**
 * Receives the input text and anonymity flag when publishing is clicked.
 */
public interface AddVotePointFooter$OnButtonListener {

	/**
	 * 点击创建新投票发布按钮时，进行的回调
	 * 
	 * @param content
	 *            输入框中的内容
	 * @param isAnonymous
	 *            是否是匿名投票
	 */
	void newVoteListener(String content, boolean isAnonymous);

}
