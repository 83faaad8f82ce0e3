/*
 * Lets the user write a viewpoint on an article passed in the intent extras and send it to the
 * server, optionally shared through a weibo account. The footer's OK item hides the keyboard. It
 * then either opens a WeiboDialog when no account is chosen or calls submitPoint directly, and
 * onActivityResult calls submitPoint again once an account has been picked. Listener classes get
 * at the private fields through the static accessors, and every server reply goes to the single
 * requestReceiver. The submitting flag, changed only through setSubmitting, makes submitPoint
 * refuse to send, and the progress dialog is created on demand and forgotten once dismissed.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.WeiboDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;

import unnamed.NewPointResultReceiver;
import unnamed.NewPointWeiboCallBack;
import unnamed.NewPointWeiboDialogListener;
import unnamed.ViewpointTextWatcher;

public class NewPointActivity extends BaseActivity implements CommonFooterView.OnNavClickListener {
	
	private ProgressDialog progressDialog;
	private Article article;
	private CheckBox syncCheckBox;
	private EditText contentInput;
	private TextView countView;
	/**
	 * Starting value written into countView and handed to the text watcher through getMaxLength.
	 */
	private int maxLength = 40;
	/**
	 * While true, submitPoint only shows a toast and returns; inside this class it is written only
	 * by setSubmitting.
	 */
	private boolean submitting = false;
	private WeiboDialog weiboDialog;
	/**
	 * Public and assigned outside this class; onActivityResult forwards any result it does not
	 * handle itself to this handler when it is non-null.
	 */
	public SsoHandler ssoHandler;
	/**
	 * Refilled from WeiboIDFactory on every submit that passes the checks, and read back by
	 * listeners through getNick; empty before the first such submit.
	 */
	private String nick = "";
	
	/**
	 * Both the watcher and the receiver are built with this activity so they can use the static
	 * accessors; the one receiver handles every request sent from submitPoint.
	 */
	private TextWatcher textWatcher = new ViewpointTextWatcher(this);
	private ConnectionHelper.RequestReceiver requestReceiver = new NewPointResultReceiver(this);
	
	// Accessors used by the listener classes
	public static EditText getContentInput(NewPointActivity activity) {
		return activity.contentInput;
	}
	
	public static TextView getCountView(NewPointActivity activity) {
		return activity.countView;
	}
	
	public static CheckBox getSyncCheckBox(NewPointActivity activity) {
		return activity.syncCheckBox;
	}
	
	public static String getNick(NewPointActivity activity) {
		return activity.nick;
	}
	
	public static int getMaxLength(NewPointActivity activity) {
		return activity.maxLength;
	}
	
	public static void setSubmitting(NewPointActivity activity, boolean submitting) {
		activity.submitting = submitting;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the soft keyboard hidden when the screen first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View view = View.inflate(this, R.layout.new_point, null);
		ModelUtility.checkBg(view);
		setContentView(view);
		
		// The app_article extra supplies the Article whose title is shown and whose id is sent
		// with the viewpoint.
		if (getIntent().getExtras() != null) {
			article = (Article) getIntent().getExtras().get("app_article");
		}
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		titleLayout.setTitleLabel(getResources().getString(R.string.add_new_point));
		
		TextView title = (TextView) findViewById(R.id.act_title);
		Fonts.defaultFont(title);
		ModelUtility.checkTextStyle(title);
		String titleStr = article.getTitle();
		title.setText(titleStr.trim());
		
		TextView hintLabel = (TextView) findViewById(R.id.hint_label);
		Fonts.defaultFont(hintLabel);
		
		contentInput = (EditText) findViewById(R.id.content_et);
		contentInput.addTextChangedListener(textWatcher);
		Fonts.defaultFont(contentInput);
		
		countView = (TextView) findViewById(R.id.count);
		Fonts.defaultFont(countView);
		// The counter starts at the full maxLength, 40, before anything is typed.
		countView.setText(String.valueOf(maxLength));
		ModelUtility.checkTextStyle(countView, R.drawable.black, R.color.white);
		
		syncCheckBox = (CheckBox) findViewById(R.id.sync_cb);
		// The night skin selects the night title text color for the checkbox; any other state uses
		// the day color.
		boolean isNight = SettingPreferenceUtil.getSkinState(this);
		if (isNight) {
			syncCheckBox.setTextColor(getResources().getColor(R.color.common_title_text_only_text_night));
		} else {
			syncCheckBox.setTextColor(getResources().getColor(R.color.common_title_text_only_text_day));
		}
		
		CommonFooterView footerView = (CommonFooterView)findViewById(R.id.newpoint_footer);
		// The footer items are keyed by these drawable ids, which onItemClick receives as its id
		// argument.
		footerView.addFromLeft(R.drawable.nav_back);
		footerView.addFromRight(R.drawable.nav_ok);
		footerView.setOnNavClickListener(this);
		
		ModelUtility.checkBg(contentInput, R.drawable.bg_edit);
		ModelUtility.checkTextStyle(countView, R.color.black, R.drawable.white);
		ModelUtility.checkTextStyle(contentInput, R.color.black, R.drawable.white);
	}

	@Override
	public void onItemClick(View view, int id, CommonFooterView footerView) {
		// id is the drawable id passed to addFromLeft or addFromRight in onCreate.
		switch (id) {
		case R.drawable.nav_back:
			finish();
			break;
		case R.drawable.nav_ok:
			int weiboType = WeiboUtil.chooseWeiboType(this);
			// peekDecorView can return null before the window has a decor, and hiding needs a
			// window token, so both are checked before the input method is called.
			View focus = getWindow().peekDecorView();
			if (focus != null) {
				if (focus.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
				}
			}
			// 3: no weibo account chosen yet
			if (weiboType == 3) {
				// The dialog is built once and reused, but a new NewPointWeiboDialogListener is
				// attached on every show.
				if (weiboDialog == null) {
					weiboDialog = new WeiboDialog(this);
				}
				View anchor = findViewById(R.id.new_point_layout);
	    		weiboDialog.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	    		weiboDialog.setListener(new NewPointWeiboDialogListener(this));
			} else {
				submitPoint();
			}
			break;
		default:
			break;
		}
	}
	
	public static void hideProgress(NewPointActivity activity) {
		activity.dismissProgress();
	}
	
	/**
	 * Clearing the reference makes the next submitPoint build a fresh WaitingDialog; a dialog that
	 * exists but is not showing is left untouched.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy so a dialog still showing does not outlive the activity.
		dismissProgress();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For request 1 with result 2 the account type is read again and a submit happens only if
		// an account is now chosen; all other results go to the SSO handler.
		if (requestCode == 1 && resultCode == 2) {
			int weiboType = WeiboUtil.chooseWeiboType(this);
			if (weiboType != 3) {
				submitPoint();
			}
		} else if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}
	
	/**
	 * Asks XWeibo for the nickname of an authorized user; the answer arrives in a
	 * NewPointWeiboCallBack that holds this activity and the userId.
	 */
	public static void oauthNick(NewPointActivity activity, String userId, String accessToken) {
		NewPointWeiboCallBack authListener = new NewPointWeiboCallBack(activity, userId);
		XWeibo.getInstance().oauth4Nick(userId, accessToken, authListener);
	}
	
	public static void submit(NewPointActivity activity) {
		activity.submitPoint();
	}
	
	/**
	 * Checks run in a fixed order: the submitting flag first, then empty or blank text, and only
	 * after both pass is the dialog shown and the request sent.
	 */
	private void submitPoint() {
		String viewpoint = contentInput.getText().toString();
		if (submitting) {
			Toast.makeText(this, getResources().getString(R.string.new_point_count_str), Toast.LENGTH_SHORT).show();
			return;
		}
		// TextUtils.isEmpty catches null and the empty string, and the Utils.trim length check
		// covers text that trims to nothing.
		if (TextUtils.isEmpty(viewpoint) || Utils.trim(viewpoint).length() == 0) {
			Toast.makeText(this, getResources().getString(R.string.weibo_count_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		if (progressDialog == null) {
			progressDialog = new WaitingDialog(this);
		}
		progressDialog.show();
		int weiboType = WeiboUtil.chooseWeiboType(this);
		// bshare is sent as 1 when the sync checkbox is ticked and 0 otherwise.
		int bshare = 0;
		if (syncCheckBox.isChecked()) {
			bshare = 1;
		}
		// Stored in the field rather than a local so listeners can read it later through getNick.
		// Every account value below is read for the same weiboType.
		nick = WeiboIDFactory.readNick(this, weiboType);
		String weiboId = WeiboIDFactory.readUserId(this, weiboType);
		String portraitUrl = WeiboIDFactory.readHeaderImage(this, weiboType);
		int sex = WeiboIDFactory.readSex(this, weiboType);
		int age = WeiboIDFactory.readAge(this, weiboType);
		// The content is read again from the input; it holds the same text as viewpoint at this
		// point. The request goes out as a GET through getConnection, and requestReceiver handles
		// the reply.
		String url = ServerAPI.submitViewpoint(this, article.getId(), contentInput.getText().toString(), weiboType, weiboId, nick, portraitUrl, bshare, sex, age);
		getConnection().httpGet(url, 0, requestReceiver);
	}
}
