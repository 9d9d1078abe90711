/*
 * Runnable that creates an order for its goods, using the presenter's gameInfo as it stands when
 * the task runs, not when it was built.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.bean.Goods;

class GoodsPayTask implements Runnable {
    final BaseGameSdk presenter;
    final Goods goods;

    GoodsPayTask(BaseGameSdk presenter, Goods goods) {
        this.presenter = presenter;
        this.goods = goods;
    }

    public void run() {
        this.presenter.createOrder(this.goods, this.presenter.gameInfo);
    }
}
