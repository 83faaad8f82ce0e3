/*
 * Checks for a newer app release and presents the update choice. checkVersionUpdate starts a
 * background thread with this helper. handleVersionUpdateResult later parses the stored resultJson
 * with Gson, compares the remote versionCode with the installed one, and shows either an install
 * dialog or a "latest version" toast. The install listener and the download thread also receive
 * this helper. Static methods that take a helper read or change its private fields. Toasts,
 * network-error notices and the waiting dialog appear only when notifyUser is true, whereas the
 * update dialog itself always shows.
 */
package com.zenvomex.mooker.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.google.gson.Gson;

import java.io.File;

import unnamed.VersionUpdateHandler;
import unnamed.VersionCheckThread;
import unnamed.VersionInstallClickListener;
import unnamed.ReminderLaterListener;
import unnamed.DownloadThread;

/**
 * 版本检测帮助类
 */
public class VersionUpdateHelper {

    /**
     * Read once at class load; it only gates logging of the raw JSON and the parsed fields.
     */
    private static final boolean debugEnabled = CommonParam.DEBUG;

    private Activity activity;
    /**
     * Same object as activity, held as a Context for resources, preferences, toasts and dialogs.
     */
    private Context context;
    /**
     * Private preferences file "version_update"; this class never reads it and only hands it out
     * through getPreferences.
     */
    private SharedPreferences preferences;
    /**
     * Created lazily by showWaitingDialog and set back to null on dismiss, so the next show builds
     * a fresh dialog.
     */
    private ProgressDialog progressDialog;

    private String tag = "VersionUpdateHelper";
    /**
     * Filled through setResultJson and set back to null by handleVersionUpdateResult after each
     * parse attempt.
     */
    private String resultJson = null;

    //是否向用户提示检测结果
    private boolean notifyUser = false;

    /**
     * Built at construction with a reference back to this helper and exposed through getHandler.
     */
    private Handler handler = new VersionUpdateHandler(this);

    /**
     * This constructor leaves notifyUser false, so toasts, network errors and the waiting dialog
     * are suppressed.
     */
    public VersionUpdateHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.preferences = context.getSharedPreferences("version_update",
                Context.MODE_PRIVATE);
    }

    public VersionUpdateHelper(Activity activity, boolean notifyUser) {
        this.activity = activity;
        this.context = activity;
        this.preferences = context.getSharedPreferences("version_update", Context.MODE_PRIVATE);
        this.notifyUser = notifyUser;
    }

    public void checkVersionUpdate() {
        // Returns at once; the check runs on the new thread.
        new VersionCheckThread(this).start();
    }

    public void handleVersionUpdateResult() {
        // Null or empty JSON counts as a network error. The same applies to a Gson exception, a
        // null result, or a resultCode other than 0.
        if (resultJson != null && resultJson.length() > 0) {
            if (debugEnabled) {
                Log.d(tag, "VersionUpdate json: " + resultJson);
            }
            Gson gson = new Gson();
            try {
                VersionInfo versionInfo = gson.fromJson(resultJson,
                        VersionInfo.class);
                if (versionInfo != null && versionInfo.result != null
                        && versionInfo.result.resultCode == 0) {
                    if (versionInfo.data != null && versionInfo.data.version != null) {
                        if (debugEnabled) {
                            Log.d(tag, "VersionInfo version: " + versionInfo.data.version.version);
                            Log.d(tag, "VersionInfo versionCode: " + versionInfo.data.version.versionCode);
                            Log.d(tag, "VersionInfo downloadUrl: " + versionInfo.data.version.downloadUrl);
                            Log.d(tag, "VersionInfo desc: " + versionInfo.data.version.desc);
                            Log.d(tag, "VersionInfo force_upgrade: " + versionInfo.data.version.force_upgrade);
                        }
                    }
                    // A newer release is detected only when the remote code is strictly greater.
                    // For example, remote 12 against installed 11 shows the dialog, while 11
                    // against 11, or missing data, shows the "latest version" toast.
                    if (versionInfo.data != null
                            && versionInfo.data.version != null
                            && versionInfo.data.version.versionCode > Utils
                            .getAppVersionCode(context)) {
                        final String downloadUrl = versionInfo.data.version.downloadUrl;
                        // The message lists the current version line, then the new version line,
                        // then a blank line and the release notes.
                        StringBuilder msgBuilder = new StringBuilder();
                        msgBuilder.append(context.getResources().getString(
                                R.string.version_current_version_label))
                                .append(Utils.getAppVersionName(context))
                                .append("\n")
                                .append(context.getResources().getString(
                                        R.string.version_new_version_label))
                                .append(versionInfo.data.version.version)
                                .append("\n\n")
                                .append(versionInfo.data.version.desc);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                context)
                                .setTitle(R.string.latest_version)
                                .setMessage(msgBuilder.toString());
                        alertDialogBuilder
                                .setPositiveButton(
                                        context.getResources().getString(
                                                R.string.download_install_cap),
                                        new VersionInstallClickListener(this,
                                                downloadUrl, versionInfo));
                        // When force_upgrade is 1, there is no "remind later" button and back or
                        // outside taps cannot dismiss the dialog. Any other value, such as 0, adds
                        // the button.
                        if (versionInfo.data.version.force_upgrade != 1) { //非强制更新
                            alertDialogBuilder
                                    .setNegativeButton(
                                            context.getResources().getString(
                                                    R.string.remind_later_cap),
                                            new ReminderLaterListener(this));
                        } else { //强制更新
                            alertDialogBuilder.setCancelable(false);
                        }
                        alertDialogBuilder.create().show();
                    } else {
                        showToast(R.string.is_latest_version);
                    }
                } else {
                    showNetworkError();
                }
                // Clearing the JSON means a repeated call without a new result reports a network
                // error instead of showing the dialog again.
                resultJson = null;
            } catch (Exception ex) {
                showNetworkError();
                resultJson = null;
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * 下载Apk
     *
     * @param downloadUrl: 下载地址
     */
    public static void downloadApk(VersionUpdateHelper helper, String downloadUrl) {
        // Returns at once; the download runs on its own thread.
        new DownloadThread(helper, downloadUrl).start();
    }

    /**
     * 安装应用
     *
     * @param apkName: apk名称
     */
    public static void openApk(VersionUpdateHelper helper, String apkName) {
        // The capacity 5 is only an initial size. The finished path is the storage root plus
        // "/zenvomex/mooker/cache/" plus apkName.
        StringBuilder builder = new StringBuilder(5);
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("zenvomex/mooker/cache")
                .append(File.separator)
                .append(apkName);
        File file = new File(builder.toString());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // For a ".apk" name this yields the package-archive type, so the intent resolves to the
        // package installer.
        String type = FileUtils.getMIMEType(file);
        /* 设置intent的data和Type属性 */
        intent.setDataAndType(Uri.fromFile(file), type);
        /* 跳转 */
        try {
            // Any exception from startActivity, such as no matching activity, is swallowed, so a
            // failed launch shows nothing.
            helper.activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void notifyNetworkError(VersionUpdateHelper helper) {
        helper.showNetworkError();
    }

    private void showNetworkError() {
        // Silent checks skip the notice entirely.
        if (notifyUser) {
            Utils.simpleNetBadNotify(context);
        }
    }

    public static void notifyUpdateFailed(VersionUpdateHelper helper) {
        helper.showToast(R.string.update_failed);
    }

    private void showToast(int notifyId) {
        if (notifyUser) {
            Toast.makeText(context, context.getString(notifyId), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void showWaitingDialog(VersionUpdateHelper helper) {
        // The dialog is neither created nor shown for silent checks.
        if (helper.notifyUser) {
            if (helper.progressDialog == null) {
                helper.progressDialog = new WaitingDialog(helper.context);
            }
            helper.progressDialog.show();
        }
    }

    public static void dismissWaitingDialog(VersionUpdateHelper helper) {
        // A dialog that exists but is not showing is kept, and it is reused by the next
        // showWaitingDialog.
        if (helper.progressDialog != null && helper.progressDialog.isShowing()) {
            helper.progressDialog.dismiss();
            helper.progressDialog = null;
        }
    }

    public static Context getContext(VersionUpdateHelper helper) {
        return helper.context;
    }

    public static Activity getActivity(VersionUpdateHelper helper) {
        return helper.activity;
    }

    public static SharedPreferences getPreferences(VersionUpdateHelper helper) {
        return helper.preferences;
    }

    public static void setResultJson(VersionUpdateHelper helper, String json) {
        // This value is what the next handleVersionUpdateResult call parses.
        helper.resultJson = json;
    }

    public static boolean isNotifyUser(VersionUpdateHelper helper) {
        return helper.notifyUser;
    }

    public static Handler getHandler(VersionUpdateHelper helper) {
        return helper.handler;
    }
}
