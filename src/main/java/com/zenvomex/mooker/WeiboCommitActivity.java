/*
 * Composes and sends a new post, a reply, a repost or a comment on one of two platforms. The
 * "type" extra picks XWeibo (0) or QWeibo (1), and the "commit" extra picks the action: 12 new, 13
 * reply, 11 repost, 10 comment. onCreate sets the title, shows or hides the forward and comment
 * checkboxes, and prefills quoted text from the "detail" post. Pressing OK checks the input, shows
 * a waiting dialog, and sends the request that matches platform, action and checkbox state, each
 * with its own callback object. Images come from a popup offering camera or gallery;
 * onActivityResult sets imagePath and the preview, and picLayout's visibility later decides
 * whether an image upload is used. Static helpers let the callbacks show toasts, finish, report
 * errors, set the submitting flag and read the editor and counter.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.weibo.tencent.QWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.CommentLengthWatcher;
import unnamed.CommitToastPlainCallback;
import unnamed.CommitToastWarnCallback;
import unnamed.CommitToastDoneCallback;
import unnamed.CommitToastPlainRetryCallback;
import unnamed.CommitToastPlainFailCallback;
import unnamed.CommitToastWarnFailCallback;
import unnamed.CommitToastDoneFailCallback;
import unnamed.CommitToastPlainAltFailCallback;

/**
 * 微博 发布
 */
public class WeiboCommitActivity extends BaseActivity implements
		View.OnClickListener, CommonFooterView.OnNavClickListener {

	/**
	 * If "type" is missing it defaults to -9527, which is neither 0 nor 1, so no title is set and
	 * no request is sent.
	 */
	private int platform;
	private int action;
	private RelativeLayout picLayout;
	private ImageButton removePicButton;
	private ImageButton addPicButton;
	private ImageView picPreview;
	/**
	 * Local file path of the chosen image. It is null or empty when no usable path was found.
	 */
	private String imagePath;
	private EditText contentEdit;
	private TextView counter;
	private CheckBox forwardCheck;
	private CheckBox commentCheck;
	/**
	 * Created only by the add_pic click. The photo, gallery and cancel buttons live inside it, so
	 * those clicks come after it exists.
	 */
	private PopupWindow pickPopup;
	/**
	 * Created lazily on the first submit and set back to null by dismissProgress, so a later
	 * submit builds a new WaitingDialog.
	 */
	private ProgressDialog progressDialog;
	private WeiboJSON detail;
	/**
	 * Changed only through setSubmitting. While it is true, OK shows a double-submit warning and
	 * sends nothing.
	 */
	private boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_weibo_commit);
		CommonFooterView footerView = (CommonFooterView) findViewById(R.id.footer_view);
		footerView.addFromLeft(R.drawable.global_menu_back_selector);
		footerView.addFromRight(R.drawable.global_menu_ok_selector);
		footerView.addFromRight(R.drawable.global_menu_upward_selector);
		footerView.setOnNavClickListener(this);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.content_title);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		contentEdit.addTextChangedListener(textWatcher);
		counter = (TextView) findViewById(R.id.content_counter);
		addPicButton = (ImageButton) findViewById(R.id.add_pic);
		addPicButton.setOnClickListener(this);
		picLayout = (RelativeLayout) findViewById(R.id.image_layout);
		removePicButton = (ImageButton) findViewById(R.id.remove_pic);
		picPreview = (ImageView) findViewById(R.id.image_no_thumbnail);
		picPreview.setOnClickListener(this);
		removePicButton.setOnClickListener(this);
		LinearLayout forwardLayout = (LinearLayout) findViewById(R.id.forward_layout);
		TextView forwardLabel = (TextView) findViewById(R.id.forward_label);
		forwardCheck = (CheckBox) findViewById(R.id.forward_check_icon);
		LinearLayout commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		TextView commentLabel = (TextView) findViewById(R.id.comment_label);
		commentCheck = (CheckBox) findViewById(R.id.comment_check_icon);
		// The counter starts at 140 to match the empty editor.
		counter.setText("140");
		platform = getIntent().getIntExtra("type", -9527);
		action = getIntent().getIntExtra("commit", 12);
		// Actions 10 and 11 read detail here, and the submit paths for 10, 11 and platform 0's 13
		// read it later, so those actions need this extra.
		if(getIntent().getSerializableExtra("detail")!=null){
			detail = (WeiboJSON) getIntent().getSerializableExtra("detail");
		}
		if (platform == 0) {
			switch (action) {
			case 10:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_action_forward));
				forwardLabel.setText(getResources().getString(
						R.string.action_forward_to_comment));
				forwardLayout.setVisibility(View.VISIBLE);
				// The second checkbox appears only when the post includes a source post, and its
				// label carries that source's nick.
				if (detail.getIncludeSource()) {
					commentLabel.setText(getResources().getString(
							R.string.action_forward_comment_with)
							+ " " + detail.getWeiboJSON().getNick());
					commentLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 12:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_sina_weibo));
				addPicButton.setVisibility(View.VISIBLE);
				break;
			case 13:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_action_reply));
				break;
			case 11:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_action_text_at)
						+ getResources().getString(R.string.title_sina_weibo));
				forwardLabel.setText(getResources().getString(
						R.string.action_at_forward)
						+ " " + detail.getNick());
				forwardLayout.setVisibility(View.VISIBLE);
				if (detail.getIncludeSource()) {
					commentLabel.setText(getResources().getString(
							R.string.action_forward_comment_with)
							+ " " + detail.getWeiboJSON().getNick());
					commentLayout.setVisibility(View.VISIBLE);
					// The quote is prefilled and the cursor set to 0 so the user types in front of
					// it. Nick "a" with text "hi" gives " //@a:hi".
					contentEdit.setText(" //@" + detail.getNick() + ":"
							+ detail.getText());
					contentEdit.setSelection(0);
				}
				break;
			default:
				break;
			}
		} else if (platform == 1) {
			switch (action) {
			case 10:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_action_forward));
				forwardLabel.setText(getResources().getString(
						R.string.action_forward_to_blog));
				forwardLayout.setVisibility(View.VISIBLE);
				break;
			case 12:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_tencent_weibo));
				addPicButton.setVisibility(View.VISIBLE);
				break;
			case 13:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_action_reply));
				break;
			case 11:
				titleLayout.setTitleLabel(getResources().getString(
						R.string.title_action_text_at)
						+ getResources().getString(R.string.title_tencent_weibo));
				if (detail.getIncludeSource()) {
					// Platform 1 quotes with " || @" instead of " //@".
					contentEdit.setText(" || @" + detail.getNick() + ":"
							+ detail.getText());
					contentEdit.setSelection(0);
				}
				break;
			}
		}
		ModelUtility.checkBg(findViewById(R.id.root_layout));
		ModelUtility.checkBg(contentEdit, R.drawable.global_normal_new);
		ModelUtility.checkTextStyle(counter, R.color.text_color,
				R.drawable.global_image_tab_layout_bg);
		ModelUtility.checkTextStyle(contentEdit, R.color.text_color,
				R.drawable.global_image_tab_layout_bg);
	}

	public static void showToastAndFinish(WeiboCommitActivity activity, int id) {
		activity.showToast(id);
		activity.finish();
	}

	public static void onXWeiboCommitError(WeiboCommitActivity activity,
			int code) {
		activity.dismissProgress();
		if (code == -5) {
			WeiboIDFactory.clear(activity, 0);
			activity.showToast(R.string.toast_message_oauth_error);
		} else {
			activity.showToast(R.string.fail_message);
		}
	}

	public static void onQWeiboCommitError(WeiboCommitActivity activity,
			int code) {
		activity.dismissProgress();
		if (code == -6) {
			WeiboIDFactory.clear(activity, 1);
			activity.showToast(R.string.toast_message_oauth_error);
		} else {
			activity.showToast(R.string.fail_message);
		}
	}

	private void showToast(int id) {
		Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onItemClick(View v, int position, CommonFooterView footerView) {
		switch (v.getId()) {
		case R.drawable.global_menu_back_selector:
			finish();
			break;
		case R.drawable.global_menu_ok_selector: {
			// Order matters here. Double submission is checked first, then empty text, except for
			// repost (11), which may be sent with no text.
			String contentStr = contentEdit.getText().toString();
			if (submitting) {
				showWarning(R.string.toast_message_double_submit);
				break;
			}
			if (11 != action
					&& TextUtils.isEmpty(contentStr)) {
				showWarning(R.string.warning_message_empty_content);
				break;
			}
			if (progressDialog == null) {
				progressDialog = new WaitingDialog(this);
			}
			// The dialog is shown before the branches. Each early exit below calls dismissProgress
			// so it does not stay open.
			progressDialog.show();
			if (platform == 0) {
				switch (action) {
				// 新建
				case 12: {
					CommitToastDoneCallback requestCallback = new CommitToastDoneCallback(
							this);
					// Whether the preview layout is on screen decides between an image upload and
					// a text-only post. Removing the picture only hides the layout, so a leftover
					// imagePath is ignored.
					if (picLayout.isShown()) {
						XWeibo.getInstance().updateWithImage(
								getApplicationContext(),
								contentEdit.getText().toString(),
								imagePath,
								requestCallback);
					} else {
						// Text that is empty after Utils.trim counts as empty, so text made only
						// of spaces is rejected.
						if (TextUtils.isEmpty(contentEdit.getText().toString())
								|| Utils.trim(contentEdit.getText().toString())
								.length() == 0) {
							showToast(R.string.warning_message_empty_content);
							dismissProgress();
							break;
						}
						XWeibo.getInstance().post4Update(
								getApplicationContext(),
								contentEdit.getText().toString(),
								requestCallback);
					}
				}
					break;
				// 回复
				case 13: {
					CommitToastPlainRetryCallback requestCallback = new CommitToastPlainRetryCallback(
							this);
					if (TextUtils.isEmpty(contentEdit.getText().toString())
							|| Utils.trim(contentEdit.getText().toString())
							.length() == 0) {
						showToast(R.string.warning_message_empty_content);
						dismissProgress();
						break;
					}
					// The reply targets the post's id together with the "comment_id" extra from
					// the starting intent.
					XWeibo.getInstance().post4Reply(
							getApplicationContext(),
							detail.getId(),
							getIntent().getStringExtra("comment_id"),
							contentEdit.getText().toString(),
							requestCallback);
				}
					break;
				// 转发
				case 11: {
					CommitToastWarnCallback requestCallback = new CommitToastWarnCallback(
							this);
					// With a source post, the two checkboxes map to a mode number: both checked
					// gives 3, forward only 1, comment only 2, neither 0.
					if (detail.getIncludeSource()) {
						boolean forward = forwardCheck.isChecked();
						boolean comment = commentCheck.isChecked();
						if (forward && comment) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													3,
													requestCallback);
						} else if (forward && !comment) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													1,
													requestCallback);
						} else if (!forward && comment) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													2,
													requestCallback);
						} else {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													0,
													requestCallback);
						}
					} else {
						// Without a source post only the forward box counts: checked gives mode 1,
						// unchecked gives 0.
						if (forwardCheck.isChecked()) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													1,
													requestCallback);
						} else {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													0,
													requestCallback);
						}
					}
				}
					break;
				// 评论
				case 10: {
					CommitToastPlainCallback requestCallback = new CommitToastPlainCallback(
							this);
					if (TextUtils.isEmpty(contentEdit.getText().toString())) {
						showToast(R.string.warning_message_empty_content);
						dismissProgress();
						break;
					}
					// If forward is checked, the comment goes out as a repost whose text ends with
					// the original quote. For example, "ok" with nick "a" and text "hi" becomes
					// "ok //@a:hi", in mode 3 or 1. Otherwise a plain comment is sent with 1 if
					// the comment box is checked and 0 if not.
					if (detail.getIncludeSource()) {
						boolean forward = forwardCheck.isChecked();
						boolean comment = commentCheck.isChecked();
						if (forward && comment) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText()
													+ " //@"
													+ detail.getNick()
													+ ":"
													+ detail.getText()
													.toString(),
													3,
													requestCallback);
						} else if (forward && !comment) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText()
													+ " //@"
													+ detail.getNick()
													+ ":"
													+ detail.getText()
													.toString(),
													1,
													requestCallback);
						} else if (!forward && comment) {
							XWeibo.getInstance()
									.post4Comment(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													1,
													requestCallback);
						} else {
							XWeibo.getInstance()
									.post4Comment(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													0,
													requestCallback);
						}
					} else {
						// Without a source post, a checked forward box reposts the plain text in
						// mode 1. Otherwise a plain comment is sent with 0.
						if (forwardCheck.isChecked()) {
							XWeibo.getInstance()
									.post4Repost(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													1,
													requestCallback);
						} else {
							XWeibo.getInstance()
									.post4Comment(
											getApplicationContext(),
											String.valueOf(detail
													.getId()),
													contentEdit.getText().toString(),
													0,
													requestCallback);
						}
					}
				}
					break;
				}
			} else if (platform == 1) {
				switch (action) {
				// 新建
				case 12: {
					CommitToastDoneFailCallback requestCallback = new CommitToastDoneFailCallback(
							this);
					if (picLayout.isShown()) {
						QWeibo.getInstance().addPic(this,
								contentEdit.getText().toString(), imagePath,
								requestCallback);
					} else {
						if (TextUtils.isEmpty(contentEdit.getText().toString())
								|| Utils.trim(contentEdit.getText().toString())
								.length() == 0) {
							showToast(R.string.warning_message_empty_content);
							dismissProgress();
							break;
						}
						QWeibo.getInstance().post4Add(this,
								contentEdit.getText().toString(),
								requestCallback);
					}
				}
					break;
				// 回复
				case 13: {
					CommitToastPlainAltFailCallback requestCallback = new CommitToastPlainAltFailCallback(
							this);
					if (TextUtils.isEmpty(contentEdit.getText().toString())
							|| Utils.trim(contentEdit.getText().toString())
							.length() == 0) {
						showToast(R.string.warning_message_empty_content);
						dismissProgress();
						break;
					}
					// A reply on platform 1 needs only the "comment_id" extra, not detail.
					QWeibo.getInstance().post4Reply(this,
							getIntent().getStringExtra("comment_id"),
							contentEdit.getText().toString(), requestCallback);
				}
					break;
				// 评论
				case 10: {
					CommitToastPlainFailCallback requestCallback = new CommitToastPlainFailCallback(
							this);
					if (TextUtils.isEmpty(contentEdit.getText().toString())
							|| Utils.trim(contentEdit.getText().toString())
							.length() == 0) {
						showToast(R.string.warning_message_empty_content);
						dismissProgress();
						break;
					}
					// With forward checked, two requests go out, a repost and then a comment, and
					// both share one callback instance.
					if (forwardCheck.isChecked()) {
						QWeibo.getInstance().post4ReAdd(this,
								contentEdit.getText().toString(),
								String.valueOf(detail.getId()), requestCallback);
					}
					QWeibo.getInstance().post4Comment(this,
							contentEdit.getText().toString(),
							String.valueOf(detail.getId()), requestCallback);
				}
					break;
				// 转发
				case 11: {
					CommitToastWarnFailCallback requestCallback = new CommitToastWarnFailCallback(
							this);
					// A repost on platform 1 has no text check, because action 11 skips the
					// earlier empty check.
					QWeibo.getInstance()
							.post4ReAdd(this,
									contentEdit.getText().toString(),
									String.valueOf(detail.getId()),
									requestCallback);
				}
					break;
				}
			}
		}
			break;
		case R.drawable.global_menu_upward_selector:
			findViewById(R.id.content_view).scrollTo(0, 0);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_pic:
			View popupView = LayoutInflater.from(this).inflate(
					R.layout.item_photo_view, null);
			// A focusable popup, full width and 300 pixels tall, anchored to the bottom of the
			// root layout.
			pickPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT, 300, true);
			Drawable bgDrawable = getResources().getDrawable(
					R.color.popup_bg);
			pickPopup.setBackgroundDrawable(bgDrawable);
			pickPopup.showAtLocation((View) findViewById(R.id.root_layout),
					Gravity.BOTTOM, 0, 0);
			Button photoBtn = (Button) popupView.findViewById(R.id.photo_btn);
			Button phongalleryBtn = (Button) popupView
					.findViewById(R.id.phongallery_btn);
			Button cancelBtn = (Button) popupView.findViewById(R.id.cancel_btn);
			photoBtn.setOnClickListener(this);
			phongalleryBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
			Fonts.defaultFont(photoBtn);
			Fonts.defaultFont(phongalleryBtn);
			Fonts.defaultFont(cancelBtn);

			// The keyboard is hidden so it does not cover the popup.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.photo_btn:
			// The camera is used only while external storage is mounted. Request code 2 (camera)
			// and 1 (gallery) are what onActivityResult checks for.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(in, 2);
			} else {
				Toast.makeText(this, getString(R.string.saving_pic_failed),
						Toast.LENGTH_LONG).show();
			}
			// The popup closes whether or not the camera was started.
			pickPopup.dismiss();
			break;
		case R.id.phongallery_btn:
			Intent mintent = new Intent();
			mintent.setType("image/*");
			mintent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(mintent, 1);
			pickPopup.dismiss();
			break;
		case R.id.cancel_btn:
			pickPopup.dismiss();
			break;
		case R.id.remove_pic:
			// Only the layout is hidden and imagePath is kept, but every submit path checks
			// visibility first.
			if (picLayout.isShown()) {
				picLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.image_no_thumbnail:
			// A camera thumbnail that could not be saved has no path and cannot be opened full size.
			if (!TextUtils.isEmpty(imagePath)) {
				Intent intent = new Intent(this, ScaleGalleryActivity.class);
				ArrayList<String> imagePaths = new ArrayList<String>();
				imagePaths.add(imagePath);
				intent.putExtra("app_image_path_list", imagePaths);
				intent.putExtra("app_image_list_index", 0);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled pick keeps the previous image.
		if (RESULT_OK == resultCode) {
			if (requestCode == 1) {
				if (data != null) {
					// If getPathFromUri returns null, showPreviewImage shows the capture-error
					// warning.
					imagePath = getPathFromUri(data.getData());
					showPreviewImage();
				}
			} else if (requestCode == 2) {
				if (data != null) {
					// A camera app may return a Uri or only a small thumbnail Bitmap under the
					// "data" extra. The thumbnail is shown directly and saved to set imagePath.
					Uri uri = data.getData();
					// The path is cleared first so that a path from an earlier pick is never
					// reused for this capture.
					imagePath = null;
					if (uri != null) {
						imagePath = "content".equals(uri.getScheme()) ? getPathFromUri(uri) : uri.getPath();
					}
					if (!TextUtils.isEmpty(imagePath)) {
						showPreviewImage();
					} else {
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						if (bitmap == null) {
							showWarning(R.string.warning_message_capture_image_error);
						} else {
							// The thumbnail is saved to get a path for upload, but the preview
							// shows the bitmap directly, without decoding from the file.
							imagePath = WeiboUtil.bitmap2file(bitmap);
							picLayout.setVisibility(View.VISIBLE);
							picPreview.setImageBitmap(bitmap);
						}
					}
				}
			}
		}
	}

	/**
	 * 预览
	 */
	private void showPreviewImage() {
		if (TextUtils.isEmpty(imagePath)) {
			showWarning(R.string.warning_message_capture_image_error);
		} else {
			picLayout.setVisibility(View.VISIBLE);
			// The image is decoded at a size based on a third of the screen width, so a
			// 1080-pixel-wide screen gives 360.
			picPreview.setImageBitmap(ImageUtility.decodeSampledBitmapFromFile(
					imagePath, Utils.getScreenWidth(this) / 3 /* 预估 */));
		}
	}

	/**
	 * 转换
	 */
	private String getPathFromUri(Uri uri) {
		String[] projectJson = {MediaStore.Images.Media.DATA};
		// Queries the DATA column of the Uri and reads the first row. A null cursor returns null.
		Cursor cursor = managedQuery(uri, projectJson, null, null, null);
		if (cursor != null) {
			int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String img_path = cursor.getString(column);
			try {
				// Build.VERSION.SDK is a string. The cursor is closed here only when it parses
				// below 14, and a parse failure is ignored.
				int version = Integer.parseInt(Build.VERSION.SDK);
				if (version < 14) {
					cursor.close();
				}
			} catch (Exception e) {
			}
			return img_path;
		} else {
			return null;
		}
	}

	/**
	 * 提示框
	 */
	private void showWarning(int id) {
		Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT)
				.show();
	}

	private TextWatcher textWatcher = new CommentLengthWatcher(this);


	/**
	 * Give helper classes constructed with this activity access to the editor and the counter.
	 */
	public static EditText getContentEdit(WeiboCommitActivity activity) {
		return activity.contentEdit;
	}

	public static TextView getCounter(WeiboCommitActivity activity) {
		return activity.counter;
	}

	private void dismissProgress() {
		// The dialog is dropped only when it is showing. A hidden dialog is kept and reused on the
		// next submit.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The submitting flag is set from outside, and onItemClick reads it to block a second submit.
	 */
	public static void setSubmitting(WeiboCommitActivity activity, boolean b) {
		activity.submitting = b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the dialog here keeps it from staying attached to the window of a destroyed
		// activity.
		dismissProgress();
	}
}
