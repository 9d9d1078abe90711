/*
 * Handles the reply to the goods list request that PlatformImpl.goodsData sends. On success it
 * rebuilds both of the owner's goods maps and passes the list to the channel handle. On failure it
 * logs the error and reports goodsFailed.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class GoodsListListener implements OnRequestListener<GoodsList> {
    final PlatformImpl owner;

    GoodsListListener(PlatformImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GoodsList goodsList) {
        // Both maps are cleared before filling, so goods missing from the new list disappear. If a
        // goods id repeats, the later entry overwrites the earlier one.
        owner.goodsMap.clear();
        owner.wilfulGoodsMap.clear();
        for (Goods goodsInfo : goodsList.getData()) {
            owner.goodsMap.put(goodsInfo.getGoodsId(), goodsInfo);
            // Type-3 goods are put in wilfulGoodsMap as well as in goodsMap.
            if (3 == goodsInfo.getType()) {
                owner.wilfulGoodsMap.put(goodsInfo.getGoodsId(), goodsInfo);
            }
        }
        owner.channelHandle.goodsSuccess(goodsList);
    }

    @Override
    public void onFailed(String err) {
        PlatformLog.ee(err);
        owner.channelHandle.goodsFailed();
    }

    @Override
    public void onFinish() {

    }
}
