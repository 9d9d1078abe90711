/*
 * Hands each pay-result intent to CYMGWeixinPay and closes at once, whether the activity is new or
 * the intent is re-delivered.
 */
package com.pelritec.games.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.payment.way.weixin.CYMGWeixinPay;

/**
 * WeChat starts <applicationId>.wxapi.WXPayEntryActivity with the pay result; it goes on to CYMGWeixinPay.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CYMGWeixinPay.getInstance().handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result for any later reader.
        setIntent(intent);
        CYMGWeixinPay.getInstance().handleIntent(intent);
        finish();
    }
}
