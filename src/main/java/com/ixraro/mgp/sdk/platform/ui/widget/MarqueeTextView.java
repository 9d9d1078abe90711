/*
 * A TextView whose isFocused always returns true, so TextView behaviour that waits for focus, such
 * as marquee scrolling, runs without the view holding real input focus.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	/**
	 * Only the reported focus state changes; real focus handling still goes through the framework.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context) {
		super(context);
	}

}
