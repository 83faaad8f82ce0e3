/*
 * Completes Weibo binding for the main screen. On success it parses the user JSON, saves the
 * constructor's uid with the parsed nickname and refreshes the page adapter; on failure it shows a
 * short network hint.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class MainWeiboBindCallback implements WeiboCallBack {
    final MainActivity activity;

    /**
     * The uid comes from the caller, not from the response, so the saved uid is the one that
     * started the request.
     */
    private final String uid;

    public MainWeiboBindCallback(MainActivity activity, String uid) {
        super();
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public final void success(String data) {
    	JsonResolver.resolveXUser(this.activity, data);
    	String nick = JsonResolver.resolvXNick(data);
        WeiboIDFactory.saveXweibo(this.activity, this.uid, nick);
        MainActivity.getPageAdapter(this.activity).notifyDataSetChanged();
    }

    @Override
    public final void fail(int errorCode, String errorMessage) {
        Toast.makeText(this.activity, R.string.simple_bad_net_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finish(boolean isSuccess) {
    }
}
