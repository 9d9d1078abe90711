/*
 * When run, this Runnable forwards a currency request's id, tag and single item to the owner's
 * plugin dispatcher. The dispatcher is read at run time.
 */
package com.ixraro.mgp.sdk.platform.core;

class CurrencyReqTask implements Runnable {
    final PlatformImpl own;
    final String reqId, reqTag, reqItem;

    CurrencyReqTask(PlatformImpl own, String reqId, String reqTag, String reqItem) {
        this.own = own;
        this.reqId = reqId;
        this.reqTag = reqTag;
        this.reqItem = reqItem;
    }

    @Override
    public void run() {
        own.pluginDispatcher.currencyReqMet(reqId, reqTag, reqItem);
    }
}
