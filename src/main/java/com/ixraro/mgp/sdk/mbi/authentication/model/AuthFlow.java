/*
 * Decides whether a player may log in or pay by combining server replies with switches kept in
 * AuthPreferenceStore, and reports each outcome to an AuthView. initData must run first, because
 * it fills the fields from the start Bundle and branches to the login or pay check. Each reply
 * arrives in LoginAuthCallback or PayAuthCallback, which call back into this class. Each ending
 * either closes the view, letting the player through, or writes a tipTv text into the shared
 * bundle and calls onAuthError with a code.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AuthFlow {
    public AuthView view;
    /**
     * The caller's start Bundle. Later steps write tipTv into this same object before passing it
     * to onAuthError.
     */
    public Bundle bundle;
    public OnSdkAuthListener listener;
    public boolean inGameAuth = false;
    /**
     * 10000 starts the login check and 10001 the pay check. The callbacks read it again after
     * login to decide whether to go on to payment.
     */
    public int startType;
    public String userId;
    public String deviceId;
    public String orderId;
    public double price;
    public String token;
    public int sdkType;
    public String accType;

    public AuthFlow(AuthView view) {
        this.view = view;
    }

    //-----------------数据初始化----------------
    public void initData(Activity activity, Bundle bundle, OnSdkAuthListener listener) {
        this.bundle = bundle;
        this.listener = listener;
        deviceId = (String) AuthPreferenceStore.InstanceHolder.instance.getValue(activity, "device_id", "");
        // Missing keys give 0, null or false, so an absent startType falls into the default branch
        // and closes the view.
        startType = this.bundle.getInt("startType");
        orderId = this.bundle.getString("oid");
        userId = this.bundle.getString("uid");
        price = this.bundle.getDouble("price");
        token = this.bundle.getString("token");
        inGameAuth = this.bundle.getBoolean("inGameAuth");
        sdkType = this.bundle.getInt("sdkType");
        accType = this.bundle.getString("accType");
        if (startType == 10000) {
            Logger2.logDebug("initData（）: 登录");
            startLoginAuth(activity);
        } else if (inGameAuth && startType == 10001) {
            Logger2.logDebug("initData（）: 支付--认证后状态改变");
            startLoginAuth(activity);
        } else if (startType == 10001) {
            Logger2.logDebug("initData（）: 支付");
            startPayAuth(activity);
        } else {
            Logger2.logDebug("initData（）: 其他默认放行");
            view.closeView();
        }
    }

    //-----------------登录认证----------------
    public final void startLoginAuth(final Activity activity) {
        // The token reply comes back to the LoginAuthCallback bound to this flow and activity; the
        // returned string is only shown as a message.
        String url = AuthNetworkApi.SingletonHolder.INSTANCE.requestTokenInfo(activity, sdkType, accType, orderId, token, deviceId, new LoginAuthCallback(this, activity));
        view.showMessage(url);
    }

    /**
     * 检测登录认证
     */
    public final void checkLoginAuth(TokenInfo tokenInfo, int age, Activity activity) {
        // Face verification counts as enabled only when both the app id and the licence are
        // stored; every passing branch below checks this pair.
        String faceVerifyAppId = (String) AuthPreferenceStore.InstanceHolder.instance.getValue(activity, "face_verify_app_id", "");
        String faceVerifyKeyLicence = (String) AuthPreferenceStore.InstanceHolder.instance.getValue(activity, "face_verify_key_licence", "");
        int loginTimeLimit = AuthPreferenceStore.InstanceHolder.instance.getAllowedHour(activity);
        // The minor rules apply only when the allowed hour is below 25; a larger value switches
        // the time limit off and the player is treated like an adult.
        if (age > 0 && (age < 18) && loginTimeLimit < 25) {
            int minorSwitch = AuthPreferenceStore.InstanceHolder.instance.getNoUnder(activity);
            Logger2.logDebug("loginAuthStart() 未成年开关:" + minorSwitch);
            if (minorSwitch != 0) {
                showNonageTip(activity);
                return;
            }
            // A pay start hands minors to the pay check before the age and hour rules.
            if (startType == 10001) {
                Logger2.logDebug(" checkIsPayContinue Pay start()");
                startPayAuth(activity);
                return;
            }
            int underAge = AuthPreferenceStore.InstanceHolder.instance.getUnderAge(activity);
            Logger2.logDebug(" underAge：" + underAge);
            // Minors younger than the stored threshold are refused; with underAge 12, an age of 11
            // gets the first nonage tip.
            if (age < underAge) {
                showNonageTip(activity);
                return;
            }
            int time = 0;
            int allowedDay = AuthPreferenceStore.InstanceHolder.instance.getAllowedDay(activity);
            Date newDate = new Date(tokenInfo.nowTime);
            Calendar c = Calendar.getInstance();
            c.setTime(newDate);
            // Calendar numbers the days from Sunday 1 to Saturday 7, in the default time zone.
            // Sunday is excluded explicitly because it would always be at most allowedDay.
            int dayForWeek = c.get(Calendar.DAY_OF_WEEK);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String nowDate = sdf.format(newDate);
            boolean isSetTime = false;
            // The do-while(false) lets break skip the hour check. A day from Monday to allowedDay
            // that is not in the pipe-separated opening_date list leaves isSetTime false, so no
            // time is granted.
            do {
                if (dayForWeek <= allowedDay && dayForWeek != Calendar.SUNDAY) {
                    String noticePeriodList = (String) AuthPreferenceStore.InstanceHolder.instance.getValue(activity, "opening_date", "");
                    Logger2.logInfo("白名单（节假日）日期列表:" + noticePeriodList);
                    if (TextUtils.isEmpty(noticePeriodList) || !(Arrays.asList(noticePeriodList.split("\\|")).contains(nowDate))) {
                        break;
                    }
                }
                // Time is granted only within the hour equal to loginTimeLimit, and only on a date
                // not in forbid_date.
                if (hour == loginTimeLimit) {
                    String noticePeriodList = (String) AuthPreferenceStore.InstanceHolder.instance.getValue(activity, "forbid_date", "");
                    Logger2.logInfo("黑名单日期列表:" + noticePeriodList);
                    if (TextUtils.isEmpty(noticePeriodList) || !(Arrays.asList(noticePeriodList.split("\\|")).contains(nowDate))) {
                        isSetTime = true;
                    }
                }
            } while (false);
            // Grants the minutes left in that hour. With allowedDay 6, loginTimeLimit 20 and a
            // Saturday not in forbid_date, at 20:15 the result is 60 - 15 = 45.
            if (isSetTime)
                time = 60 - minute;

            Logger2.logInfo("未成年可登录的游戏时长: " + time + " 分钟");
            if (time > 0) {
                //未成年且开启人脸识别
                if (!TextUtils.isEmpty(faceVerifyAppId) && !TextUtils.isEmpty(faceVerifyKeyLicence)) {
                    view.onAuthResult(listener, true, time);
                    return;
                } else {
                    Logger2.logInfo("跳过人脸识别");
                    view.closeView();
                    // Without face verification, the view closes and AuthUtils.startMinorTimer
                    // gets the listener and the minutes granted.
                    AuthUtils.startMinorTimer(listener, time);
                    return;
                }
            }
            //未成年且时长不够
            bundle.putString("tipTv", activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_nonage_tip02")));
            view.onAuthError(30001, bundle);
            return;
        }
        //非未成年或不受时间限制
        if (!TextUtils.isEmpty(faceVerifyAppId) && !TextUtils.isEmpty(faceVerifyKeyLicence)) {
            view.onAuthResult(listener, false, 0);
            return;
        }
        Logger2.logInfo("跳过人脸识别");
        view.closeView();
    }

    //未成年
    public final void showNonageTip(Activity activity) {
        bundle.putString("tipTv", activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_nonage_tip01")));
        view.onAuthError(30001, bundle);
    }

    public final void showAuthFailTip(TokenInfo tokenInfo, Activity activity) {
        //实名认证失败、修改提示
        if (tokenInfo.canModified == 0) {
            bundle.putString("tipTv", activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_fail_tip01")));
            view.onAuthError(20002, bundle);
        } else {
            bundle.putString("tipTv", activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_fail_tip02")));
            view.onAuthError(30001, bundle);
        }
    }


    //------------------支付认证-----------------
    public final void startPayAuth(final Activity activity) {
        Logger2.logDebug("payAuthStart start()");
        // A pay-check switch of 0 lets every payment through without a request.
        int payAuth = AuthPreferenceStore.InstanceHolder.instance.getPayAuth(activity);
        if (payAuth == 0) {
            Logger2.logDebug("payAuthStart payAuth 0");
            view.closeView();
            return;
        }
        // The order reply arrives in PayAuthCallback, which picks checkPayNoRealName or
        // handlePayUnderAge by age.
        String url = AuthNetworkApi.SingletonHolder.INSTANCE.requestOrderValidate(activity, sdkType, accType, userId, deviceId, price, orderId, new PayAuthCallback(this, activity));
        view.showMessage(url);
    }

    //检测支付未实名开关
    public final void checkPayNoRealName(Activity activity) {
        Logger2.logDebug("支付未实名判断开始");
        int payNoRealName = AuthPreferenceStore.InstanceHolder.instance.getPayNoRealName(activity);
        Logger2.logDebug("支付未实名开关 payNoRealName = " + payNoRealName);
        // Only the value 1 blocks a payer without a real-name record, with code 20004; any other
        // value lets the payment through.
        if (payNoRealName == 1) {
            bundle.putString("tipTv", activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_no_real_name_tip01")));
            view.onAuthError(20004, bundle);
        } else {
            view.closeView();
        }
    }

    //检测支付年龄限制 (未成年支付) status 1 通过
    public final void handlePayUnderAge(Activity activity, OrderValidate orderValidate) {
        Logger2.logDebug("未成年支付判断开始");
        int payNoUnder = AuthPreferenceStore.InstanceHolder.instance.getPayNoUnder(activity);
        Logger2.logDebug("未成年支付开关 payNoUnder = " + payNoUnder);
        //未成年支付开关关闭
        if (payNoUnder == 1) {
            ToastManager.showToast(activity, activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_pay_under_tip00")));
            view.onAuthStart();
            return;
        }
        //未成年支付开关开启--状态再判断
        if (payNoUnder == 2) {
            Logger2.logDebug("未成年支付,按年龄限制充值");
            if (orderValidate.status == 1) {
                view.closeView();
            } else {
                if (!TextUtils.isEmpty(orderValidate.message)) {
                    Logger2.logDebug("当前玩家不符合支付条件:" + orderValidate.message);
                    ToastManager.showToast(activity, orderValidate.message);
                }
                view.onAuthStart();
            }
        } else {
            view.closeView();
        }
    }

}
