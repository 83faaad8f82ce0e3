/*
 * Collects feedback text, an optional contact and an extra note, and sends them to the server when
 * the footer send icon is tapped. Empty or whitespace-only feedback is refused with a toast, and a
 * send is refused with a hint while the submitting flag is set. A send shows a waiting dialog and
 * makes a GET request whose reply goes to a FeedbackRequestReceiver bound to this activity. Static
 * accessors let that receiver and the text watcher reach the word-count view, the dialog and the
 * submitting flag.
 */
package com.zenvomex.mooker.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ServerCommonAPI;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;

import unnamed.FeedbackRequestReceiver;
import unnamed.FeedbackTextWatcher;

public class SettingFeedbackActivity extends BaseActivity implements
        OnNavClickListener {

    private EditText  contentEdit;
    private EditText  contactEdit;
    private EditText  extraEdit;
    private TextView  wordCountView;

    private TextView  contentLabel;
    private TextView  counterLabel;
    private TextView  typeLabel;
    private TextView  contactLabel;
    private TextView  extraLabel;

    /**
     * Changed only through setSubmitting; while it is true, send taps show a hint instead of
     * starting another request.
     */
    private boolean submitting = false;

    /**
     * Created on the first send and set back to null by dismissProgressDialog, so a later send
     * builds a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though it holds three edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.common_setting_feedback);

        CommonFooterView navFooterView = (CommonFooterView) findViewById(R.id.title_footer);
        navFooterView.addFromLeft(R.drawable.icon_topbar_back);
        navFooterView.addFromRight(R.drawable.icon_topbar_send);
        navFooterView.addFromRight(R.drawable.nav_icon_home);
        navFooterView.setOnNavClickListener(this);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitleLabel(getResources().getString(
                R.string.feedback_title));

        contentEdit= (EditText) findViewById(R.id.setting_content);
        contentLabel= (TextView) findViewById(R.id.content_label);
        counterLabel = (TextView) findViewById(R.id.counter_label);
        typeLabel = (TextView) findViewById(R.id.type_label);
        contactLabel = (TextView) findViewById(R.id.label_contact_way);
        extraLabel = (TextView) findViewById(R.id.label_content);

        contactEdit = (EditText)findViewById(R.id.contact_way);
        extraEdit = (EditText)findViewById(R.id.content);

        wordCountView = (TextView) findViewById(R.id.setting_feedback_word_count_view);
        // The counter starts at 140 before the user types anything.
        wordCountView.setText("140");
        // contentWatcher is a field initializer, so it already exists when onCreate attaches it
        // here.
        contentEdit.addTextChangedListener(contentWatcher);

        Fonts.defaultFont(contentEdit);
        Fonts.defaultFont(wordCountView);
        Fonts.defaultFont(contentLabel);
        Fonts.defaultFont(counterLabel);
        Fonts.defaultFont(typeLabel);
        Fonts.defaultFont(contactLabel);
        Fonts.defaultFont(extraLabel);
        Fonts.defaultFont(contactEdit);
        Fonts.defaultFont(extraEdit);

        // 夜间模式
        ModelUtility.checkBg(findViewById(R.id.setting_sc_layout));
        // The three input fields share one input background; the page background is checked
        // separately.
        ModelUtility.checkBg(contentEdit, R.drawable.first_input_bg);
        ModelUtility.checkBg(extraEdit, R.drawable.first_input_bg);
        ModelUtility.checkBg(contactEdit, R.drawable.first_input_bg);

        // Labels, fields and the counter all get the same day and night text colors.
        ModelUtility.checkTextStyle(wordCountView, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(contentEdit, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(counterLabel, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(contentLabel, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(contactEdit, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(extraEdit, R.color.feedback_text_day, R.drawable.feedback_text_night);

        ModelUtility.checkTextStyle(typeLabel, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(extraLabel, R.color.feedback_text_day, R.drawable.feedback_text_night);
        ModelUtility.checkTextStyle(contactLabel, R.color.feedback_text_day, R.drawable.feedback_text_night);
    }

    /**
     * As in the settings screen, the cases are the drawable ids registered on the footer in
     * onCreate.
     */
    public void onItemClick(View view, int position, CommonFooterView footer) {
        switch (view.getId()) {
            case R.drawable.icon_topbar_back: {
                finish();
                break;
            }
            case R.drawable.icon_topbar_send: {

                // Only the main content is checked: an empty string, or one that is empty after
                // Utils.trim, stops the send, while the contact and extra fields may be empty.
                String feedback = contentEdit.getText().toString();
                if (TextUtils.isEmpty(feedback) || Utils.trim(feedback).length()==0) {
                    Toast.makeText(this,
                            this.getString(R.string.setting_feedback_no_content),
                            Toast.LENGTH_SHORT).show();
                } else if(submitting){
                    Toast.makeText(this,
                            this.getString(R.string.post_comment_hint01),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reuses an existing dialog or makes a new one; it stays up until the
                    // receiver's side calls dismissProgressDialog.
                    if (this.progressDialog == null) {
                        this.progressDialog = new WaitingDialog(
                                SettingFeedbackActivity.this);
                    }
                    this.progressDialog.show();

                    FeedbackRequestReceiver receiver = new FeedbackRequestReceiver(this);
                    String feedback_way = contactEdit.getText().toString();
                    String content = extraEdit.getText().toString();
                    // The feedback text, the contact and the extra note all go into the URL of a
                    // GET request.
                    String url = ServerCommonAPI.feedBack(this,feedback,feedback_way,content);
                    getConnection().httpGet(url, 0, receiver);
                }

                // 滚动到最上部
            }
            // The send case has no break, so every send tap, whether refused or sent, continues
            // here and scrolls the form to the top.
            case R.drawable.nav_icon_home: {
                findViewById(R.id.settings_sc_id).scrollTo(0, 0);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Built with this activity so the watcher can reach the word-count view through
     * getWordCountView.
     */
    private TextWatcher contentWatcher = new FeedbackTextWatcher(this);

    public static TextView getWordCountView(SettingFeedbackActivity activity) {
        return activity.wordCountView;
    }

    /**
     * Only acts on a dialog that exists and is showing, then clears the field.
     */
    public static void dismissProgressDialog(SettingFeedbackActivity activity) {
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Closes any dialog still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog(this);
    }

    /**
     * Static setter so code outside the class, such as the request receiver, can turn the
     * submitting flag on and off.
     */
    public static void setSubmitting(SettingFeedbackActivity activity,boolean submitting){
        activity.submitting = submitting;
    }
}
