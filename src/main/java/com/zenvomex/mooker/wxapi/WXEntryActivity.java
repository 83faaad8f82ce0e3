/*
 * Receives WeChat SDK callbacks and reports a send result as a Toast. Each incoming intent is
 * passed to handleIntent with this activity as the handler, and onResp maps the response code to a
 * message.
 */
package com.zenvomex.mooker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 接收微信返回的结果，结果封装在BaseResp中，在onResp中以Toast提示
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER"); // 将APP_ID注册到微信中

        Intent intent = getIntent();
        api.handleIntent(intent, this);
        // The activity closes right after handing over the intent, so it shows no screen of its
        // own.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                break;

            // Code -4 has its own refusal message; any code not listed gets a generic one.
            case -4:
                result = "发送被拒绝";
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;

            default:
                result = "发送返回";
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }
}
