/*
 * An EditText that shows a 28dp delete icon at its right edge while it has focus and holds text,
 * and clears itself when that icon is tapped. It listens to its own focus and text changes and
 * keeps the focus state in a field, so text edits only toggle the icon while the view is focused.
 * On touch release it checks whether the touch landed on the icon area; if so it empties the text,
 * drops focus and hides the soft keyboard.
 */
package com.ixraro.mgp.sdk.mbi.cyoucommon.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class ClearEditText
  extends EditText
  implements View.OnFocusChangeListener, TextWatcher { private Drawable mClearDrawable;
  private boolean hasFocus;
  
  public ClearEditText(Context context) {
    this(context, null);
  }
  
  public ClearEditText(Context context, AttributeSet attrs)
  {
    // android.R.attr.editTextStyle
    this(context, attrs, 16842862);
  }
  
  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Both shorter constructors delegate here, so the icon and listeners are set up however the
    // view is created.
    init();
  }
  
  private void init()
  {
    this.mClearDrawable = getResources().getDrawable(getDrawable("mgp_sdk_common_delete_icon"));
    int size = PlatformUtils.dip2px(ActivityLifeCycleManager.getInstance().getLastActivity(), 28.0F);
    // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or the
    // icon would have no size.
    this.mClearDrawable.setBounds(0, 0, size, size);
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }
  
  /**
   * Looks up a drawable resource id by name in the package of the last tracked activity;
   * getIdentifier gives 0 when no such name exists.
   */
  public static int getDrawable(String name)
  {
    return ActivityLifeCycleManager.getInstance().getLastActivity().getApplicationContext().getResources().getIdentifier(
      name, "drawable", ActivityLifeCycleManager.getInstance().getLastActivity().getApplicationContext().getPackageName());
  }
  
  private void setClearIconVisible(boolean visible)
  {
    Drawable drawable = visible ? this.mClearDrawable : null;
    // Only the right slot (index 2) changes; the left, top and bottom drawables are passed back
    // unchanged.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    this.hasFocus = hasFocus;
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }
  
  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    // Without focus the icon stays hidden, even when text is set from code.
    if (this.hasFocus) {
      setClearIconVisible(text.length() > 0);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.mClearDrawable != null) {
      switch (event.getAction()) {
      // Action 1 is ACTION_UP, so the icon reacts to release, not to press.
      case 1: 
        // Clear the text when the touch is released on the clear icon
        int x = (int)event.getX();
        // A hit counts only between the inner edge of the right compound area and the right
        // padding: with width 300, total right padding 60 and padding 10, x must be 241 to 289.
        int inHorizontalRange = (x > getWidth() - getTotalPaddingRight()) && (x < getWidth() - getPaddingRight()) ? 1 : 0;
        int drawableHeight = this.mClearDrawable.getBounds().height();
        int y = (int)event.getY();
        // The icon is assumed to be vertically centred: with height 100 and icon height 56, top is
        // 22, so y must be 23 to 77.
        int top = (getHeight() - drawableHeight) / 2;
        int inVerticalRange = (y > top) && (y < top + drawableHeight) ? 1 : 0;
        if ((inVerticalRange != 0) && (inHorizontalRange != 0)) {
          getText().clear();
          // Clearing the text already hides the icon through onTextChanged; dropping focus then
          // also runs onFocusChange(false).
          clearFocus();
          hideKeyboard();
        }
        break;
      }
    }
    // The event is always passed on, so normal cursor and focus handling still happen.
    return super.onTouchEvent(event);
  }
  
  private void hideKeyboard()
  {
    InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService("input_method");
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }
  }
}
