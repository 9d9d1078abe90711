/*
 * Appends one recharge-button record to rechargebut.log with the amount, product id, pay type and
 * order info. The two int fields become strings before orEmpty sees them, so an amount of 0 is
 * written as "0" by valueOf itself. orEmpty only changes a null or empty product id or order info
 * to "0".
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class RechargeButtonTask extends LogWriterTask {
    private final int rechargeAmount;
    private final String productId;
    private final int payType;
    private final String orderInfo;

    public RechargeButtonTask(Context context, AppConfig config,
                              int rechargeAmount, String productId, int payType, String orderInfo) {
        super(context, config);
        this.rechargeAmount = rechargeAmount;
        this.productId = productId;
        this.payType = payType;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "rechargebut.log");
        String payBtnLog = MbiUtils.getPayBtnContent(getConfig(),
                orEmpty(String.valueOf(rechargeAmount)), orEmpty(productId),
                orEmpty(String.valueOf(payType)), orEmpty(orderInfo));
        appendLine(logFile, payBtnLog);
        MbiLog.d("write PayBtn log finish:" + payBtnLog);
    }
}
