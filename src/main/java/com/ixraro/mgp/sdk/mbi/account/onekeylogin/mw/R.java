package com.ixraro.mgp.sdk.mbi.account.onekeylogin.mw;

public final class R {
	private R() {
	}
}
