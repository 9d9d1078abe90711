package com.ixraro.mgp.sdk.mbi.payment.way.impl;

/**
 * WeChat app pay for the small-amount channel (p00011): the same order, sign and pay steps as WeixinPayWay.
 */
public class WeixinSmallAmountPayWay extends WeixinPayWay {
}
