/*
 * Parses the voucher check response down to its price field and leaves the rest of the handling to
 * PlainStringCallback. The order and pay channel ids are kept only for the debug log.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.volley.error.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the price left to pay once the voucher is applied.
 */
class VoucherValidateCallback extends PlainStringCallback {
    final String orderId;
    final String payChannelId;

    VoucherValidateCallback(PaymentNetworkClient client, String orderId, String payChannelId,
                            PaymentNetworkClient.PaymentCallback callback) {
        super(client, callback);
        this.orderId = orderId;
        this.payChannelId = payChannelId;
    }

    @Override
    public String onResultParser(Object tag, String body) throws ParseError {
        // The raw body is logged before parsing, so it appears even when parsing fails.
        Logger2.debugLog("voucher validate " + orderId + " for " + payChannelId + ": " + body);
        try {
            // A numeric price comes back as text, for example 5.5 gives "5.5". A missing price
            // throws, which becomes ParseError.
            return new JSONObject(body).getString("price");
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
