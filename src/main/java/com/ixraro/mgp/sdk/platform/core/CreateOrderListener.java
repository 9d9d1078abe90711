/*
 * Receives the result of the order creation request, then starts payment for the captured goods or
 * reports the failure along with the goods price.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class CreateOrderListener implements OnRequestListener<String> {
    final BaseGameSdk presenter;
    final GameInfo gameInfo;
    final Goods goods;

    CreateOrderListener(BaseGameSdk presenter, GameInfo gameInfo, Goods goods) {
        this.presenter = presenter;
        this.gameInfo = gameInfo;
        this.goods = goods;
    }

    /**
     * The CertificationPlugin path needs both a non-empty cyid and cysid and an available plugin;
     * otherwise the channel pay path gets the order and the goods object.
     */
    public void onSuccess(String order) {
        if (!TextUtils.isEmpty(this.gameInfo.getCyid()) && !TextUtils.isEmpty(this.gameInfo.getCysid()) && this.presenter.pluginAvailable("CertificationPlugin")) {
            PlatformLog.dd("certificationPay -> start");
            this.presenter.pluginDispatcher.currencyReqMet("CertificationPlugin", "certificationPay", order, this.goods.toJSONString());
        } else {
            PlatformLog.dd("channel pay -> start");
            this.presenter.pluginDispatcher.pay(order, this.goods);
        }

    }

    public void onFailed(String error) {
        this.presenter.channelHandle.createOrderFailed(error, this.goods.getGoodsPrice());
    }

    public void onFinish() {
    }
}
