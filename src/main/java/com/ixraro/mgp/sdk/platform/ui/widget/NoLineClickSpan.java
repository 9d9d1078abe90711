/*
 * Clickable span that draws its text in the link colour without underline; onClick is empty.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
	@Override
	public void onClick(View widget) {

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}
