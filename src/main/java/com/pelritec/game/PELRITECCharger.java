/*
 * Starts fixed-price purchases through PelriTecGameSDK and answers unfixed-price purchases at once
 * with SGResult.unknown. The game's pay parameters are copied into a PelriTecPayInfo. The result
 * arrives later through PELRITECWrapper's callback, not from this call.
 */
package com.pelritec.game;

import android.app.Activity;
import android.content.Context;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGPayParam;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.PelriTecGameSDK;
import com.pelritec.sdk.model.PelriTecPayInfo;

public class PELRITECCharger extends SGChargerCommon {

	/**
	 * Created lazily on the first instance() call and shared after that.
	 */
	private static PELRITECCharger uniqueInstance;
	public static SGPayCallBackInf payCallBack;

	public static PELRITECCharger instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new PELRITECCharger();
		}
		return uniqueInstance;
	}

	@Override
	public void payFixed(Context ctx, SGPayParam param) {
		// Saved for PELRITECWrapper's callback, which calls it on pay results 4 and -4. A later
		// payFixed replaces it.
		payCallBack = param.getPayCallback();
		PelriTecPayInfo payInfo = new PelriTecPayInfo();
		payInfo.setGoodsId(param.getItemId());
		payInfo.setGoodsName(param.getItemName());
		payInfo.setCount(param.getItemCount());
		// The amount from valueOfRMBFen is narrowed to an int with intValue before it is handed to
		// the SDK.
		payInfo.setMoney(param.getMoney().valueOfRMBFen().intValue());
		payInfo.setOrderId(param.getOrderId());
		payInfo.setCallbackUrl(param.getCallbackUrl());
		// ctx is cast to Activity, so any other Context type throws ClassCastException here.
		PelriTecGameSDK.getInstance().pay((Activity) ctx, payInfo);
	}

	@Override
	public void payUnFixed(Context ctx, SGPayParam param) {
		// can't support unWeigh pay.
		if (param.getPayCallback() != null) {
			param.getPayCallback().onPay(SGResult.unknown);
		}
	}
}
