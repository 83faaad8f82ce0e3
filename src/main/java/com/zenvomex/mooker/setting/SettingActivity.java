/*
 * Builds the settings screen: it reads stored preferences into switches and a text-size radio
 * group, shows which of three weibo account slots are bound, and sends taps on rows to other
 * activities, dialogs or a version check. Private state is exposed through static accessors so the
 * listener, receiver and observer objects built with this activity can act on it. The push switch
 * is the one setting that calls the server: sendPushSetting shows a waiting dialog and issues a
 * GET with pushReceiver, and dismissWaitingDialog closes it. A theme observer registered in
 * onCreate and removed in onDestroy can restyle the screen through refreshSettingsView.
 */
package com.zenvomex.mooker.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.version.VersionUpdateHelper;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.SwitchButton;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;

import unnamed.AutoMoreSwitchListener;
import unnamed.CancelDialogListener;
import unnamed.ClearCacheDialogListener;
import unnamed.ClearWeiboDialogListener;
import unnamed.EmptyDialogListener;
import unnamed.SettingActionSwitchListener;
import unnamed.SettingModelObserver;
import unnamed.SettingRequestReceiver;
import unnamed.SettingWeiboAuthListener;
import unnamed.SkinSwitchListener;
import unnamed.SujectPushSwitchListener;
import unnamed.TextSizeCheckListener;
import unnamed.SettingWeiboBindCallback;
import unnamed.WifiSwitchListener;

public class SettingActivity extends BaseActivity implements OnClickListener,
        OnNavClickListener {

    /**
     * Created on the first tap of the version row and reused by later taps, so repeated checks
     * share one helper.
     */
    private VersionUpdateHelper versionUpdateHelper = null;

    /**
     * Stays null until onCreate assigns it, so anything that reads it through getContext or the
     * refresh methods must run after that point.
     */
    private Context context;

    /**
     * Static accessor that hands the private context to code outside this class.
     */
    public static Context getContext(SettingActivity activity) {
        return activity.context;
    }

    private TextView               weiboTitle;
    private TextView               shareTitle;
    private TextView               clearTitle;
    private TextView               pushTitle;
    private TextView               wifiTitle;
    private TextView               autoMoreTitle;
    private TextView               skinTitle;
    private TextView               shareDesc;
    private TextView               clearDesc;
    private TextView               pushDesc;
    private TextView               wifiDesc;
    private TextView               autoMoreDesc;
    private TextView               textSizeDesc;// APP字体大小
    private TextView               bgPicDesc;
    private TextView               versionDesc;
    private TextView               aboutDesc;
    private TextView               feedbackDesc;
    private TextView               desc9Text;
    private RelativeLayout         weiboRow0;
    private RelativeLayout         shareRow;
    private RelativeLayout         feedbackClearRow;
    private RelativeLayout         pushRow;
    private RelativeLayout         wifiRow;
    private RelativeLayout         autoMoreRow;
    private RelativeLayout         textSizeRow;// APP字体大小
    private RelativeLayout         skinRow;
    private RelativeLayout         bgPicRow;
    private RelativeLayout         versionRow;
    private RelativeLayout         aboutRow;
    private RelativeLayout         feedbackRow;
    private RelativeLayout         helpRow;
    private RelativeLayout         weiboRow1;
    private RelativeLayout         weiboRow2;

    /**
     * The suffixes 0, 1 and 2 match the slot index passed to WeiboIDFactory for the same row.
     */
    private TextView               weiboNick0;
    private TextView               weiboNick1;
    private TextView               weiboNick2;
    private TextView               weiboStatus0;
    private TextView               weiboStatus1;
    private TextView               weiboStatus2;

    /**
     * Static accessors like this one let outside code update a slot's nick and status views, for
     * example after a bind finishes.
     */
    public static TextView getWeiboNick0(SettingActivity activity) {
        return activity.weiboNick0;
    }

    public static TextView getWeiboStatus0(SettingActivity activity) {
        return activity.weiboStatus0;
    }

    public static TextView getWeiboNick1(SettingActivity activity) {
        return activity.weiboNick1;
    }

    public static TextView getWeiboNick2(SettingActivity activity) {
        return activity.weiboNick2;
    }

    public static TextView getWeiboStatus1(SettingActivity activity) {
        return activity.weiboStatus1;
    }

    public static TextView getWeiboStatus2(SettingActivity activity) {
        return activity.weiboStatus2;
    }

    /**
     * Created lazily by sendPushSetting and set back to null by dismissWaitingDialog, so each send
     * after a dismiss builds a fresh dialog.
     */
    private ProgressDialog waitingDialog;

    /**
     * Public so code outside the class can reach the push switch directly.
     */
    public SwitchButton pushSwitch;

    /**
     * A single receiver built at construction and passed to every push-setting request, so all
     * replies go to the same object bound to this activity.
     */
    private ConnectionHelper.RequestReceiver pushReceiver = new SettingRequestReceiver(
            this);

    // 主题变更监听
    private ModelObserver themeObserver = new SettingModelObserver(this);

    /**
     * Every row and switch is bound here before the theme is applied, because applyThemeStyles
     * styles these fields and would find them null if it ran earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_setting);

        CommonFooterView navFooterView = (CommonFooterView) findViewById(R.id.title_footer);
        navFooterView.addFromLeft(R.drawable.icon_topbar_back);
        navFooterView.addFromRight(R.drawable.nav_icon_home);
        navFooterView.setOnNavClickListener(this);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitleLabel(getResources()
                .getString(R.string.setting_title));

        weiboTitle = (TextView) findViewById(R.id.weibo_title);
        weiboNick0 = (TextView) findViewById(R.id.weibo_nick0);
        weiboStatus0 = (TextView) findViewById(R.id.weibo_status0);
        weiboRow0 = (RelativeLayout) findViewById(R.id.social_row0);
        weiboRow0.setOnClickListener(this);

        weiboNick1 = (TextView) findViewById(R.id.weibo_nick1);
        weiboStatus1 = (TextView) findViewById(R.id.weibo_status1);
        weiboRow1 = (RelativeLayout) findViewById(R.id.social_row1);
        weiboRow1.setOnClickListener(this);

        weiboNick2 = (TextView) findViewById(R.id.weibo_nick2);
        weiboStatus2 = (TextView) findViewById(R.id.weibo_status2);
        weiboRow2 = (RelativeLayout) findViewById(R.id.social_row2);
        weiboRow2.setOnClickListener(this);

        shareTitle = (TextView) findViewById(R.id.share_title);
        shareDesc = (TextView) findViewById(R.id.us_text00);
        shareRow = (RelativeLayout) findViewById(R.id.share_row);
        shareRow.setOnClickListener(this);

        clearTitle = (TextView) findViewById(R.id.clear_title);
        clearDesc = (TextView) findViewById(R.id.us_text01);
        feedbackClearRow = (RelativeLayout) findViewById(R.id.feedback_clear_row);
        feedbackClearRow.setOnClickListener(this);

        pushTitle = (TextView) findViewById(R.id.setting_desc_00);
        pushRow = (RelativeLayout) findViewById(R.id.push_row);
        pushDesc = (TextView) findViewById(R.id.us_text02);
        pushSwitch = (SwitchButton) findViewById(R.id.push_switch);
        // The switch is set from the stored value before any listener is attached, so the
        // listeners are not yet registered when turnOn or turnOff runs.
        boolean isOpenPush = SettingPreferenceUtil.getSujectPushState(this);
        if (isOpenPush) {
            pushSwitch.turnOn();
        } else {
            pushSwitch.turnOff();
        }
        // The push switch also gets a click listener besides the change listener, unlike the wifi,
        // auto-more and skin switches.
        pushSwitch.setAutoChangeStateWithAction(false);
        pushSwitch
                .setSwitchChangeListener(new SujectPushSwitchListener(this));
        pushSwitch
                .setSwitchClickListener(new SettingActionSwitchListener(this));

        wifiTitle = (TextView) findViewById(R.id.wifi_title);
        wifiRow = (RelativeLayout) findViewById(R.id.wifi_row);
        wifiDesc = (TextView) findViewById(R.id.settings_description_1);
        SwitchButton wifiSwitch = (SwitchButton) findViewById(R.id.wifi_switch);
        // Same pattern as the push switch: restore from preferences first, then attach the change
        // listener.
        boolean isWifi = SettingPreferenceUtil.getWifiState(this);
        if (isWifi) {
            wifiSwitch.turnOn();
        } else {
            wifiSwitch.turnOff();
        }
        wifiSwitch.setSwitchChangeListener(new WifiSwitchListener(this));

        autoMoreTitle = (TextView) findViewById(R.id.auto_more_title);
        autoMoreRow = (RelativeLayout) findViewById(R.id.auto_more_row);
        autoMoreDesc = (TextView) findViewById(R.id.settings_description_2);
        SwitchButton autoMoreSwitch = (SwitchButton) findViewById(R.id.auto_more_switch);
        boolean isAutoMore = SettingPreferenceUtil.getAutoMore(this);
        if (isAutoMore) {
            autoMoreSwitch.turnOn();
        } else {
            autoMoreSwitch.turnOff();
        }
        autoMoreSwitch
                .setSwitchChangeListener(new AutoMoreSwitchListener(this));

        textSizeRow = (RelativeLayout) findViewById(R.id.text_size_row);
        textSizeDesc = (TextView) findViewById(R.id.setting_text_size);
        RadioGroup textSizeRadioGroup = (RadioGroup) findViewById(R.id.setting_text_size_radio_group);
        // Maps the stored size to a radio id: 16 checks the normal button, 20 checks the big
        // button, and any other value, such as 18, leaves the default setting_skin_radio_normal
        // checked.
        int textSize = SettingPreferenceUtil.getTextSize(this);
        int textSizeCheck = R.id.setting_skin_radio_normal;
        if (textSize == 16) {
            textSizeCheck = R.id.setting_text_size_radio_normal;
        } else if (textSize == 20) {
            textSizeCheck = R.id.setting_text_size_radio_big;
        }
        textSizeRadioGroup.check(textSizeCheck);

        // Attached after check() so the initial selection is made before this listener is
        // registered.
        textSizeRadioGroup.setOnCheckedChangeListener(new TextSizeCheckListener(
                this));

        skinTitle = (TextView) findViewById(R.id.setting_desc_text3);
        skinRow = (RelativeLayout) findViewById(R.id.skin_row);
        SwitchButton skinSwitch = (SwitchButton) findViewById(R.id.skin_switch);

        boolean isSkinShow = SettingPreferenceUtil.getSkinState(this);
        if (isSkinShow) {
            skinSwitch.turnOn();
        } else {
            skinSwitch.turnOff();
        }
        skinSwitch.setSwitchChangeListener(new SkinSwitchListener(this));

        bgPicDesc = (TextView) findViewById(R.id.us_text04);
        bgPicRow = (RelativeLayout) findViewById(R.id.bgpic_row);
        bgPicRow.setOnClickListener(this);

        versionDesc = (TextView) findViewById(R.id.us_text05);
        versionRow = (RelativeLayout) findViewById(R.id.version_row);
        versionRow.setOnClickListener(this);

        aboutDesc = (TextView) findViewById(R.id.us_text06);
        aboutRow = (RelativeLayout) findViewById(R.id.about_row);
        aboutRow.setOnClickListener(this);

        feedbackDesc = (TextView) findViewById(R.id.us_text07);
        feedbackRow = (RelativeLayout) findViewById(R.id.feedback_row);
        feedbackRow.setOnClickListener(this);

        desc9Text = (TextView) findViewById(R.id.us_text09);
        helpRow = (RelativeLayout) findViewById(R.id.help_row);
        helpRow.setOnClickListener(this);

        // Section titles get the small title font; descriptions, nicks, statuses and the three
        // radio buttons get the default font.
        Fonts.smallTitleFont(weiboTitle);
        Fonts.defaultFont(weiboNick0);
        Fonts.defaultFont(weiboStatus0);
        Fonts.defaultFont(weiboStatus1);
        Fonts.defaultFont(weiboNick1);
        Fonts.defaultFont(weiboNick2);
        Fonts.defaultFont(weiboStatus2);
        Fonts.smallTitleFont(shareTitle);
        Fonts.defaultFont(shareDesc);
        Fonts.smallTitleFont(clearTitle);
        Fonts.defaultFont(clearDesc);
        Fonts.smallTitleFont(pushTitle);
        Fonts.defaultFont(pushDesc);
        Fonts.smallTitleFont(wifiTitle);
        Fonts.defaultFont(wifiDesc);
        Fonts.smallTitleFont(autoMoreTitle);
        Fonts.defaultFont(autoMoreDesc);
        Fonts.defaultFont(skinTitle);
        Fonts.defaultFont(bgPicDesc);
        Fonts.defaultFont(versionDesc);
        Fonts.defaultFont(aboutDesc);
        Fonts.defaultFont(feedbackDesc);
        Fonts.defaultFont(desc9Text);
        Fonts.defaultFont((RadioButton) findViewById(R.id.setting_text_size_radio_normal));
        Fonts.defaultFont((RadioButton) findViewById(R.id.setting_skin_radio_normal));
        Fonts.defaultFont((RadioButton) findViewById(R.id.setting_text_size_radio_big));

        // Must come before the refresh calls below, which read context to query WeiboIDFactory.
        context = this;

        // Shows the nick and status for each slot that is already bound; onResume repeats this, so
        // on first launch it runs twice.
        refreshWeiboStatus0();
        refreshWeiboStatus1();
        refreshWeiboStatus2();

        // 主题变更监听
        ModelUtility.registerObserver(themeObserver);

        // 检查夜间／日间模式
        applyThemeStyles();
    }

    /**
     * Removes the observer registered in onCreate so theme changes no longer reach this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 主题变更监听
        ModelUtility.unregisterObserver(themeObserver);
    }

    /**
     * 每次都向服务器发请求
     * 
     * @param isOpenPush
     */
    public static void sendPushSetting(SettingActivity context,
            boolean isOpenPush) {
        // 获得api 地址
        String deviceID = Utils.getDeviceID(context);
        // The setting payload is a one-key JSON string whose value is "1" when push is turned on
        // and "0" when it is off; no local state is checked first, so each call makes a new
        // request.
        String setting = "{\"1\":\"0\"}";
        if (isOpenPush) {
            setting = "{\"1\":\"1\"}";
        }
        // The device id and payload are folded into the request URL, so the request is a plain GET
        // with no body.
        String url = ServerAPI.getPushSetting(context, deviceID, setting);
        // Reuses a dialog left over from an earlier send if it was not dismissed, otherwise makes
        // a new one.
        if (context.waitingDialog == null) {
            context.waitingDialog = new WaitingDialog(context);
        }
        context.waitingDialog.show();
        // The reply goes to the shared pushReceiver; the dialog stays up until
        // dismissWaitingDialog is called.
        context.getConnection().httpGet(url, 0, context.pushReceiver);
    }

    /**
     * Only acts when a dialog exists and is showing; clearing the field afterwards makes the next
     * send create a new dialog.
     */
    public static void dismissWaitingDialog(SettingActivity context) {
        if (context.waitingDialog != null && context.waitingDialog.isShowing()) {
            context.waitingDialog.dismiss();
            context.waitingDialog = null;
        }
    }

    /**
     * Only updates the views when slot 0 is bound; when it is not, the nick and status views keep
     * whatever they already show.
     */
    private void refreshWeiboStatus0() {
        boolean isLogin = WeiboIDFactory.getStatus(context, 0);
        if (isLogin) {
            String nick = WeiboIDFactory.readNick(context, 0);
            weiboNick0.setText(nick);
            weiboStatus0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as refreshWeiboStatus0 for slot 1.
     */
    private void refreshWeiboStatus1() {
        boolean isLogin = WeiboIDFactory.getStatus(context, 1);
        if (isLogin) {
            String nick = WeiboIDFactory.readNick(context, 1);
            weiboNick1.setText(nick);
            weiboStatus1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as refreshWeiboStatus0 for slot 2.
     */
    private void refreshWeiboStatus2() {
        boolean isLogin = WeiboIDFactory.getStatus(context, 2);
        if (isLogin) {
            String nick = WeiboIDFactory.readNick(context, 2);
            weiboNick2.setText(nick);
            weiboStatus2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks XWeibo for the nick behind uid and token; the result is handled by the callback, which
     * is built with this activity and the uid.
     */
    public static void requestWeiboNick(SettingActivity activity, String uid,
            String token) {
        SettingWeiboBindCallback cb = new SettingWeiboBindCallback(activity, uid);
        XWeibo.getInstance().oauth4Nick(uid, token, cb);
    }

    /**
     * The SSO flow for slot 0 returns through this result, so it is handed to ssoHandler; the
     * handler is null until slot 0 is tapped while unbound, and then the forward is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博对象
     */
    SsoHandler ssoHandler;

    /**
     * {@inheritDoc}
     */
    public void onClick(View v) {
        // Dispatches on the id of the tapped row; ids with no case fall to the default and do
        // nothing.
        switch (v.getId()) {
            case R.id.share_row: {
                startActivity(new Intent(this, SettingShareActivity.class));
                break;
            }
            case R.id.feedback_clear_row: {
                // Clearing the cache needs confirmation: OK runs ClearCacheDialogListener and
                // Cancel runs EmptyDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(
                        R.string.remind_clear_cache));
                builder.setPositiveButton(
                        getResources().getString(R.string.ok),
                        new ClearCacheDialogListener(this));
                builder.setNegativeButton(
                        getResources().getString(R.string.cancel),
                        new EmptyDialogListener(this));
                builder.create().show();
                break;
            }
            case R.id.feedback_row: {
                Intent i = new Intent(this, SettingFeedbackActivity.class);
                context.startActivity(i);
                break;
            }
            // A bound slot offers to unbind; an unbound slot 0 starts in-app SSO, and the new
            // handler is kept so onActivityResult can pass the result to it.
            case R.id.social_row0: {
                boolean isLogin = WeiboIDFactory.getStatus(context, 0);
                if (isLogin) {
                    showUnbindDialog(0);
                } else {
                    ssoHandler = new SsoHandler(this);
                    ssoHandler
                            .authorize(new SettingWeiboAuthListener(this));
                }
                break;
            }
            // Slots 1 and 2 bind through an implicit OAUTH intent whose "type" extra carries the
            // slot index, rather than through SsoHandler.
            case R.id.social_row1: {
                boolean isLogin = WeiboIDFactory.getStatus(context, 1);
                if (isLogin) {
                    showUnbindDialog(1);
                } else {
                    Intent i = new Intent();
                    i.setAction("com.zenvomex.mooker.action.OAUTH");
                    i.putExtra("type", 1);
                    startActivity(i);
                }
                break;
            }
            case R.id.social_row2: {
                boolean isLogin = WeiboIDFactory.getStatus(context, 2);
                if (isLogin) {
                    showUnbindDialog(2);
                } else {
                    Intent i = new Intent();
                    i.setAction("com.zenvomex.mooker.action.OAUTH");
                    i.putExtra("type", 2);
                    startActivity(i);
                }
                break;
            }
            case R.id.bgpic_row: {
                startActivity(new Intent(this, BgPicChooseActivity.class));
                break;
            }
            case R.id.help_row: {
                startActivity(new Intent(this, HelpGalleryActivity.class));
                break;
            }
            case R.id.about_row: {
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            }
            // With no network only a toast is shown; otherwise a hint toast appears and the shared
            // helper starts the check.
            case R.id.version_row: {
                if (!Utils.isNetworkAvailable(this)) {
                    showToast(R.string.version_check_tip_no_network);
                } else {
                    showToast(R.string.version_update_hint);
                    if (versionUpdateHelper == null) {
                        versionUpdateHelper = new VersionUpdateHelper(
                                this, true);
                    }
                    versionUpdateHelper.checkVersionUpdate();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Bindings can change in other activities, such as the OAUTH screen, so the three slots are
     * read again each time this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshWeiboStatus0();
        refreshWeiboStatus1();
        refreshWeiboStatus2();
    }

    /**
     * Static wrapper so code outside the class can show a toast through the private showToast.
     */
    public static void showToastById(SettingActivity activity, int stringId) {
        activity.showToast(stringId);
    }

    private void showToast(int stringId) {
        Toast.makeText(this, getResources().getString(stringId),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The footer items are matched by the drawable ids registered in onCreate, so the view id here
     * is that drawable id rather than a layout id.
     */
    public void onItemClick(View view, int position, CommonFooterView footer) {
        switch (view.getId()) {
            case R.drawable.icon_topbar_back: {
                finish();
                break;
            }
            case R.drawable.nav_icon_home: {
                // The home icon scrolls the settings list back to the top instead of leaving the
                // screen.
                findViewById(R.id.settings_sc_id).scrollTo(0, 0);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * OK runs ClearWeiboDialogListener with the slot index, so the slot being unbound is fixed
     * when the dialog is built.
     */
    private void showUnbindDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        String tip = getResources().getString(R.string.hint_unbind);
        builder.setMessage(tip);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new ClearWeiboDialogListener(this, type));
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new CancelDialogListener(this));
        builder.create().show();
    }

    /**
     * Static entry that re-runs the theme styling on an already built screen, for example from the
     * theme observer.
     */
    public static void refreshSettingsView(SettingActivity activity) {
        activity.applyThemeStyles();
    }

    /**
     * Applies day or night styling to the views bound in onCreate; each ModelUtility call gets
     * both the day and the night resource, so this can run again after a theme change.
     */
    private void applyThemeStyles() {
        final int LAYOUT_ID = R.id.setting_sc_layout;

        final int TITLE_FONT_COLOR_DAY = R.color.detail_gray_bg_deep;
        final int TITLE_FONT_COLOR_NIGHT = R.drawable.detail_white_bg;

        final int ROW_BG_DAY = R.drawable.detail_border_bg;
        final int ROW_BG_NIGHT = R.drawable.detail_border_bg_night;

        final int FONT_COLOR_DAY = R.color.line_color_text;
        final int FONT_COLOR_NIGHT = R.color.detail_text_night;

        // 背景色
        ModelUtility.checkBg(findViewById(LAYOUT_ID));
        // 行背景色
        {
            // Every clickable or switch row gets the same pair of bordered backgrounds.
            ModelUtility.checkBg(weiboRow0, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(weiboRow1, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(weiboRow2, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(shareRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(feedbackClearRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(pushRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(wifiRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(autoMoreRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(skinRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(bgPicRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(versionRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(aboutRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(feedbackRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(helpRow, ROW_BG_DAY, ROW_BG_NIGHT);
            ModelUtility.checkBg(textSizeRow, ROW_BG_DAY, ROW_BG_NIGHT);
        }

        // 分块标题的字体色与背景
        {
            // Only the six section titles get the deep-color treatment and the title background
            // pair; skinTitle is styled as plain text further down.
            ModelUtility.checkWithDeepColor(weiboTitle);
            ModelUtility.checkWithDeepColor(shareTitle);
            ModelUtility.checkWithDeepColor(clearTitle);
            ModelUtility.checkWithDeepColor(pushTitle);
            ModelUtility.checkWithDeepColor(wifiTitle);
            ModelUtility.checkWithDeepColor(autoMoreTitle);

            ModelUtility.checkBg(weiboTitle, TITLE_FONT_COLOR_DAY,
                    TITLE_FONT_COLOR_NIGHT);
            ModelUtility.checkBg(shareTitle, TITLE_FONT_COLOR_DAY,
                    TITLE_FONT_COLOR_NIGHT);
            ModelUtility.checkBg(clearTitle, TITLE_FONT_COLOR_DAY,
                    TITLE_FONT_COLOR_NIGHT);
            ModelUtility.checkBg(pushTitle, TITLE_FONT_COLOR_DAY,
                    TITLE_FONT_COLOR_NIGHT);
            ModelUtility.checkBg(wifiTitle, TITLE_FONT_COLOR_DAY,
                    TITLE_FONT_COLOR_NIGHT);
            ModelUtility.checkBg(autoMoreTitle, TITLE_FONT_COLOR_DAY,
                    TITLE_FONT_COLOR_NIGHT);
        }
        // 字样式
        {
            // Nicks, statuses, descriptions and the three radio buttons all share the same day and
            // night text colors.
            ModelUtility.checkTextStyle(weiboNick0, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(weiboNick1, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(weiboNick2, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(weiboStatus0, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(weiboStatus1, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(weiboStatus2, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(shareDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(clearDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(pushDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(wifiDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(autoMoreDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(skinTitle, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(bgPicDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(versionDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(aboutDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(feedbackDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(desc9Text, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle(textSizeDesc, FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle((RadioButton) findViewById(R.id.setting_text_size_radio_normal), FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle((RadioButton) findViewById(R.id.setting_skin_radio_normal), FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
            ModelUtility.checkTextStyle((RadioButton) findViewById(R.id.setting_text_size_radio_big), FONT_COLOR_DAY,
                    FONT_COLOR_NIGHT);
        }
    }
}
