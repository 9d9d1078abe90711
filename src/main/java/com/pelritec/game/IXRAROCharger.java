/*
 * Sends fixed-price purchases to IXRAROWrapper and answers unfixed-price purchases at once with
 * SGResult.unknown. The fixed-price result reaches the game later, through the saved payCallBack.
 */
package com.pelritec.game;

import android.content.Context;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGPayParam;
import com.pelritec.game.model.SGResult;

public class IXRAROCharger extends SGChargerCommon {

	@Override
	public void payUnFixed(Context ctx, SGPayParam param) {
		// can't support unWeigh pay.
		if (param.getPayCallback() != null) {
			param.getPayCallback().onPay(SGResult.unknown);
		}
	}

	/**
	 * Read by IXRAROWrapper's result callback. Each payFixed overwrites it, so only the latest
	 * purchase's callback gets answered.
	 */
	public static SGPayCallBackInf payCallBack;

	@Override
	public void payFixed(Context ctx, SGPayParam param) {
		payCallBack = param.getPayCallback();
		IXRAROWrapper.instance().pay(param.getItemId(), param.getItemCount(),
				param.getOrderId());
	}
}
