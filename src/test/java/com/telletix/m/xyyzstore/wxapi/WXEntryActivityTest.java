/*
 * Robolectric tests checking how WXEntryActivity reacts to WeChat SDK responses. The answer helper
 * serialises a response into a bundle, sends it through the SDK's MMessageActV2 sender aimed at
 * WXEntryActivity, then takes the intent that send started, adds a token extra and creates the
 * activity from it. Each test then checks which activity the created one started and whether it is
 * finishing.
 */
package com.telletix.m.xyyzstore.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.telletix.m.xyyzstore.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    // Stands in for the WeChat app, through the SDK's own sender.
    private WXEntryActivity answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Pops the intent that send recorded on the shadow application, so it can be delivered to
        // a real activity instance.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // create() runs onCreate, where the response is handled; start and resume are never
        // reached.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    @Test
    public void loginOpensMainActivity() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        resp.state = "s1";
        WXEntryActivity activity = answer(resp);
        // Reads the intent WXEntryActivity started while handling the response during create.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("wx_login", main.getStringExtra("xyyz_type"));
        assertEquals("c1", main.getStringExtra("code"));
        assertEquals("s1", main.getStringExtra("state"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherAnswersOnlyClose() {
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled login and a default message-send response each get a fresh activity through
        // answer.
        for (BaseResp resp : new BaseResp[] {cancelled, new SendMessageToWX.Resp()}) {
            WXEntryActivity activity = answer(resp);
            // Null means neither response led to another activity being opened.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }
}
