/*
 * Receives WeChat SDK callbacks for the app. onCreate builds an IWXAPI and passes it the launching
 * intent, and the SDK dispatches that intent back to onReq or onResp. onResp logs the result code
 * and, after a successful login, forwards the authorization code and state to MainActivity before
 * closing.
 */
package com.telletix.m.xyyzstore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telletix.m.xyyzstore.MainActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String APP_ID = "YOUR_WECHAT_APP_ID";
        boolean DEBUG = true;

        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(this,APP_ID,DEBUG);

        // handleIntent parses the WeChat-supplied intent and calls onReq or onResp on this
        // handler.
        mIWXAPI.handleIntent(getIntent(),this);
    }

    /**
     * Requests started from WeChat are ignored, so the activity simply stays open.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest","onResp ERR_AUTH_DENIED");

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest","onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i("WXTest","onResp OK");
                // Only login responses carry code and state; other successful responses, such as
                // shares, are just logged.
                if (baseResp instanceof SendAuth.Resp) {
                    //登录成功后，把授权 code 和 state 传回 MainActivity
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    Intent intent = new Intent(this,MainActivity.class);
                    // The type extra marks this launch as a WeChat login result.
                    intent.putExtra("xyyz_type","wx_login");
                    intent.putExtra("code",resp.code);
                    intent.putExtra("state",resp.state);
                    startActivity(intent);
                    Log.i("WXTest","onResp code = " + resp.code);
                }
                break;
            default:
                Log.i("WXTest","onResp default errCode "+ baseResp.errCode);
                break;
        }
        // Runs for every error code, so the activity closes after any response.
        this.finish();
    }
}
