/*
 * Footer with a text box and a confirm button for entering a new vote option. initView inflates
 * the layout into this LinearLayout, shows the character limit in the count view, wires a
 * VotePointTextWatcher and a VotePointClickListener, and applies day and night styles. Those
 * helpers reach the input, count view, limit, anonymous flag and button listener through the
 * static accessors.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;

import unnamed.VotePointClickListener;
import unnamed.VotePointTextWatcher;

public class AddVotePointFooter extends LinearLayout {

	private EditText input;

	/**
	 * The count view starts by showing this value.
	 */
	private int maxLength = 20; // 默认设置为20个字符
	private boolean isAnonymous = false; // 匿名投票标志

	private AddVotePointFooter.OnButtonListener buttonListener;
	private TextView countView;

	/**
	 * Field initializers run before the constructor body, so both listeners exist by the time
	 * initView attaches them.
	 */
	private TextWatcher textWatcher = new VotePointTextWatcher(this);

	private OnClickListener clickListener = new VotePointClickListener(this);

	private Context context;

	public static TextView getCountView(AddVotePointFooter footer) {
		return footer.countView;
	}

	public static EditText getInput(AddVotePointFooter footer) {
		return footer.input;
	}

	public AddVotePointFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be set before initView, which inflates the layout with it; hideSoftInput later uses
		// it to reach the input method service.
		this.context = context;
		initView();

	}

	public AddVotePointFooter(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public static int getMaxLength(AddVotePointFooter footer) {
		return footer.maxLength;
	}

	public static void setAnonymous(AddVotePointFooter footer, boolean isAnonymous) {
		footer.isAnonymous = isAnonymous;
	}

	public static boolean isAnonymous(AddVotePointFooter footer) {
		return footer.isAnonymous;
	}

	public static AddVotePointFooter.OnButtonListener getButtonListener(AddVotePointFooter footer) {
		return footer.buttonListener;
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.add_vote_point_footer,
				this, true);
		input = (EditText) findViewById(R.id.input);
		countView = (TextView) findViewById(R.id.count);
		TextView hint = (TextView) findViewById(R.id.hint);
		Button sure = (Button) findViewById(R.id.sure);
		// Shows the full limit before any text is typed.
		countView.setText(String.valueOf(maxLength));

		Fonts.defaultFont(hint);
		Fonts.defaultFont(countView);
		Fonts.defaultFont(input);

		input.addTextChangedListener(textWatcher);
		sure.setOnClickListener(clickListener);

		ModelUtility.checkBg(input, R.drawable.bg_edit);
		ModelUtility.checkWithDeepColor(hint);
		ModelUtility.checkTextStyle(input, R.color.black,
				R.drawable.white);
		ModelUtility.checkTextStyle(countView, R.color.black,
				R.drawable.white);
		ModelUtility.checkBg(this, R.drawable.white,
				R.color.black);
	}

	/**
	 * 隐藏输入法
	 */
	public static void hideSoftInput(AddVotePointFooter footer) {
		InputMethodManager imm = (InputMethodManager) footer.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the input field's window token to choose which window's keyboard to hide.
		imm.hideSoftInputFromWindow(footer.input.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setOnBtnListener(AddVotePointFooter.OnButtonListener l) {
		// May be null; helpers read it through getButtonListener.
		this.buttonListener = l;
	}

	public static interface OnButtonListener {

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
}
