/*
 * Lets the user share an article, with typed text and an optional image, to any of three account
 * slots: sina, tx and qqzone, stored at indices 0, 1 and 2 in WeiboIDFactory. onCreate reads the
 * article, share rules and image path from the intent, preselects every slot whose stored status
 * is true, and shows the template preview and the remaining-character count. Tapping an account
 * row flips that slot's bit in selectedFlags and, if the slot is not bound, offers an
 * authorization dialog. The footer submit button builds one text per selected slot, logs a
 * statistics event for each, and passes all texts and callbacks to one HttpRequest call that
 * shares either text or the image. The public static methods take the activity as an argument and
 * read or change its private state, giving code outside the class a way in.
 */
package com.zenvomex.mooker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.common.FlurryConstants;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.donews.agent.DonewsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ShareTextWatcher;
import unnamed.QWeiboImageCallBack;
import unnamed.QzoneImageCallBack;
import unnamed.ShareFinishCallBack;
import unnamed.ShareAuthClickListener;
import unnamed.ShareDismissClickListener;
import unnamed.BindAccountCallBack;
import unnamed.XWeiboShareCallBack;
import unnamed.QWeiboShareCallBack;
import unnamed.QzoneShareCallBack;
import unnamed.ShareExitCallBack;
import unnamed.XWeiboImageCallBack;

public class WeiboShareActivity extends BaseActivity implements
		OnClickListener, OnNavClickListener {

	/**
	 * Only an activity result with exactly this request code makes onActivityResult deselect
	 * unbound accounts.
	 */
	public static final int REQUESTCODE = 880;

	private EditText shareEdit;
	private ImageView sinaToggle, txToggle, qqzoneToggle, imagePreview;
	private ImageButton imageCloseButton;
	private ImageView sinaStatusIcon, txStatusIcon, qqzoneStatusIcon;
	private TextView remainingCountText, shareText;
	/**
	 * A null or empty path means text-only sharing; onCreate then hides both the preview and its
	 * close button.
	 */
	private String shareImagePath;
	
	/**
	 * When non-null, every activity result is forwarded to it, after the request-code check.
	 */
	public SsoHandler ssoHandler;

	private ProgressDialog progressDialog;
	/**
	 * The submit button refuses to start while this is true; inside the class it is assigned only
	 * through setSending.
	 */
	private boolean sending = false;

	// Bit flags for the selected share targets
	private int sinaFlag = 1;
	/**
	 * The bits are 1, 2 and 4, so any mix of the three slots fits in one int; for example, sina
	 * plus qqzone is 5.
	 */
	private int txFlag = sinaFlag << 1;
	private int qqzoneFlag = sinaFlag << 2;
	/**
	 * Current selection mask: onCreate seeds it from the bound slots, toggleFlag flips single
	 * bits, and clearUnboundAccounts removes the bits of unbound slots.
	 */
	private int selectedFlags = 0;

	private TextWatcher textWatcher;

	private WeiboRules weiboRules;
	private Article article;
	private boolean isArticle;
	private long articleId;
	/**
	 * Weibo length of the longest share template rendered for the three usernames; it stays 0 when
	 * there are no rules or the template is empty.
	 */
	private int maxTextLength;
	/**
	 * Passed into the templates built on submit; onCreate turns a missing extra into an empty
	 * string, so it is never null there.
	 */
	private String digest = "";

	/**
	 * -1 means no source; channelid is added to the statistics parameters only when the value is 0
	 * or greater.
	 */
	private int sourceId = -1;

	/**
	 * Static accessors like this one expose private fields through an explicit activity reference
	 * instead of instance methods.
	 */
	public static void setSending(WeiboShareActivity activity, boolean sending) {
		activity.sending = sending;
	}
	
	public static TextView getRemainingCountText(WeiboShareActivity activity) {
		return activity.remainingCountText;
	}
	
	public static int getSinaFlag(WeiboShareActivity activity) {
		return activity.sinaFlag;
	}
	
	public static int getTxFlag(WeiboShareActivity activity) {
		return activity.txFlag;
	}
	
	public static int getSelectedFlags(WeiboShareActivity activity){
		return activity.selectedFlags;
	}
	
	public static long getArticleId(WeiboShareActivity activity){
		return activity.articleId;
	}
	
	public static int getMaxTextLength(WeiboShareActivity activity) {
		return activity.maxTextLength;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		textWatcher = new ShareTextWatcher(this);

		// Keeps the soft keyboard hidden when the screen opens, even though the edit field is
		// present.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.weibo_share);

		// onItemClick matches footer buttons by these same drawable ids, so a drawable changed
		// here must be changed there too.
		CommonFooterView footerView = (CommonFooterView) findViewById(R.id.common_footer_view);
		footerView.addFromLeft(R.drawable.v6_top_btn_return);
		footerView.addFromRight(R.drawable.share_btn_submit);
		footerView.addFromRight(R.drawable.vs6_common_keyboard_btn);
		footerView.setOnNavClickListener(this);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		String pageTitle = getResources().getString(R.string.share);
		titleLayout.setTitleLabel(pageTitle);
		
		shareText = (TextView) findViewById(R.id.preview_text);
		sinaStatusIcon = (ImageView) findViewById(R.id.sina_status_icon);
		txStatusIcon = (ImageView) findViewById(R.id.tx_status_icon);
		qqzoneStatusIcon = (ImageView) findViewById(R.id.qqzone_status_icon);
		remainingCountText = (TextView) findViewById(R.id.remaining_count);

		shareEdit = (EditText) findViewById(R.id.share_edit);
		shareEdit.addTextChangedListener(textWatcher);

		sinaToggle = (ImageView) findViewById(R.id.sina_toggle);
		findViewById(R.id.sina_account).setOnClickListener(this);
		txToggle = (ImageView) findViewById(R.id.tx_toggle);
		findViewById(R.id.tx_account).setOnClickListener(this);
		qqzoneToggle = (ImageView) findViewById(R.id.qqzone_toggle);
		findViewById(R.id.qqzone_account).setOnClickListener(this);
		imagePreview = (ImageView) findViewById(R.id.image_preview);
		imagePreview.setOnClickListener(this);
		imageCloseButton = (ImageButton) findViewById(R.id.image_close);
		imageCloseButton.setOnClickListener(this);

		Fonts.defaultFont(shareEdit);
		Fonts.defaultFont(shareText);
		Fonts.defaultFont(remainingCountText);

		ModelUtility.checkBg(findViewById(R.id.share_page));
		ModelUtility.checkBg(shareEdit, R.drawable.comment_frame);
		ModelUtility.checkTextStyle(remainingCountText, R.color.font_orange,
				R.drawable.font_bg_orange);
		ModelUtility.checkTextStyle(shareEdit, R.color.font_orange,
				R.drawable.font_bg_orange);
		ModelUtility.checkWithDeepColor(shareText);

		// The intent must carry extras with an Article under app_article, because article.getId()
		// below is dereferenced without a check.
		article = (Article) getIntent().getExtras().get("app_article");
		weiboRules = (WeiboRules) getIntent().getExtras().get(
				"app_article_weibo_rules");
		shareImagePath = (String) getIntent().getExtras().get("share_image_path");
		// Only the presence of the key matters; its value is never read, and without the key
		// submitComment sends nothing.
		if (getIntent().getExtras().containsKey("app_article_is_article")) {
			isArticle = true;
		}
		digest = getIntent().getExtras().getString("app_article_digest");
		sourceId = getIntent().getExtras().getInt("app_source_id", -1);

		if (digest == null) {
			digest = "";
		}

		articleId = article.getId();
		
		// The preview is decoded at about a third of the screen width, which avoids loading the
		// full-size bitmap.
		if (!TextUtils.isEmpty(shareImagePath)) {
			imagePreview.setVisibility(View.VISIBLE);
			imagePreview.setImageBitmap(ImageUtility.decodeSampledBitmapFromFile(shareImagePath, Utils.getScreenWidth(this)/3));
		} else {
			imagePreview.setVisibility(View.GONE);
			imageCloseButton.setVisibility(View.GONE);
		}
		// Passing true clears selectedFlags and reselects every bound slot, so a fresh screen
		// starts with all linked accounts checked.
		updateAccountIcons(true);

		// Each slot's template is rendered with its own username, no length cap (0) and an empty
		// digest, and only the longest result is kept. Usernames of different lengths can give
		// different totals.
		if (weiboRules != null
				&& !TextUtils.isEmpty(weiboRules.getShare())) {
			String content = WeiboUtil.weiboRulestoText(weiboRules.getShare(),
					weiboRules.getSinaUsername(), article.getTitle(),
					article.getWebPageUrl(), null, null, null, "", 0);
			int maxSinaCount = countWeiboLength(content);
			content = WeiboUtil.weiboRulestoText(weiboRules.getShare(),
					weiboRules.getTxUsername(), article.getTitle(),
					article.getWebPageUrl(), null, null, null, "", 0);
			int maxTxCount = countWeiboLength(content);
			content = WeiboUtil.weiboRulestoText(weiboRules.getShare(),
					weiboRules.getQqzoneUsername(), article.getTitle(),
					article.getWebPageUrl(), null, null, null, "", 0);
			int maxQqzoneCount = countWeiboLength(content);
			
			// Takes the maximum of the three lengths; for example, 30, 34 and 28 leave
			// maxTextLength at 34.
			maxTextLength = maxSinaCount > maxTxCount ? maxSinaCount : maxTxCount;
			maxTextLength = maxTextLength > maxQqzoneCount ? maxTextLength : maxQqzoneCount;
		}
		
		// The counter starts at 140 minus the template length; 34 shows 106, and with no rules it
		// shows 140.
		remainingCountText.setText(String.valueOf(140 - maxTextLength));

		// Shows the template for the preselected slots, or an empty preview if none is bound.
		updatePreview(selectedFlags);
	}

	/**
	 * Passing false refreshes only the status icons when the window regains focus, so the user's
	 * current toggles are kept.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			updateAccountIcons(false);
		}
	}

	/**
	 * When several bits are set, the username is picked in the order sina, tx, qqzone; a mask of 6
	 * (tx plus qqzone) previews with the tx username. A zero mask or missing rules leaves the
	 * preview empty.
	 */
	private void updatePreview(int flag) {
		String content = "";
		String username = "";
		if (weiboRules != null) {
			if ((sinaFlag & flag) != 0) {
				username = weiboRules.getSinaUsername();
			} else if ((txFlag & flag) != 0) {
				username = weiboRules.getTxUsername();
			} else if ((qqzoneFlag & flag) != 0) {
				username = weiboRules.getQqzoneUsername();
			}
			if (flag != 0) {
				content = WeiboUtil.weiboRulestoText(weiboRules.getShare(),
						username, article.getTitle(), article.getWebPageUrl(),
						null, null, null, "", weiboRules.getMaxLenght());
			}
		}

		shareText.setText(content);
	}

	/**
	 * Flips one bit and repaints the toggles; from 5, toggling txFlag (2) gives 7, and toggling
	 * sinaFlag (1) then gives 6.
	 */
	private int toggleFlag(int flag) {
		if ((selectedFlags & flag) != 0) {
			selectedFlags = selectedFlags & ~flag;
		} else {
			selectedFlags = selectedFlags | flag;
		}

		updateToggleBackgrounds(selectedFlags);

		return selectedFlags;
	}

	/**
	 * Each toggle is repainted separately, so every call brings all three backgrounds in line with
	 * the given mask.
	 */
	private void updateToggleBackgrounds(int flag) {
		if ((sinaFlag & flag) != 0) {
			sinaToggle.setBackgroundResource(R.drawable.accounts_current);
		} else {
			sinaToggle.setBackgroundResource(R.drawable.accounts_normal);
		}

		if ((txFlag & flag) != 0) {
			txToggle.setBackgroundResource(R.drawable.accounts_current);
		} else {
			txToggle.setBackgroundResource(R.drawable.accounts_normal);
		}

		if ((qqzoneFlag & flag) != 0) {
			qqzoneToggle.setBackgroundResource(R.drawable.accounts_current);
		} else {
			qqzoneToggle.setBackgroundResource(R.drawable.accounts_normal);
		}
	}
	
	/**
	 * Refreshes the icons without resetting the selection.
	 */
	public static void refreshAccountStatus(WeiboShareActivity activity) {
		activity.updateAccountIcons(false);
	}

	/**
	 * The status icons always follow WeiboIDFactory.getStatus, but the selection changes only when
	 * resetInitialToggles is true. With false, a slot that has just been bound stays unchecked
	 * until the user taps it.
	 */
	private void updateAccountIcons(boolean resetInitialToggles) {
		if (resetInitialToggles) {
			selectedFlags = 0;
		}

		if (WeiboIDFactory.getStatus(this, 0)) {
			sinaStatusIcon.setBackgroundResource(R.drawable.vs6_status_auth);
			if (resetInitialToggles) {
				selectedFlags = selectedFlags | sinaFlag;
			}
		} else {
			sinaStatusIcon
					.setBackgroundResource(R.drawable.vs6_status_unkonw);

		}

		if (WeiboIDFactory.getStatus(this, 1)) {
			txStatusIcon.setBackgroundResource(R.drawable.vs6_status_tx_auth);
			if (resetInitialToggles) {
				selectedFlags = selectedFlags | txFlag;
			}
		} else {
			txStatusIcon.setBackgroundResource(R.drawable.vs6_status_avail);
		}

		if (WeiboIDFactory.getStatus(this, 2)) {
			qqzoneStatusIcon.setBackgroundResource(R.drawable.vs6_status_qzone);
			if (resetInitialToggles) {
				selectedFlags = selectedFlags | qqzoneFlag;
			}
		} else {
			qqzoneStatusIcon.setBackgroundResource(R.drawable.vs6_status_qbind);
		}

		if (resetInitialToggles) {
			updateToggleBackgrounds(selectedFlags);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.sina_account:
			selectedFlags = toggleFlag(sinaFlag);
			updatePreview(selectedFlags);
			
			// The toggle happens before the bound check, so tapping an unbound slot still selects
			// it while the dialog offers authorization.
			if (!WeiboIDFactory.getStatus(this, 0)) {
				showUnbindDialog(0);
			}
			break;
		case R.id.tx_account:
			selectedFlags = toggleFlag(txFlag);
			updatePreview(selectedFlags);
			
			if (!WeiboIDFactory.getStatus(this, 1)) {
				showUnbindDialog(1);
			}
			break;
		case R.id.qqzone_account:
			selectedFlags = toggleFlag(qqzoneFlag);
			updatePreview(selectedFlags);
			
			if (!WeiboIDFactory.getStatus(this, 2)) {
				showUnbindDialog(2);
			}
			break;
		// Opens the gallery with a one-item list at index 0; nothing happens when there is no
		// image path.
		case R.id.image_preview:
			if (!TextUtils.isEmpty(shareImagePath)) {
				Intent intent = new Intent(this, ScaleGalleryActivity.class);
				
				ArrayList<String> paths = new ArrayList<String>();
				paths.add(shareImagePath);
				intent.putExtra("app_image_path_list", paths);
				intent.putExtra("app_image_list_index", 0);
				startActivity(intent);
			}
			break;
		// Hiding the preview is what turns the next submit into a text-only share, because
		// onItemClick branches on imagePreview.isShown().
		case R.id.image_close:
			if (imagePreview.isShown()) {
				imageCloseButton.setVisibility(View.GONE);
				imagePreview.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * The dialog cannot be dismissed by the back button; the flag (0, 1 or 2) picks the message
	 * and is handed to the authorize listener, and any other value leaves the message unset.
	 */
	private void showUnbindDialog(int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		switch (flag) {
		case 0:
			builder.setMessage(getResources().getString(R.string.sina_auth_dialog_message));
			break;
		case 1:
			builder.setMessage(getResources().getString(R.string.tx_auth_dialog_message));
			break;
		case 2:
			builder.setMessage(getResources().getString(R.string.qqzone_auth_dialog_message));
			break;
		default:
			break;
		}
		builder.setPositiveButton(getResources().getString(R.string.auth), new ShareAuthClickListener(this, flag));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new ShareDismissClickListener(this));
		
		Dialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Starts the authorization through the shared XWeibo instance, and the result goes to a
	 * BindAccountCallBack built for this activity and pageId.
	 */
	public static void startOauth(WeiboShareActivity activity, String pageId, String pageName) {
		BindAccountCallBack callBack = new BindAccountCallBack(activity, pageId);
		
		XWeibo.getInstance().oauth4Nick(pageId, pageName, callBack);
	}

	// Length in weibo characters: single-byte chars count as half, two- and three-byte chars as one
	private static int countWeiboLength(String text) {
		int cnt = 0;
		if (text == null) {
			text = "";
		}
		// Text that trims to nothing returns 0. Otherwise the half-units are counted: "ab" plus
		// one CJK character gives 1 + 1 + 2 = 4 half-units, which is 2.
		if (Utils.trim(text).length() > 0) {
			for (int i = 0; i < text.length(); i++) {
				String tmpStr = String.valueOf(text.charAt(i));
				// getBytes uses the platform default charset. Under UTF-8, ASCII is 1 byte and CJK
				// is 3 bytes.
				int tmpLength = tmpStr.getBytes().length;
				if (tmpLength == 3 || tmpLength == 2) {
					cnt += 2;
				}
				if (tmpLength == 1) {
					cnt++;
				}
			}
			// An odd total rounds up, so "abc" (3 half-units) counts as 2.
			if (cnt % 2 == 0) {
				return cnt / 2;
			} else {
				return cnt / 2 + 1;
			}
		}
		return cnt;
	}

	/**
	 * Posts the edited text as a viewpoint on the article, using the stored profile of account
	 * slot type.
	 */
	public static void submitComment(WeiboShareActivity context, int type, long id) {
		String content = context.shareEdit.getText().toString();
		
		// Sent only for articles and only when the text is between 1 and 40 weibo characters long;
		// otherwise the method does nothing.
		if(context.isArticle && countWeiboLength(content)>0
				&& countWeiboLength(content)<41){
			String replyId = null;
			// A non-positive id sends no reply id, so the text is posted as a top-level viewpoint.
			if (id > 0) {
				replyId = String.valueOf(id);
				
			}
			String url = ServerAPI.submitViewpoint(context, context.articleId, content, type,
					WeiboIDFactory.readUserId(context, type),
					WeiboIDFactory.readNick(context, type),
					WeiboIDFactory.readHeaderImage(context, type),
					replyId, 0,
					WeiboIDFactory.readSex(context, type),
					WeiboIDFactory.readAge(context, type));
			// The request goes through the activity's connection with no callback, so its outcome
			// does not reach this class.
			context.getConnection().httpGet(url, 0, null);
			
		}
	}
	
	/**
	 * Only code -5 clears the stored sina account (slot 0) and reports an authorization failure;
	 * any other code shows a plain share failure.
	 */
	public static void handleSinaError(WeiboShareActivity activity, int errorCode) {
		if (errorCode == -5) {
			WeiboIDFactory.clear(activity, 0);

			activity.showToastRes(R.string.auth_failed_message);
		} else {
			activity.showToastRes(R.string.share_to_sina_failed);
		}
	}

	/**
	 * Mirrors handleSinaError for slot 1, with -6 as the code that clears the stored account.
	 */
	public static void handleTxError(WeiboShareActivity activity, int errorCode) {
		if (errorCode == -6) {
			WeiboIDFactory.clear(activity, 1);

			activity.showToastRes(R.string.auth_failed_message);
		} else {
			activity.showToastRes(R.string.share_to_tx_failed);
		}
	}

	/**
	 * Mirrors handleSinaError for slot 2, with -7 as the code that clears the stored account.
	 */
	public static void handleQqzoneError(WeiboShareActivity activity, int errorCode) {
		if (errorCode == -7) {
			WeiboIDFactory.clear(activity, 2);

			activity.showToastRes(R.string.auth_failed_message);
		} else {
			activity.showToastRes(R.string.share_to_qqzone_failed);
		}
	}
	
	/**
	 * Gives outside code access to the private toast helper.
	 */
	public static void showToastRes(WeiboShareActivity activity, int id) {
		activity.showToastRes(id);
	}
	
	private void showToastRes(int id) {
		Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Footer buttons are matched by the drawable ids they were added with in onCreate.
	 */
	@Override
	public void onItemClick(View v, int index, CommonFooterView rootView) {
		switch(v.getId()) {
		case R.drawable.v6_top_btn_return:
			finish();
			break;
		case R.drawable.share_btn_submit:
			String title = shareEdit.getText().toString();

			// Empty text is allowed only when a share template exists, because the template then
			// supplies the content.
			if (TextUtils.isEmpty(Utils.trim(title))) {
				if(weiboRules==null||(weiboRules!=null&&TextUtils
						.isEmpty(weiboRules.getShare()))){
					showToastRes(R.string.comment_empty);
					break;
				}
			}
			// This check comes before the progress dialog is shown, so a repeated tap does not
			// start a second share.
			if(sending){
				showToastRes(R.string.share_already_sending);
				break;
			}

			if (selectedFlags == 0) {
				Toast.makeText(this,
						getResources()
								.getString(R.string.share_no_site_selected),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// The dialog is reused while it exists; dismissWaitingDialog nulls it after
			// dismissing, so the next submit creates a new one.
			if (progressDialog == null) {
				progressDialog = new WaitingDialog(this);
			}
			progressDialog.show();

			String sinaTitle = null;
			String txTitle = null;
			String qzoneTitle = null;
			String weiboName = "";
			WeiboCallBack sinaShareCallBack = null;
			WeiboCallBack txShareCallBack = null;
			WeiboCallBack qzoneShareCallBack = null;
			// A hidden preview means text sharing even when shareImagePath is set, for example
			// after the close button was tapped.
			if (!imagePreview.isShown()) {
				if ((selectedFlags & sinaFlag) != 0) {
					String content = "";
					if (weiboRules != null) {
						content = WeiboUtil.weiboRulestoText(
								weiboRules.getShare(),
								weiboRules.getSinaUsername(),
								article.getTitle(),
								article.getWebPageUrl(), null, null, null, digest,
								weiboRules.getMaxLenght());
					}
					// The typed text and the rendered template are joined with a space; with no
					// rules the template is empty, so the result is the text plus a trailing
					// space, and a null template leaves just the text.
					sinaTitle = content != null ? title + " " + content
							: title;
					sinaShareCallBack = new XWeiboShareCallBack(this);
					weiboName = getResources().getString(R.string.sina);
					
					// One statistics event of type "6" is sent for each selected slot, with
					// weibotype matching the slot index and that slot's stored user id and nick.
					Map<String, String> params = new HashMap<String, String>();
					params.put("articleid", String.valueOf(article.getId()));
					if (sourceId >= 0) {
						params.put("channelid", String.valueOf(sourceId));
					}
					params.put("weibotype", String.valueOf(0));
					params.put("weibouid", WeiboIDFactory.readUserId(this, 0));
					params.put("weibouname", WeiboIDFactory.readNick(this, 0));
					
					ServerStatisticsAPI.onStatistics(this, "6", params);
				}

				if ((selectedFlags & txFlag) != 0) {
					String content = "";
					if (weiboRules != null) {
						content = WeiboUtil.weiboRulestoText(
								weiboRules.getShare(),
								weiboRules.getTxUsername(),
								article.getTitle(),
								article.getWebPageUrl(), null, null, null, digest,
								weiboRules.getMaxLenght());
					}
					txTitle = content != null ? title + " " + content
							: title;
					txShareCallBack = new QWeiboShareCallBack(this);
					// Builds a label joined with "&"; selecting sina and qqzone gives the sina
					// string, then "&", then the qqzone string.
					weiboName += weiboName.length() > 0 ? "&"
							+ getResources().getString(R.string.tx)
							: getResources().getString(R.string.tx);
					
					Map<String, String> params = new HashMap<String, String>();
					params.put("articleid", String.valueOf(article.getId()));
					if (sourceId >= 0) {
						params.put("channelid", String.valueOf(sourceId));
					}
					params.put("weibotype", String.valueOf(1));
					params.put("weibouid", WeiboIDFactory.readUserId(this, 1));
					params.put("weibouname", WeiboIDFactory.readNick(this, 1));
					
					ServerStatisticsAPI.onStatistics(this, "6", params);
				}

				if ((selectedFlags & qqzoneFlag) != 0) {
					String content = "";
					if (weiboRules != null) {
						content = WeiboUtil.weiboRulestoText(
								weiboRules.getShare(),
								weiboRules.getQqzoneUsername(),
								article.getTitle(),
								article.getWebPageUrl(), null, null, null, digest,
								weiboRules.getMaxLenght());
					}
					qzoneTitle = content != null ? title + " " + content
							: title;
					qzoneShareCallBack = new QzoneShareCallBack(this);
					weiboName += weiboName.length() > 0 ? "&"
							+ getResources().getString(R.string.qqzone)
							: getResources().getString(R.string.qqzone);
							
					Map<String, String> params = new HashMap<String, String>();
					params.put("articleid", String.valueOf(article.getId()));
					if (sourceId >= 0) {
						params.put("channelid", String.valueOf(sourceId));
					}
					params.put("weibotype", String.valueOf(2));
					params.put("weibouid", WeiboIDFactory.readUserId(this, 2));
					params.put("weibouname", WeiboIDFactory.readNick(this, 2));
					
					ServerStatisticsAPI.onStatistics(this, "6", params);
				}

				// Slots that are not selected keep null text and null callbacks, so the single
				// shareText call receives only what was chosen.
				ShareExitCallBack completionCallBack = new ShareExitCallBack(this);

				HttpRequest client = new HttpRequest();
				client.shareText(this, sinaTitle, txTitle, qzoneTitle, article.getTitle(), article.getWebPageUrl(),
						sinaShareCallBack, txShareCallBack, qzoneShareCallBack, completionCallBack);
			} else {
				if ((selectedFlags & sinaFlag) != 0) {
					String content = "";
					if (weiboRules != null) {
						content = WeiboUtil.weiboRulestoText(
								weiboRules.getShare(),
								weiboRules.getSinaUsername(),
								article.getTitle(),
								article.getWebPageUrl(), null, null, null, digest,
								weiboRules.getMaxLenght());
					}
					sinaTitle = content != null ? title + " " + content
							: title;
					sinaShareCallBack = new XWeiboImageCallBack(this);
					weiboName = getResources().getString(R.string.sina);
					
					Map<String, String> params = new HashMap<String, String>();
					params.put("articleid", String.valueOf(article.getId()));
					if (sourceId >= 0) {
						params.put("channelid", String.valueOf(sourceId));
					}
					params.put("weibotype", String.valueOf(0));
					params.put("weibouid", WeiboIDFactory.readUserId(this, 0));
					params.put("weibouname", WeiboIDFactory.readNick(this, 0));
					
					ServerStatisticsAPI.onStatistics(this, "6", params);
				}

				if ((selectedFlags & txFlag) != 0) {
					String content = "";
					if (weiboRules != null) {
						content = WeiboUtil.weiboRulestoText(
								weiboRules.getShare(),
								weiboRules.getTxUsername(),
								article.getTitle(),
								article.getWebPageUrl(), null, null, null, digest,
								weiboRules.getMaxLenght());
					}
					txTitle = content != null ? title + " " + content
							: title;
					txShareCallBack = new QWeiboImageCallBack(this);
					weiboName += weiboName.length() > 0 ? "&"
							+ getResources().getString(R.string.tx)
							: getResources().getString(R.string.tx);
					
					Map<String, String> params = new HashMap<String, String>();
					params.put("articleid", String.valueOf(article.getId()));
					if (sourceId >= 0) {
						params.put("channelid", String.valueOf(sourceId));
					}
					params.put("weibotype", String.valueOf(1));
					params.put("weibouid", WeiboIDFactory.readUserId(this, 1));
					params.put("weibouname", WeiboIDFactory.readNick(this, 1));
					
					ServerStatisticsAPI.onStatistics(this, "6", params);
				}

				if ((selectedFlags & qqzoneFlag) != 0) {
					String content = "";
					if (weiboRules != null) {
						content = WeiboUtil.weiboRulestoText(
								weiboRules.getShare(),
								weiboRules.getQqzoneUsername(),
								article.getTitle(),
								article.getWebPageUrl(), null, null, null, digest,
								weiboRules.getMaxLenght());
					}
					qzoneTitle = content != null ? title + " " + content
							: title;
					qzoneShareCallBack = new QzoneImageCallBack(this);
					weiboName += weiboName.length() > 0 ? "&"
							+ getResources().getString(R.string.qqzone)
							: getResources().getString(R.string.qqzone);
							
					Map<String, String> params = new HashMap<String, String>();
					params.put("articleid", String.valueOf(article.getId()));
					if (sourceId >= 0) {
						params.put("channelid", String.valueOf(sourceId));
					}
					params.put("weibotype", String.valueOf(2));
					params.put("weibouid", WeiboIDFactory.readUserId(this, 2));
					params.put("weibouname", WeiboIDFactory.readNick(this, 2));
					
					ServerStatisticsAPI.onStatistics(this, "6", params);
				}

				// The image branch uses image callbacks and a different completion callback, but
				// the same per-slot texts and statistics.
				ShareFinishCallBack completionCallBack = new ShareFinishCallBack(this);

				HttpRequest client = new HttpRequest();
				client.shareImage(this, sinaTitle, txTitle, qzoneTitle, shareImagePath,
						sinaShareCallBack, txShareCallBack, qzoneShareCallBack, completionCallBack);
			}

			Map<String, String> data=new HashMap<String, String>();
			data.put(FlurryConstants.PARAM_ID, Long.toString(article.getId()));
			data.put(FlurryConstants.PARAM_NAME, article.getTitle());
			data.put(FlurryConstants.PARAM_WEIBO, weiboName);
			// One ShareArticle event is recorded per submit, however many slots are selected.
			DonewsAgent.onEvents(this, "ShareArticle");
			break;
		// The keyboard button only scrolls the form back to the top.
		case R.drawable.vs6_common_keyboard_btn:
			findViewById(R.id.share_scroll).scrollTo(0, 0);
			break;
		}
	}

	public static void clearUnboundAccountsOf(WeiboShareActivity activity) {
		activity.clearUnboundAccounts();
	}
	
	/**
	 * Each slot whose stored status is false is unchecked and its icon reset; then the preview is
	 * rebuilt from the remaining mask.
	 */
	private void clearUnboundAccounts() {
		if (!WeiboIDFactory.getStatus(this, 0)) {
			sinaToggle.setBackgroundResource(R.drawable.accounts_normal);
			sinaStatusIcon
					.setBackgroundResource(R.drawable.vs6_status_unkonw);

			selectedFlags = selectedFlags & ~sinaFlag;
		}

		if (!WeiboIDFactory.getStatus(this, 1)) {
			txToggle.setBackgroundResource(R.drawable.accounts_normal);
			txStatusIcon.setBackgroundResource(R.drawable.vs6_status_avail);

			selectedFlags = selectedFlags & ~txFlag;
		}

		if (!WeiboIDFactory.getStatus(this, 2)) {
			qqzoneToggle.setBackgroundResource(R.drawable.accounts_normal);
			qqzoneStatusIcon.setBackgroundResource(R.drawable.vs6_status_qbind);

			selectedFlags = selectedFlags & ~qqzoneFlag;
		}

		updatePreview(selectedFlags);
	}
	
	public static void dismissWaitingDialogOf(WeiboShareActivity activity) {
		activity.dismissWaitingDialog();
	}
	
	/**
	 * The field is cleared only when the dialog was showing; a dialog that is not showing is kept
	 * for reuse by the next submit.
	 */
	private void dismissWaitingDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

				progressDialog = null;
			}
		}
	}

	/**
	 * The request-code check runs before the SSO forward, so unbound slots are deselected before
	 * the handler processes the same result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);

	    if (requestCode == REQUESTCODE) {
	    	clearUnboundAccounts();
	    }
	    
	    if (ssoHandler != null) {
	    	ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
	    }
	}
	
	/**
	 * Dismisses any waiting dialog so it does not stay attached to the destroyed activity's
	 * window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		dismissWaitingDialog();
	}
}
