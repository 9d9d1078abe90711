/*
 * A ScrollView for nesting inside another ScrollView set through setParent_scrollview. During a
 * gesture it stops the parent from intercepting touches, then hands scrolling back once its
 * content hits top or bottom. scrollTo brings a view into sight, and resume scrolls back by the
 * same amount.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

public class ScrollEditLayout extends ScrollView {

	/**
	 * Clamped distance the last scrollTo actually moved; resume reverses it and resets it to 0.
	 */
	private int pendingScroll = 0;// 偏移
	private Activity ac;
	private ScrollView parent_scrollview;

	/**
	 * Y of the previous touch event, compared with the current one to tell scroll direction.
	 */
	int last_y;

	public ScrollEditLayout(Context context) {
		super(context);
	}

	public ScrollEditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int getScrollRange() {
		int scrollRange = 0;
		if (getChildCount() > 0) {
			// Child height minus own height, floored at 0; e.g. child 900, view 600 gives 300.
			scrollRange = Math.max(0, getChildAt(0).getHeight() - getHeight());
		}
		return scrollRange;
	}

	private void setParentScrollAble(boolean flag) {
		// True lets the parent intercept touches again; false blocks it.
		parent_scrollview.requestDisallowInterceptTouchEvent(!flag);
	}

	public static void showSoftInput(Activity context, EditText edit) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (edit != null) {
			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parent_scrollview == null) {
			return super.onInterceptTouchEvent(ev);
		}
		// ACTION_DOWN records the start y and claims the gesture; ACTION_UP releases it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			last_y = (int) ev.getY();
			setParentScrollAble(false);
			return super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			setParentScrollAble(true);
		} else {
			ev.getAction();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		View contentView = getChildAt(0);
		if (parent_scrollview != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int scrollViewMeasuredHeight = contentView.getMeasuredHeight()
						- this.getMeasuredHeight();
				int scrollY = this.getScrollY();// 滚动距离
				int y = (int) event.getY();
				// Finger moving down scrolls toward the top; at scrollY 0 the parent takes over.
				if (last_y < y) {
					if (scrollY <= 0) {
						setParentScrollAble(true);
						return false;
					} else {
						setParentScrollAble(false);
					}
				} else if (last_y > y) {
					// Finger moving up: once scrollY reaches the content's extra height, the
					// parent takes over.
					if (scrollY >= scrollViewMeasuredHeight) {
						setParentScrollAble(true);
						return false;
					} else {
						setParentScrollAble(false);
					}
				} else if (editText != null) {
					// No vertical movement since the last event counts as a tap: focus editText
					// and show the keyboard. This needs setActivity to be called with
					// setEditText.
					editText.requestFocus();
					showSoftInput(ac, editText);
				}
				last_y = y;
			}
		}
		return super.onTouchEvent(event);
	}

	public void resume() {
		// Bounded by getScrollRange, so it cannot go past either end.
		overScrollBy(0, -pendingScroll, 0, getScrollY(), 0, getScrollRange(),
				0, 0, true);
		pendingScroll = 0;
	}

	int scrollMargin = 10;

	public void scrollTo(View view) {
		int scrollY = getScrollY();
		// E.g. view top 250 gives target 240; from scrollY 100 it asks to move 140. getTop is
		// relative to the view's own parent.
		int newTop = view.getTop() - scrollMargin;
		overScrollBy(0, newTop - scrollY, 0, getScrollY(), 0, getScrollRange(), 0,
				0, true);
		pendingScroll = getScrollY() - scrollY;
	}

	private EditText editText;

	public void setActivity(Activity ac) {
		this.ac = ac;
	}

	public void setEditText(EditText et) {
		this.editText = et;
	}

	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parent_scrollview = parent_scrollview;
	}
}
