package com.ixraro.mgp.sdk.platform;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * The phone's WeChat app for the start command: a sign-in and billing host program, not rebuilt. Installed, it
 * shows what the WeChat OpenSDK (the real one) checks, taken from the library itself: the signing certificate
 * it compares with, and as its API level the SDK's own (its meta-data, where the SDK looks when WeChat's
 * provider doesn't answer). A request the SDK sends it is a screen that answer(ok) (the player agrees) or
 * answer(cancel) and back (the player backs out) close; WeChat then answers the app through the OpenSDK's own
 * channel (MMessageActV2) at its .wxapi activity. A sign-in agreed gives a fresh code each time; a pay is never
 * paid (agreed: failed, backed out: cancelled).
 */
final class WeChat {

    static final String PACKAGE = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
    /** Where WeChat answers a pay when the request names no callback: the app's own pay entry, as the SDK's docs ask. */
    private static final String PAY_ENTRY = ".wxapi.WXPayEntryActivity";

    private WeChat() {
    }

    /** WeChat's package as the phone holds it: the certificate the SDK checks, its API level and its request screen. */
    static void install(PackageInfo app) throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        app.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        app.applicationInfo.metaData = new Bundle();
        app.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        app.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", MMessageActV2.MM_MSG_ENTRY_CLASS_NAME);
    }

    /** The request that the intent carries to WeChat, or null when it goes elsewhere. */
    private static Bundle request(Intent intent) {
        if (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) return null;
        return intent.getExtras() == null ? new Bundle() : intent.getExtras();
    }

    /** Whether the intent is a request to WeChat; if so, shows its screen. */
    static boolean takes(Intent intent) {
        Bundle extras = request(intent);
        if (extras == null) return false;
        int type = extras.getInt("_wxapi_command_type");
        String kind = "a request of type " + type + " (not played here: answer or back closes it)";
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(extras);
            kind = "sign-in (SendAuth.Req, scope " + req.scope + ", state " + req.state + ")";
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq req = new PayReq();
            req.fromBundle(extras);
            kind = "pay (PayReq, app " + req.appId + ", partner " + req.partnerId + ", prepay id " + req.prepayId + ")";
        }
        System.out.println("  system screen WeChat: " + kind + " from " + extras.getString("_mmessage_appPackage")
                + " (answer(ok|cancel) or back)");
        return true;
    }

    /**
     * Closes WeChat's screen for that request, the player having agreed (ok) or backed out, and sends the app
     * WeChat's answer. False when the request is not WeChat's.
     */
    static boolean answers(Intent intent, boolean ok) {
        Bundle extras = request(intent);
        if (extras == null) return false;
        String app = extras.getString("_mmessage_appPackage");
        int type = extras.getInt("_wxapi_command_type");
        BaseReq req;
        BaseResp resp;
        String entry = null;
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req auth = new SendAuth.Req(extras);
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.state = auth.state;
            answer.code = ok ? UUID.randomUUID().toString().replace("-", "") : null;
            if (auth.options != null) entry = auth.options.callbackClassName;
            req = auth;
            resp = answer;
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq pay = new PayReq();
            pay.fromBundle(extras);
            PayResp answer = new PayResp();
            answer.prepayId = pay.prepayId;
            answer.extData = pay.extData;
            entry = pay.options != null && pay.options.callbackClassName != null ? pay.options.callbackClassName : app + PAY_ENTRY;
            req = pay;
            resp = answer;
        } else {
            System.out.println("  WeChat closes without an answer");
            return true;
        }
        // a sign-in agreed succeeds; a pay agreed is not paid (a billing service here)
        resp.errCode = !ok ? BaseResp.ErrCode.ERR_USER_CANCEL : type == ConstantsAPI.COMMAND_SENDAUTH ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        resp.errStr = !ok ? "cancelled" : type == ConstantsAPI.COMMAND_SENDAUTH ? null : "unpaid";
        resp.transaction = req.transaction;
        resp.openId = req.openId;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app;
        args.targetClassName = entry;
        args.content = extras.getString("_mmessage_content");
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // what the app's handleIntent takes as coming from WeChat
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        System.out.println("  WeChat answers " + app + ": " + resp.getClass().getName().substring(resp.getClass().getName().lastIndexOf('.') + 1).replace('$', '.')
                + " errCode " + resp.errCode + (resp instanceof SendAuth.Resp ? (ok ? ", code " + ((SendAuth.Resp) resp).code : "")
                + ", state " + ((SendAuth.Resp) resp).state : ", prepay id " + ((PayResp) resp).prepayId));
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
        return true;
    }
}
