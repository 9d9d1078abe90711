/*
 * Handles the reply to AuthFlow's order-check request and picks the next step by the returned age.
 * A request failure calls the view's onAuthStart instead of closing it, unlike the login callback.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;

public class PayAuthCallback implements AuthNetworkApi.ResultCallback {

    public final AuthFlow flow;
    public final Activity activity;

    public PayAuthCallback(AuthFlow flow, Activity activity) {
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OrderValidate orderValidate = (OrderValidate) result;
        Logger2.logDebug("payAuthStart result = " + orderValidate);
        flow.view.hideLoading();
        int age = orderValidate.age;
        // Age 0 means no real-name record and 1 to 17 goes to the under-age switch. An age of 18
        // or more, or a negative age, lets the payment through.
        if (age == 0) {
            flow.checkPayNoRealName(activity);
        } else if (age > 0 && age < 18) {
            flow.handlePayUnderAge(activity, orderValidate);
        } else {
            Logger2.logDebug("payAuthStart finishContinue ");
            flow.view.closeView();
        }
    }

    @Override
    public void onFailed(String msg) {
        Logger2.logDebug("payAuthStart onFailed : " + msg);
        flow.view.hideLoading();
        flow.view.onAuthStart();
    }

    @Override
    public void onFinish() {
        flow.view.hideLoading();
    }
}
