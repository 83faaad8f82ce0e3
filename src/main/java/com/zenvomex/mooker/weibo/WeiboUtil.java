/*
 * Turns an action in the app (following a subject, voting, submitting or agreeing with a
 * viewpoint) into posts on up to three linked accounts, and holds the helpers those posts need.
 * Each share method reads a rule template from WeiboRules and fills its $1$ to $7$ placeholders
 * through weiboRulestoText. For every slot 0, 1 and 2 that WeiboIDFactory reports as bound and
 * whose auto-share preference is on, it sends the text through XWeibo, QWeibo or Qzone, in most
 * paths together with the image when an image path is given; the handle*Error methods clear a
 * slot's stored login on its expired-token code. Other helpers percent-encode strings, find a
 * local IP address, save downloaded or in-memory bitmaps as JPEG files under one external-storage
 * folder, and refresh nicknames for bound slots. All methods are static, and the only shared state
 * is storageDir.
 */
package com.zenvomex.mooker.weibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.qzone.Qzone;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.weibo.tencent.QWeibo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.regex.Matcher;

import unnamed.WeiboErrorCallBack;
import unnamed.XWeiboAutoShareCallBack;
import unnamed.QWeiboAutoShareCallBack;
import unnamed.QzoneAutoShareCallBack;
import unnamed.OpenSettingListener;
import unnamed.WeiboFailNotifyCallBack;
import unnamed.DialogCancelListener;
import unnamed.XNickCallBack;
import unnamed.QNickCallBack;
import unnamed.ParsedNickCallBack;
import unnamed.QzoneErrorCallBack;
import unnamed.SinaFailCallBack;
import unnamed.TencentFailCallBack;
import unnamed.QzoneFailCallBack;
import unnamed.XWeiboSubmitCallBack;
import unnamed.QWeiboSubmitCallBack;
import unnamed.QzoneSubmitCallBack;

/**
 * Throughout, slot 0 goes with the sina preference and XWeibo, slot 1 with the tencent preference
 * and QWeibo, and slot 2 with the qzone preference and Qzone.
 */
public class WeiboUtil {
    /**
     * URLEncoder
     *
     * @param value 进行处理
     * @return String
     */
    public static String encode(String value) {
        // Null input skips encoding and returns this empty string.
        String encoded = "";
        if (value != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                encoded = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            // URLEncoder output is rewritten to RFC 3986 form: '*' (left alone by URLEncoder)
            // becomes %2A, '+' (its form of a space) becomes %20, and %7E goes back to a literal
            // '~'. Example: "a b*~" comes out of URLEncoder as "a+b*%7E" and leaves this loop as
            // "a%20b%2A~".
            StringBuilder buf = new StringBuilder(encoded.length());
            char focus;
            for (int i = 0; i < encoded.length(); i++) {
                focus = encoded.charAt(i);
                if (focus == '*') {
                    buf.append("%2A");
                } else if (focus == '+') {
                    buf.append("%20");
                } else if (focus == '%' && (i + 1) < encoded.length() && (i + 2) < encoded.length() && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
                    buf.append('~');
                    // Skips the "7E" just consumed so those two characters are not copied as well.
                    i += 2;
                } else {
                    buf.append(focus);
                }
            }
            return buf.toString();
        }
        return encoded;
    }

    /**
     * URLDecoder
     *
     * @param value 进行处理
     * @return String
     */
    public static String decode(String value) {
        // Unlike URLDecoder itself, null input gives an empty string rather than an exception; a
        // '+' in the input decodes to a space.
        String decoded = null;
        try {
            if (value != null) {
                decoded = URLDecoder.decode(value, "UTF-8");
            } else {
                decoded = "";
            }

        } catch (UnsupportedEncodingException e) {

            throw new RuntimeException(e.getMessage(), e);
        }
        return decoded;
    }


    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address found, taking interfaces and their addresses
            // in the order the system enumerates them, so the result may be an IPv4 or an IPv6
            // address depending on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // Reached when no interface has a non-loopback address or the interface list could not be
        // read.
        return null;
    }

    /**
     * Resolved once when the class loads, with a trailing slash so folder names can be appended;
     * every file path built in this class starts here.
     */
    private static String storageDir = android.os.Environment.getExternalStorageDirectory() + "/";

    /**
     * 根据url得到图片将其保存在本地，返回值为保存图片在本地的绝对路径和文件名。
     *
     * @param url
     * @return
     */
    public static String url2fileName(Context context, String url) {
        // Without mounted external storage nothing is downloaded and null is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            InputStream inputstream = openUrlStream(url);
            if (inputstream != null) {
                // The stream is read fully into a Bitmap and closed before anything is written; a
                // body that is not a decodable image gives null here, and the method then returns
                // null.
                Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return null;
                }
                // Same folder that bitmap2file writes to through createSDDir and createSDFile.
                String fileDirStr = storageDir + "zenvomex/mooker/jpg";
                File fileDir = new File(fileDirStr);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String fileName = url.substring(url.lastIndexOf("/") + 1, url.length()).toLowerCase();
                String absoluteName = fileDir + "/" + fileName;
                File file = new File(absoluteName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed create clears the returned path, but the write below is still
                        // tried.
                        absoluteName = null;
                    }
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    absoluteName = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    absoluteName = null;
                }
                // Null here means the file could not be created or written.
                return absoluteName;
            }
        }
        return null;
    }

    /**
     * 打开url的输入流
     * @param  urlStr 图片的url
     * @return  响应码为200时返回输入流，否则返回null
     */
    private static InputStream openUrlStream(String urlStr) {
        InputStream inputstream = null;
        try {
            URL url = new URL(urlStr);
            // Only a 5 second connect timeout is set; reading uses the connection's default
            // timeout.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // getInputStream throws for error statuses such as 404, which lands in the catch and
            // yields null; for other non-200 codes the stream is closed and the connection dropped
            // below.
            inputstream = conn.getInputStream();
            if (conn.getResponseCode() == 200){
                // The caller owns this stream and must close it; the connection stays open for it.
                return inputstream;
            }
            inputstream.close();
            conn.disconnect();
        } catch (IOException e) {
        }
        // Any IOException, including one for a malformed URL, is swallowed and reported only as
        // null.
        return null;
    }




    /**
     * 关注主题时分享到微博
     *
     * @param rules
     * @param title
     * @param weburl
     */
    public static void followSubject_Weibo(Context context, WeiboRules rules, String title, String weburl, String image_path) {
        if (rules != null) {
            // The follow template is the only rule used here; if it is empty nothing is posted on
            // any platform.
            String followRules = rules.getFollowSubject();
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "followSubject_Weibo followRules == " + followRules);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "followSubject_Weibo title == " + title);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "followSubject_Weibo weburl == " + weburl);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "followSubject_Weibo image_path" + " == " + image_path);
            }
            if (!TextUtils.isEmpty(followRules)) {
                final SharedPreferences preferences = Keys.source(context);
                // Each platform needs both a bound slot and its auto-share preference, which
                // defaults to true when never set, so a freshly bound account shares until the
                // user turns the setting off.
                if (WeiboIDFactory.getStatus(context, 0) && preferences.getBoolean("setting_auto_share_sina", true)) {
                    // Only $1$ (title), $2$ (weburl) and $4$ (this platform's mention name from
                    // rules) get values; the other placeholders are given empty strings and vanish
                    // from the text.
                    String tempSina = weiboRulestoText(followRules, rules.getSinaUsername(), title, weburl, "", "", "", "", rules.getMaxLenght());
                    WeiboErrorCallBack sinaCallback = new WeiboErrorCallBack(context);
                    if (TextUtils.isEmpty(image_path)) {
                        XWeibo.getInstance().post4Update(context, tempSina, sinaCallback);
                    } else {
                        XWeibo.getInstance().updateWithImage(context, tempSina, image_path, sinaCallback);
                    }
                }
                if (WeiboIDFactory.getStatus(context, 1) && preferences.getBoolean("setting_auto_share_tencent", true)) {
                    String tempTencent = weiboRulestoText(followRules, rules.getTxUsername(), title, weburl, "", "", "", "", rules.getMaxLenght());
                    WeiboFailNotifyCallBack tencentCallback = new WeiboFailNotifyCallBack(context);
                    if (TextUtils.isEmpty(image_path)) {
                        QWeibo.getInstance().post4Add(context, tempTencent, tencentCallback);
                    } else {
                        QWeibo.getInstance().addPic(context, tempTencent, image_path, tencentCallback);
                    }
                }
                if (WeiboIDFactory.getStatus(context, 2) && preferences.getBoolean("setting_auto_share_qzone", true)) {
                    String tempQzone = weiboRulestoText(followRules, rules.getQqzoneUsername(), title, weburl, "", "", "", "", rules.getMaxLenght());
                    QzoneErrorCallBack qzoneCallback = new QzoneErrorCallBack(context);
                    if (TextUtils.isEmpty(image_path)) {
                        // Qzone share receives title and weburl as separate arguments besides the
                        // filled text; with an image, uploadPic receives only the text and the
                        // path.
                        Qzone.getInstance().share(context, title, weburl, tempQzone, qzoneCallback);
                    } else {
                        Qzone.getInstance().uploadPic(context, tempQzone, image_path, qzoneCallback);
                    }
                }
            }
        }
    }

    /**
     * 投票后分享到微博
     *
     * @param rules
     * @param title
     * @param weburl
     */
    public static void vote_Weibo(Context context, WeiboRules rules, String title, String weburl, String vote_point, String image_path) {
        if (rules != null) {
            // Same flow as followSubject_Weibo, but with the vote template, failure callbacks per
            // platform and vote_point in the $6$ placeholder.
            String voteRules = rules.getVote();
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "vote_Weibo voteRules == " + voteRules);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "vote_Weibo title == " + title);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "vote_Weibo weburl == " + weburl);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "vote_Weibo vote_point == " + vote_point);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "vote_Weibo image_path" + " == " + image_path);
            }
            if (!TextUtils.isEmpty(voteRules)) {
                final SharedPreferences preferences = Keys.source(context);
                if (WeiboIDFactory.getStatus(context, 0) && preferences.getBoolean("setting_auto_share_sina", true)) {
                    // vote_point fills $6$ and the mention name from rules fills $4$; $3$, $5$ and
                    // $7$ are left empty.
                    String templine = weiboRulestoText(voteRules, rules.getSinaUsername(), title, weburl, "", "", vote_point, "", rules.getMaxLenght());
                    SinaFailCallBack failSubject_sina = new SinaFailCallBack(context);
                    if (TextUtils.isEmpty(image_path)) {
                        XWeibo.getInstance().post4Update(context, templine, failSubject_sina);
                    } else {
                        XWeibo.getInstance().updateWithImage(context, templine, image_path, failSubject_sina);
                    }
                }
                if (WeiboIDFactory.getStatus(context, 1) && preferences.getBoolean("setting_auto_share_tencent", true)) {
                    String templine = weiboRulestoText(voteRules, rules.getTxUsername(), title, weburl, "", "", vote_point, "", rules.getMaxLenght());
                    TencentFailCallBack failSubject_tx = new TencentFailCallBack(context);
                    if (TextUtils.isEmpty(image_path)) {
                        QWeibo.getInstance().post4Add(context, templine, failSubject_tx);
                    } else {
                        QWeibo.getInstance().addPic(context, templine, image_path, failSubject_tx);
                    }
                }
                if (WeiboIDFactory.getStatus(context, 2) && preferences.getBoolean("setting_auto_share_qzone", true)) {
                    String templine = weiboRulestoText(voteRules, rules.getQqzoneUsername(), title, weburl, "", "", vote_point, "", rules.getMaxLenght());
                    QzoneFailCallBack qzoneCallback = new QzoneFailCallBack(context);
                    if (TextUtils.isEmpty(image_path)) {
                        Qzone.getInstance().share(context, title, weburl, templine, qzoneCallback);
                    } else {
                        Qzone.getInstance().uploadPic(context, templine, image_path, qzoneCallback);
                    }
                }
            }
        }
    }

    /**
     * 添加观点后分享到微博
     *
     * @param rules
     * @param title
     * @param weburl
     * @param article_id
     * @param viewpoint_type
     * @param viewpoint_id
     */
    public static void submit_Weibo(Context context, WeiboRules rules, String title, String weburl, String viewpoint, String digest, String image_path, long article_id, int viewpoint_type, long viewpoint_id) {
        if (rules != null) {
            // The viewpoint text fills $5$ and digest fills $7$, where weiboRulestoText may
            // shorten it to the template's length limit.
            String submitRules = rules.getSubmitViewpoint();
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo submitRules == " + submitRules);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo title == " + title);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo weburl == " + weburl);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo viewpoint == " + viewpoint);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo digest == " + digest);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo image_path" + " == " + image_path);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo article_id" + " == " + article_id);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo viewpoint_weibo_type" + " == " + viewpoint_type);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "submit_Weibo viewpoint_id" + " == " + viewpoint_id);
            }

            if (!TextUtils.isEmpty(submitRules)) {
                SharedPreferences preferences = Keys.source(context);
                //sina
                if (WeiboIDFactory.getStatus(context, 0) && preferences.getBoolean("setting_auto_share_sina", true)) {
                    String _line = weiboRulestoText(submitRules, rules.getSinaUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                    // The Sina and Tencent callbacks carry article_id, viewpoint_type and
                    // viewpoint_id; the Qzone callback below gets only article_id.
                    XWeiboSubmitCallBack sinaCallback = new XWeiboSubmitCallBack(context, article_id, viewpoint_type, viewpoint_id);
                    if (TextUtils.isEmpty(image_path)) {
                        XWeibo.getInstance().post4Update(context, _line, sinaCallback);
                    } else {
                        XWeibo.getInstance().updateWithImage(context, _line, image_path, sinaCallback);
                    }
                }
                //tencent
                if (WeiboIDFactory.getStatus(context, 1) && preferences.getBoolean("setting_auto_share_tencent", true)) {
                    String _line = weiboRulestoText(submitRules, rules.getTxUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                    QWeiboSubmitCallBack tencentCallback = new QWeiboSubmitCallBack(context, article_id, viewpoint_type, viewpoint_id);
                    if (TextUtils.isEmpty(image_path)) {
                        QWeibo.getInstance().post4Add(context, _line, tencentCallback);
                    } else {
                        QWeibo.getInstance().addPic(context, _line, image_path, tencentCallback);
                    }
                }
                //qzone
                if (WeiboIDFactory.getStatus(context, 2) && preferences.getBoolean("setting_auto_share_qzone", true)) {
                    String _line = weiboRulestoText(submitRules, rules.getQqzoneUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                    // Qzone share again takes title and weburl separately from the filled text, as
                    // in the other share methods.
                    QzoneSubmitCallBack qzoneCallback = new QzoneSubmitCallBack(context, article_id);
                    if (TextUtils.isEmpty(image_path)) {
                        Qzone.getInstance().share(context, title, weburl, _line, qzoneCallback);
                    } else {
                        Qzone.getInstance().uploadPic(context, _line, image_path, qzoneCallback);
                    }
                }
            }
        }

    }

    /**
     * 赞同观点后分享到微博
     *
     * @param rules
     * @param title
     * @param weburl
     * @param viewpoint_author
     * @param viewpoint
     */
    public static void agree_Weibo(Context context, WeiboRules rules, String title, String weburl, String viewpoint_author, String viewpoint, String digest, String image_path, long article_id, int viewpoint_weibo_type, long weibo_id) {
        if (rules != null) {
            // The forward template is used only to repost the original post when weibo_id is
            // positive; every other post uses the agree template.
            String forwardRules = rules.getAgreeViewpointForward();
            String agreeRules = rules.getAgreeViewpoint();
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo forwardRules == " + forwardRules);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo agreeRules == " + agreeRules);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo title == " + title);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo weburl == " + weburl);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo viewpoint_author == " + viewpoint_author);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo viewpoint == " + viewpoint);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo digest == " + digest);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo image_path" + " == " + image_path);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo article_id" + " == " + article_id);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo viewpoint_weibo_type" + " == " + viewpoint_weibo_type);
            }
            if (CommonParam.DEBUG) {
                Log.d("WeiboUtil", "agree_Weibo weibo_id" + " == " + weibo_id);
            }
            // viewpoint_weibo_type says which platform the viewpoint came from and sets the order
            // of the three posts; a value other than 0, 1 or 2 posts nothing, though the
            // preferences are still read.
            SharedPreferences preferences = Keys.source(context);

            //观点来自新浪微博，新浪微博可转发
            if (viewpoint_weibo_type == 0) {
                //sina
                if (WeiboIDFactory.getStatus(context, 0) && preferences.getBoolean("setting_auto_share_sina", true)) {
                    // One callback instance serves whichever of the repost or the new post is sent
                    // below.
                    XWeiboAutoShareCallBack sinaCallback = new XWeiboAutoShareCallBack(context, article_id);
                    // A positive weibo_id means the viewpoint exists as a Sina post, which is
                    // reposted with the forward text; the forward template is not checked for
                    // emptiness, so an empty one gives an empty repost comment.
                    if (weibo_id > 0) {
                        // Here viewpoint_author fills $3$ as a second mention, next to the
                        // platform mention name in $4$.
                        String templine_forward = weiboRulestoText(forwardRules, rules.getSinaUsername(), title, weburl, viewpoint_author, viewpoint, "", digest, rules.getMaxLenght());
                        XWeibo.getInstance().post4Repost(context, String.valueOf(weibo_id), templine_forward, 0, sinaCallback);
                    } else {
                        if (!TextUtils.isEmpty(agreeRules)) {
                            String templine = weiboRulestoText(agreeRules, rules.getSinaUsername(), title, weburl, viewpoint_author, viewpoint, "", digest, rules.getMaxLenght());
                            if (TextUtils.isEmpty(image_path)) {
                                XWeibo.getInstance().post4Update(context, templine, sinaCallback);
                            } else {
                                XWeibo.getInstance().updateWithImage(context, templine, image_path, sinaCallback);
                            }
                        }
                    }
                }
                //tencent
                if (WeiboIDFactory.getStatus(context, 1) && preferences.getBoolean("setting_auto_share_tencent", true)) {
                    if (!TextUtils.isEmpty(agreeRules)) {
                        QWeiboAutoShareCallBack tencentCallback = new QWeiboAutoShareCallBack(context, article_id);
                        // On this path atWho_a is empty, so the viewpoint author is not mentioned
                        // in the Tencent or Qzone text.
                        String templine = weiboRulestoText(agreeRules, rules.getTxUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                        if (TextUtils.isEmpty(image_path)) {
                            //无图片不引用图片
                            QWeibo.getInstance().post4Add(context, templine, tencentCallback);
                        } else {
                            //有图片引用图片
                            QWeibo.getInstance().addPic(context, templine, image_path, tencentCallback);
                        }
                    }
                }
                //qzone
                if (WeiboIDFactory.getStatus(context, 2) && preferences.getBoolean("setting_auto_share_qzone", true)) {
                    if (!TextUtils.isEmpty(agreeRules)) {
                        QzoneAutoShareCallBack qzoneCallback = new QzoneAutoShareCallBack(context, article_id);
                        String templine = weiboRulestoText(agreeRules, rules.getQqzoneUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                        if (TextUtils.isEmpty(image_path)) {
                            Qzone.getInstance().share(context, title, weburl, templine, qzoneCallback);
                        } else {
                            Qzone.getInstance().uploadPic(context, templine, image_path, qzoneCallback);
                        }
                    }
                }
            }

            //观点来自腾讯微博，腾讯微博可转播
            if (viewpoint_weibo_type == 1) {
                //tencent
                if (WeiboIDFactory.getStatus(context, 1) && preferences.getBoolean("setting_auto_share_tencent", true)) {
                    QWeiboAutoShareCallBack qWeiboCallback = new QWeiboAutoShareCallBack(context, article_id);
                    // Mirror of the Sina branch: a positive weibo_id makes a Tencent re-post of
                    // the original through post4ReAdd with the forward text.
                    if (weibo_id > 0) {
                        String templine_forward = weiboRulestoText(forwardRules, rules.getTxUsername(), title, weburl, viewpoint_author, viewpoint, "", digest, rules.getMaxLenght());
                        QWeibo.getInstance().post4ReAdd(context, templine_forward, String.valueOf(weibo_id), qWeiboCallback);
                    } else {
                        //无转播
                        if (!TextUtils.isEmpty(agreeRules)) {
                            String templine = weiboRulestoText(agreeRules, rules.getTxUsername(), title, weburl, viewpoint_author, viewpoint, "", digest, rules.getMaxLenght());
                            // This fallback posts text only; image_path is ignored here, unlike
                            // the other paths.
                            QWeibo.getInstance().post4Add(context, templine, qWeiboCallback);
                        }
                    }
                }
                //sina
                if (WeiboIDFactory.getStatus(context, 0) && preferences.getBoolean("setting_auto_share_sina", true)) {
                    if (!TextUtils.isEmpty(agreeRules)) {
                        XWeiboAutoShareCallBack xWeiboCallback = new XWeiboAutoShareCallBack(context, article_id);
                        // The Sina and Qzone texts in this branch leave out the viewpoint author.
                        String templine = weiboRulestoText(agreeRules, rules.getSinaUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                        if (TextUtils.isEmpty(image_path)) {
                            //无图片
                            XWeibo.getInstance().post4Update(context, templine, xWeiboCallback);
                        } else {
                            //有图片
                            XWeibo.getInstance().updateWithImage(context, templine, image_path, xWeiboCallback);
                        }
                    }
                }
                //qzone
                if (WeiboIDFactory.getStatus(context, 2) && preferences.getBoolean("setting_auto_share_qzone", true)) {
                    if (!TextUtils.isEmpty(agreeRules)) {
                        String tempQzone = weiboRulestoText(agreeRules, rules.getQqzoneUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                        QzoneAutoShareCallBack qzoneCallback = new QzoneAutoShareCallBack(context, article_id);
                        if (TextUtils.isEmpty(image_path)) {
                            //无图片不引用图片
                            Qzone.getInstance().share(context, title, weburl, tempQzone, qzoneCallback);
                        } else {
                            //有图片引用图片
                            Qzone.getInstance().uploadPic(context, tempQzone, image_path, qzoneCallback);
                        }
                    }
                }
            }

            //观点来自QQ空间
            if (viewpoint_weibo_type == 2) {
                //qzone
                if (WeiboIDFactory.getStatus(context, 2) && preferences.getBoolean("setting_auto_share_qzone", true)) {
                    // Qzone has no forward option, so the agree template is posted directly, with
                    // Qzone first in this branch.
                    if (!TextUtils.isEmpty(agreeRules)) {
                        QzoneAutoShareCallBack qzoneCallback = new QzoneAutoShareCallBack(context, article_id);
                        String tempQzone = weiboRulestoText(agreeRules, rules.getQqzoneUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                        if (TextUtils.isEmpty(image_path)) {
                            //无图片不引用图片
                            Qzone.getInstance().share(context, title, weburl, tempQzone, qzoneCallback);
                        } else {
                            //有图片引用图片
                            Qzone.getInstance().uploadPic(context, tempQzone, image_path, qzoneCallback);
                        }
                    }
                }
                //sina
                if (WeiboIDFactory.getStatus(context, 0) && preferences.getBoolean("setting_auto_share_sina", true)) {
                    if (!TextUtils.isEmpty(agreeRules)) {
                        XWeiboAutoShareCallBack xWeiboCallback = new XWeiboAutoShareCallBack(context, article_id);
                        String templine = weiboRulestoText(agreeRules, rules.getSinaUsername(), title, weburl, "", viewpoint, "", digest, rules.getMaxLenght());
                        if (TextUtils.isEmpty(image_path)) {
                            //无图片
                            XWeibo.getInstance().post4Update(context, templine, xWeiboCallback);
                        } else {
                            //有图片
                            XWeibo.getInstance().updateWithImage(context, templine, image_path, xWeiboCallback);
                        }
                    }
                }
                //tencent
                if (WeiboIDFactory.getStatus(context, 1) && preferences.getBoolean("setting_auto_share_tencent", true)) {
                    if (!TextUtils.isEmpty(agreeRules)) {
                        QWeiboAutoShareCallBack qWeiboCallback = new QWeiboAutoShareCallBack(context, article_id);
                        // Only here in the Qzone-origin branch is viewpoint_author passed, so the
                        // Tencent text mentions the author while the Sina and Qzone texts do not.
                        String templine = weiboRulestoText(agreeRules, rules.getTxUsername(), title, weburl, viewpoint_author, viewpoint, "", digest, rules.getMaxLenght());
                        if (TextUtils.isEmpty(image_path)) {
                            //无图片不引用图片
                            QWeibo.getInstance().post4Add(context, templine, qWeiboCallback);
                        } else {
                            //有图片引用图片
                            QWeibo.getInstance().addPic(context, templine, image_path, qWeiboCallback);
                        }
                    }
                }
            }
        }

    }

    public static void handleSinaError(Context context, int code) {
        // Code -5 clears slot 0's stored login without telling the user; any other code shows the
        // generic Sina error.
        if (code == -5) {//token失效
            WeiboIDFactory.clear(context, 0);

        } else {
            WeiboUtil.showToast(context, R.string.weibo_sina_error);
        }
    }

    public static void handleTencentError(Context context, int code) {
        if (code == -6) {//token失效
            WeiboIDFactory.clear(context, 1);
            // Unlike Sina, an expired Tencent login is also announced with a toast.
            WeiboUtil.showToast(context, R.string.txt_api_token_expired);
        } else {
            WeiboUtil.showToast(context, R.string.msg_send_weibo4Anon4follow_faild);
        }
    }

    public static void handleQzoneError(Context context, int code) {
        // Code -7 plays the same role for slot 2 that -6 plays for slot 1.
        if (code == -7) {//token失效
            WeiboIDFactory.clear(context, 2);
            WeiboUtil.showToast(context, R.string.txt_api_token_expired);
        } else {
            WeiboUtil.showToast(context, R.string.weibo_qzone_error);
        }
    }

    private static void showToast(Context context, int resId) {
        // A Toast must be shown from a thread with a Looper, such as the main thread, so the error
        // handlers that call this need to run there.
        Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 将微博规则替换通配符的文字拼成微博
     *
     * @param weiboRules
     * @param atWho
     * @param title
     * @param weburl
     * @param atWho_a
     * @param viewpoint
     * @param vote
     * @param digest
     * @param maxLength
     * @return
     */
    public static String weiboRulestoText(String weiboRules, String atWho, String title, String weburl, String atWho_a, String viewpoint, String vote, String digest, int maxLength) {
        String text = "";
        // Empty or null rules return "" directly, bypassing Utils.validRule.
        if (!TextUtils.isEmpty(weiboRules)) {
            text = weiboRules;
            // Each present value is padded with a space on both sides so it stays apart from the
            // template text; absent values become "" and their placeholder disappears. Mention
            // names also get an "@" prefix, e.g. "abc" becomes " @abc ".
            title = (title != null && title.length() > 0) ? " " + title + " " : "";
            weburl = (weburl != null && weburl.length() > 0) ? " " + weburl + " " : "";
            atWho = (atWho != null && atWho.length() > 0) ? " @" + atWho + " " : "";
            atWho_a = (atWho_a != null && atWho_a.length() > 0) ? " @" + atWho_a + " " : "";
            viewpoint = (viewpoint != null && viewpoint.length() > 0) ? " " + viewpoint + " " : "";
            vote = (vote != null && vote.length() > 0) ? " " + vote + " " : "";
            // Html.fromHtml turns the digest from HTML markup into plain text, dropping tags and
            // decoding entities.
            digest = (digest != null && digest.length() > 0) ? " " + Html.fromHtml(digest) + " " : "";
            // Index i-1 maps placeholder $i$: $1$ title, $2$ weburl, $3$ atWho_a, $4$ atWho, $5$
            // viewpoint, $6$ vote, $7$ digest; note that $3$ is atWho_a and $4$ is atWho.
            String[] vals = {title, weburl, atWho_a, atWho, viewpoint, vote, digest};
            for (int i = 1; i < 8; i++) {
                String rx = "\\$" + i + "\\$";
                if (i < 7)
                    text = text.replaceAll(rx, Matcher.quoteReplacement(vals[i - 1]));
                // $7$ is filled last so the digest can use whatever length remains; it is filled
                // only when maxLength is 1 to 140, and otherwise the literal $7$ stays in the text
                // passed to Utils.validRule.
                if (i == 7 && maxLength > 0 && maxLength < 141) {
                    // The budget is measured while $7$ is still in the text, so the placeholder
                    // itself counts as 2 units. Example: maxLength 140 and text measuring 100
                    // units give a budget of 40, and a 60-character CJK digest (60 units) is cut
                    // to its first 37 characters plus "...".
                    int maxTextLen = maxLength - weiboLength(text);
                    // With less than 10 units of room the digest is left out entirely and $7$
                    // stays in place.
                    if (maxTextLen >= 10) {
                        if (weiboLength(vals[6]) > maxTextLen) {
                            // The cut counts chars while the budget counts units; since no char
                            // weighs more than one unit, a digest over budget is longer than
                            // maxTextLen chars, so this substring stays in range.
                            String temp = vals[6].substring(0, maxTextLen - 3);
                            temp += "...";
                            // replaceFirst fills only the first $7$ in the template.
                            text = text.replaceFirst(rx, Matcher.quoteReplacement(temp));
                        } else {
                            text = text.replaceFirst(rx, Matcher.quoteReplacement(vals[6]));
                        }

                    }
                }
            }
            if (CommonParam.DEBUG) Log.d("WeiboUtil", "weiboRulestoText == " + text);
            return Utils.validRule(text);
        }
        return text;
    }

    /**
     * Counts length the way the platforms limit posts. A character that takes 2 or 3 bytes in the
     * default charset (such as CJK under UTF-8) counts as 2 half-units. A 1-byte character counts
     * as 1 half-unit.
     */
    private static int weiboLength(String str) {
        // Null counts as length 0.
        if (str == null)
            str = "";
        int strLength = 0;
        for (int i = 0; i < str.length(); i++) {
            // Each char is encoded alone with the platform default charset (UTF-8 on Android), so
            // a 2- or 3-byte char adds 2 half-units and an ASCII char adds 1.
            int byteLength = String.valueOf(str.charAt(i)).getBytes().length;
            if (byteLength == 3 || byteLength == 2)
                strLength += 2;
            if (byteLength == 1)
                strLength += 1;
        }
        // Half-units are halved and rounded up: "ab中" is 1+1+2 = 4 half-units, giving 2; "abc" is
        // 3 half-units, also giving 2.
        if (strLength % 2 == 0)
            strLength /= 2;
        else
            strLength = strLength / 2 + 1;
        return strLength;
    }

    public static int chooseWeiboType(Context context) {
        // 3 means no slot is bound; otherwise the first bound slot in the order 0, 1, 2 wins, so
        // slot 0 takes precedence when several are bound.
        int type = 3;
        if (WeiboIDFactory.getStatus(context, 0))
            type = 0;
        else if (WeiboIDFactory.getStatus(context, 1))
            type = 1;
        else if (WeiboIDFactory.getStatus(context, 2))
            type = 2;
        return type;
    }

    public static boolean haveWeiboAcountBound(Context context) {
        // True when at least one of the three slots is bound.
        return chooseWeiboType(context) != 3;
    }

    public static String bitmap2file(Bitmap bitmap) {
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // write to the same file.
        return bitmap2file(bitmap, System.currentTimeMillis() + ".jpg");
    }

    public static String bitmap2file(Bitmap bitmap, String fileName) {
        String imgPath = null;
        // A null bitmap returns null without touching storage.
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                // Both helpers return null when external storage is not mounted, which leaves
                // imgPath null.
                File pathFile = createSDDir("zenvomex/mooker/jpg");
                if (pathFile != null && pathFile.exists()) {
                    File file = createSDFile("zenvomex/mooker/jpg", fileName);
                    if (file != null && file.exists()) {
                        fos = new FileOutputStream(file);
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            // The path is returned only when compress reports success; any
                            // exception, including an IOException from creating the file, is
                            // printed and gives null.
                            imgPath = file.getPath();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether or not compress succeeded.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imgPath;
    }

    /**
     * 在SD卡上创建文件夹
     */
    public static File createSDDir(String dirName) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            dir = new File(storageDir + dirName);
            // The mkdirs result is ignored, so the returned File may not exist; callers check
            // exists() as bitmap2file does.
            dir.mkdirs();

        }
        return dir;
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public static File createSDFile(String dirName, String fileName) throws IOException {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            file = new File(storageDir + dirName, fileName);
            // createNewFile returns false for an existing file, which is then reused and
            // overwritten by the caller; a failed create throws IOException to the caller.
            file.createNewFile();
        }
        return file;
    }

    public static void gotoBindWeibo(final Context context) {
        // Builds the dialog from the given context, which must be able to host a window, such as
        // an Activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getResources().getString(R.string.txt_please_bind_weibo_now));
        // The positive button gets an OpenSettingListener and the negative a DialogCancelListener,
        // both created anew on each call.
        dialog.setPositiveButton(context.getResources().getString(R.string.txt_go_on_bind_weibo), new OpenSettingListener(context));
        dialog.setNegativeButton(context.getResources().getString(R.string.txt_go_on_bind_weibo_later), new DialogCancelListener());
        dialog.create().show();
    }

    public static void updateWeibo(Context context) {
        // Each bound slot asks its platform for the nickname using its stored access token and
        // user id; the three requests are independent, and each result goes to that platform's
        // callback.
        if (WeiboIDFactory.getStatus(context, 0)) {
            XNickCallBack sinaCallback = new XNickCallBack(context);
            XWeibo.getInstance().oauth4Nick(WeiboIDFactory.readAccessToken(context, 0), WeiboIDFactory.readUserId(context, 0), sinaCallback);
        }

        if (WeiboIDFactory.getStatus(context, 1)) {
            QNickCallBack tencentCallback = new QNickCallBack(context);
            QWeibo.getInstance().oauth4Nick(WeiboIDFactory.readAccessToken(context, 1),
                    WeiboIDFactory.readUserId(context, 1), tencentCallback);
        }
        if (WeiboIDFactory.getStatus(context, 2)) {
            ParsedNickCallBack qzoneCallback = new ParsedNickCallBack(context);
            Qzone.getInstance().oauth4Nick(WeiboIDFactory.readAccessToken(context, 2),
                    WeiboIDFactory.readUserId(context, 2), qzoneCallback);
        }
    }
}
