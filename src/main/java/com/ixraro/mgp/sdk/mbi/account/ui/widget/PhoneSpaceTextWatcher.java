/*
 * Keeps phone input formatted as digit groups of 3, 4 and 4 separated by single spaces.
 * onTextChanged stores each edit's start, removed count and inserted count on the edit text.
 * afterTextChanged then decides whether to reformat, rebuilds the whole text from its digits, and
 * repositions the cursor for pastes and mid-text edits.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneSpaceTextWatcher implements TextWatcher {
    final PhoneInputWithSpaceEditText editText;

    PhoneSpaceTextWatcher(PhoneInputWithSpaceEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        // True when the edit ends before the end of the text, for example a digit typed between
        // other digits.
        boolean cursorInMiddle = editText.cursorStart + editText.changeCount < s.length();
        boolean needScan = cursorInMiddle || editText.shouldInsertSpace(s.length());// 光标在末尾
        // A paste or any multi-character insert always rescans, since it can cross group
        // boundaries.
        needScan = needScan || editText.changeCount > 1;
        if (!needScan) {
            return;
        }

        String origin = s.toString().replace(" ", "");
        StringBuilder newCharsBuffer = new StringBuilder();

        int spaceCount = 0;
        for (int i = 0; i < origin.length(); i++) {
            newCharsBuffer.append(origin.charAt(i));

            // i + 2 + spaceCount is the 1-based slot after the character just appended; typing the
            // fourth digit of 1381 gives 138 1.
            if (editText.shouldInsertSpace(i + 2 + spaceCount)) {
                newCharsBuffer.append(" ");
                spaceCount++;
            }
        }

        // Detached during the replace so the rewrite does not re-enter this watcher, then re-added
        // afterwards.
        editText.removeTextChangedListener(editText.spaceWatcher);
        s.replace(0, s.length(), newCharsBuffer);

        if (editText.changeCount > 1) {
            editText.setSelection(Math.min(s.length(), 13));
        } else if (cursorInMiddle) {
            adjustSelection(s);
        }
        editText.addTextChangedListener(editText.spaceWatcher);
    }

    private void adjustSelection(Editable s) {
        if (editText.changeCount == 0) {
            int newCursor = 0;
            // Deletion: in 138 1234, removing the 2 at index 5 gives start 5 and removed 1, which
            // puts the cursor at 5, just after the 1.
            if (editText.shouldInsertSpace(editText.cursorStart - editText.replacedCount + 1)) {
                newCursor = editText.cursorStart - editText.replacedCount;
            } else {
                newCursor = editText.cursorStart - editText.replacedCount + 1;
            }

            newCursor = Math.max(newCursor, 0);
            editText.setSelection(newCursor);
        } else {
            int newCursor = 0;
            // Insertion: typing 9 at index 5 of 138 1234 gives 138 1923 4, and the cursor goes to
            // 6, just after the 9.
            if (editText.shouldInsertSpace(editText.cursorStart - editText.replacedCount + editText.changeCount)) {
                newCursor =
                        editText.cursorStart + editText.changeCount - editText.replacedCount + 1;
            } else {
                newCursor = editText.cursorStart + editText.changeCount - editText.replacedCount;
            }

            newCursor = Math.min(newCursor, s.length());

            editText.setSelection(newCursor);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.cursorStart = start;
        editText.replacedCount = before;
        editText.changeCount = count;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
