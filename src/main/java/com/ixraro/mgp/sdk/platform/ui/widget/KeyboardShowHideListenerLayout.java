/*
 * Reports, on each measure pass, whether the soft keyboard looks open, then measures as a plain
 * LinearLayout. It takes the height offered by the parent and subtracts the bottom of the window's
 * visible frame. A gap above the fixed threshold counts as shown. The context must be an Activity.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 监听键盘显示与隐藏的LinearLayout.
 */
public class KeyboardShowHideListenerLayout extends LinearLayout {
	
	//软键盘高度差,超过该值认为键盘已显示，否则认为未显示,单位:px.
	private static final int DEFAULT_KEYBOARD_HEIGHT_DIFFERENCE = 128;
	
	//键盘显示与隐藏监听器.
	public interface KeyboardListener {
		public void onSoftKeyboardShown(boolean isShowing);
	}
	
	//键盘显示与隐藏监听器.
	private KeyboardListener keyboardListener;
	
	public KeyboardShowHideListenerLayout(Context context) {
		super(context);
	}
	
	public KeyboardShowHideListenerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置键盘显示与隐藏监听器.
	 * 
	 * @param listener 键盘显示与隐藏监听器.
	 */
	public void setKeyboardListener(KeyboardListener listener) {
		this.keyboardListener = listener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		//获取当前窗口实际的可视区域
		Activity act = (Activity) getContext();
		Rect r = new Rect();  
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);  
		// For example, a proposed height of 1920 with a visible bottom of 1200 gives 720, which is
		// above 128, so the keyboard counts as shown.
		int softKeyboardHeight = proposedheight - r.bottom;
		if(keyboardListener != null) {
			// The listener runs on every measure pass, not only when the state changes, so it may
			// get the same value many times.
			keyboardListener.onSoftKeyboardShown(softKeyboardHeight > DEFAULT_KEYBOARD_HEIGHT_DIFFERENCE);
		}
		
		// The keyboard check only reads values, so the normal LinearLayout measure still decides
		// the size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
