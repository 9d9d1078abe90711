/*
 * Single-line input capped at 13 characters, which is 11 digits plus two spaces in 3-4-4 groups. A
 * PhoneSpaceTextWatcher keeps the spacing, and it records each edit's start and counts into the
 * three package fields here.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ixraro.mgp.sdk.mbi.cyoucommon.view.ClearEditText;

public class PhoneInputWithSpaceEditText extends ClearEditText {

    public PhoneInputWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PhoneInputWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PhoneInputWithSpaceEditText(Context context) {
        this(context,null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // initView runs after the field initialisers, so spaceWatcher is already built when it is
        // registered.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setSingleLine();
        addTextChangedListener(spaceWatcher);
    }

    private final int maxLength = 13;
    final TextWatcher spaceWatcher = new PhoneSpaceTextWatcher(this);

    int changeCount;
    int cursorStart;
    int replacedCount;

    // Digits are grouped 3-4-4; true for the 1-based positions that hold a separating space
    final boolean shouldInsertSpace(int endIndex) {
        // Worked values: 4 and 9 return true, while 3, 5 and 8 return false; 14 also passes, but
        // the 13-character limit keeps the text from reaching it.
        return endIndex >= 4 && (endIndex == 4 || (endIndex + 1) % 5 == 0);
    }
}
