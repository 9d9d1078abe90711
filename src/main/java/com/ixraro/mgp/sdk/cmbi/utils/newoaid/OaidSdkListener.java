/*
 * Starts the newer identifier SDK and reports its outcome to one OaidCallback. initOaidSdk stores
 * the callback first, then rejects x86 or simulator devices and an empty certificate secret.
 * Otherwise it initializes the certificate and the SDK, and maps each failing return code to "-1"
 * or "-2". For the success codes, the OAID arrives later through onSupport, which depends on the
 * callback already being stored.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

public class OaidSdkListener implements IIdentifierListener {
    /**
     * Set by initOaidSdk; onSupport drops results while this is null.
     */
    private OaidCallback callback;
    
    public OaidSdkListener() {
    }

    public void initOaidSdk(Context context, AppConfig activeRequest, OaidCallback callback) {
        this.callback = callback;
        int code = 0;
        try {
            // An x86 CPU or a device flagged as simulator takes the else branch and reports "-2".
            if (!MbiSystemUtils.getIsCPUx86() && activeRequest.getDeviceInfo().getSimulator() != 1) {
                // A missing secret reports "-1", the same code as an invalid certificate, and
                // later lookups treat that code as retryable.
                if (TextUtils.isEmpty(ShareUtils.getOaidSecret(context))) {
                    MbiLog.e("新版OAID库; 证书秘钥为空");
                    callback.onOaidResult("-1");
                    return;
                } 
                MdidSdkHelper.InitCert(context, ShareUtils.getOaidSecret(context));
                // Passing this registers onSupport as the listener for the SDK's result.
                code = MdidSdkHelper.InitSdk(context, true, true, false, false, this);
                MbiLog.i("初始化新版OAID SDK");
            } else {
                MbiLog.e("新版OAID库; x86架构不支持获取oaid");
                callback.onOaidResult("-2");
                return;
            }
        } catch (Exception e) {
            MbiLog.e("初始化OAID SDK异常：" + e.toString());
            // If the exception happens before InitSdk returns, code stays 0 and falls to the
            // unknown-code branch below, which only logs, so the callback is not called a second
            // time.
            callback.onOaidResult("-2");
        }

        IdSupplier supplier = new IdSupplierImpl();

        // An invalid certificate reports "-1" and clears the stored secret, so the next
        // initOaidSdk call takes the empty-secret branch until a new secret is saved.
        if (code == 1008616) {
            MbiLog.e("新版OAID库; 证书未初始化或证书无效");
            callback.onOaidResult("-1");
            ShareUtils.setOaidSecret(context, ""); 
        } else if (code == 1008612) {
            MbiLog.e("新版OAID库; 不支持的设备");
            callback.onOaidResult("-2");
        } else if (code == 1008613) {
            MbiLog.e("新版OAID库; 加载配置文件出错");
            callback.onOaidResult("-2");
        } else if (code == 1008611) {
            MbiLog.e("新版OAID库; 不支持的设备厂商");
            callback.onOaidResult("-2");
        } else if (code == 1008615) {
            MbiLog.e("新版OAID库; sdk调用出错");
            callback.onOaidResult("-2");
        } else if (code == 1008614) {
            MbiLog.i("新版OAID库; oaid获取成功（异步）");
        } else if (code == 1008610) {
            MbiLog.i("新版OAID库; oaid获取成功（同步）");
        } else {
            MbiLog.e("getDeviceIds: unknown code: " + code);
        }
    } 

    @Override
    public void onSupport(IdSupplier supplier) {
        // Returns without calling back if the SDK supplies nothing or no callback has been stored
        // yet.
        if (supplier == null) {
            MbiLog.e("onSupport: supplier为null");
            return;
        }
        if (callback == null) {
            MbiLog.e("onSupport: callbackListener is null");
            return;
        }
        boolean isSupport = supplier.isSupported();
        boolean limitTrack = supplier.isLimited();
        String oaid = supplier.getOAID();
        String vAID = supplier.getVAID();
        String aAID = supplier.getAAID();
        MbiLog.i("新版OAID库; oaid: " + oaid);
        // An OAID counts only when the supplier reports support and the string is non-empty; any
        // other case becomes "-2".
        if (isSupport && !TextUtils.isEmpty(oaid)) {
            callback.onOaidResult(oaid);
        } else {
            callback.onOaidResult("-2");
        }
    }
}
