/*
 * When run, this Runnable forwards a currency request's id, tag and item array to the owner's
 * plugin dispatcher. The dispatcher is read at run time.
 */
package com.ixraro.mgp.sdk.platform.core;

class CurrencyReqArrayTask implements Runnable {
    final PlatformImpl own;
    final String reqId, reqTag;
    final String[] reqItems;

    CurrencyReqArrayTask(PlatformImpl own, String reqId, String reqTag, String[] reqItems) {
        this.own = own;
        this.reqId = reqId;
        this.reqTag = reqTag;
        this.reqItems = reqItems;
    }

    @Override
    public void run() {
        own.pluginDispatcher.currencyReqMet(reqId, reqTag, reqItems);
    }
}
