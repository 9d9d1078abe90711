/*
 * Callback interface for SDK outcomes: init, login, account switch, payment, pay verification,
 * loading the goods list, and exit. Login and switch success pass a Bundle, pay results pass the
 * order id with a Goods, and verification results pass the order id with a double amount.
 */
package com.ixraro.mgp.sdk.platform.plugin.interfaces;

import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;

public interface CurrentcyPlugin {
    void initSuccess();

    void initFailed();

    void loginSuccess(Bundle data);

    void loginFailed();

    void loginCancel();

    void switchUserSuccess(Bundle data);

    /**
     * 切换帐户失败或者取消操作触发的回调
     */
    void switchUserFailed();

    void paySuccess(String mOrderId, Goods goodsId);

    void payFailed(String mOrderId, Goods goodsId);

    void payCancel(String mOrderId, Goods goodsId);

    void payVerifySuccess(String mOrderId, double mAmount);

    void payVerifyFailed(String mOrderId, double mAmount);

    void goodsDataSuccess(GoodsList list);

    void goodsDataFailed();

    void exitShowGameDialog();

    void exitGame();

}
