/*
 * Reformats an EditText's text into groups of 3, 4 and 4 characters separated by spaces as the
 * user types. beforeTextChanged records the old length and space count and clears the buffer,
 * onTextChanged copies the new text in and decides whether to format, and afterTextChanged
 * rebuilds the spaced string, writes it back and moves the cursor, so the callbacks depend on that
 * order.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class PhoneNumberTextWatcher implements TextWatcher {

    int previousLength;
    int currentLength;
    boolean shouldFormat;
    int cursorPosition;
    /**
     * Only decides whether the cursor is restored after formatting; the input is not cut to this
     * length.
     */
    final int maxLength;

    /**
     * Holds a copy of the new text; only spaces are removed before reformatting, other characters
     * are kept.
     */
    private final StringBuffer digitBuffer;
    int spaceCount;
    final EditText editText;

    PhoneNumberTextWatcher(EditText editText,int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        previousLength = 0;
        currentLength = 0;
        shouldFormat = false;
        cursorPosition = 0;
        digitBuffer = new StringBuffer(0);
        spaceCount = 0;
    }

    /**
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    public void afterTextChanged(Editable s) {

        if (shouldFormat) {

            // 空格的位置，3，8
            int[] spaceIndex = new int[]{3, 8};

            cursorPosition = editText.getSelectionEnd();

            // 去除数字中的空格
            for (int i = 0; i < digitBuffer.length();) {
                if (digitBuffer.charAt(i) == ' ') {
                    digitBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            // 计算添加的空格数量
            int newSpacesCount = 0;
            // 补充空格
            for (int i = 0; i < digitBuffer.length(); i++) {
                for (int j = 0; j < spaceIndex.length; j++) {
                    // Index 8 is checked after the first space is inserted, so "12345678901"
                    // becomes "123 45678901" and then "123 4567 8901", with two spaces added.
                    if (i == spaceIndex[j]) {
                        digitBuffer.insert(i, ' ');
                        newSpacesCount++;
                    }
                }
            }
            // 判断是添加还是减少了空格
            if (newSpacesCount > spaceCount) {
                // E.g. typing a fourth digit after "123": the old text had 0 spaces and "123 4"
                // has 1, so the cursor moves from 4 to 5.
                cursorPosition = cursorPosition + newSpacesCount - spaceCount;
            }

            char chars[] = new char[digitBuffer.length()];
            digitBuffer.getChars(0, digitBuffer.length(), chars, 0);
            String str = digitBuffer.toString();
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            // setText fires the callbacks again while shouldFormat is still true, so the nested
            // onTextChanged flips it to false and the nested afterTextChanged does nothing.
            editText.setText(str);
            if(str.length()<=maxLength)
            Selection.setSelection(editText.getText(), cursorPosition);
            shouldFormat = false;
        }
    }

    /**
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        // 缓存
        if (digitBuffer.length() > 0) {
            digitBuffer.delete(0, digitBuffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    /**
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        currentLength = s.length();
        // 将当前输入的数字全部缓存
        digitBuffer.append(s.toString());
        // There is nothing to space when the length did not change or the text is at most 2
        // characters, since the first space goes at index 3.
        if (currentLength == previousLength || currentLength <= 2) {
            shouldFormat = false;
            return;
        }

        // 格式化时 setText 引起的回调不再重复格式化
        if (!shouldFormat) {
            shouldFormat = true;
        } else {
            shouldFormat = false;
        }
    }

}
