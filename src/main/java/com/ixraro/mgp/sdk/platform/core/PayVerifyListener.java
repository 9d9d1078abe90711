/*
 * Reports payment verification results to a ChannelHandle and, when the request fails, re-sends
 * the same verification through RetryPayVerifyTask posted on this Handler.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.os.Handler;
import android.os.Message;

import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;

/**
 * As a Handler built with the no-argument constructor, it posts retries to the looper of the
 * thread that created it, so that thread needs a Looper.
 */
public class PayVerifyListener extends Handler implements OnRequestListener<Boolean> {
    /**
     * Starts at 1 and is never reset in this class, so one listener serves one order's retries.
     */
    private int retryCount = 1;
    private final ChannelHandle channelHandle;
    final String orderId;
    final String goodsId;
    final String userId;
    final double amount;

    public PayVerifyListener(ChannelHandle channelHandle, String orderId, String goodsId, String userId, double amount) {
        this.channelHandle = channelHandle;
        this.orderId = orderId;
        this.goodsId = goodsId;
        this.userId = userId;
        this.amount = amount;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
    }

    public void onSuccess(Boolean verified) {
        // A false result reports a failed verification.
        if (verified) {
            this.channelHandle.payVerifySuccess(this.goodsId, this.amount);
        } else {
            this.channelHandle.payVerifyFailed(this.goodsId, this.amount);
        }

    }

    public void onFailed(String error) {
        // Retry the verification twice with a growing delay before reporting failure
        if (this.retryCount > 2) {
            this.channelHandle.payVerifyFailed(this.goodsId, this.amount);
        } else {
            // The delay is 1000 * retryCount * 2 ms: 2 s after the first failure, 4 s after the
            // second; the third failure finds retryCount at 3 and reports payVerifyFailed.
            this.postDelayed(new RetryPayVerifyTask(this), (long)(1000 * this.retryCount * 2));
            ++this.retryCount;
        }
    }

    public void onFinish() {
    }
}
