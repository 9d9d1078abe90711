/*
 * Regroups an EditText's text into four-character blocks separated by spaces as the user types.
 * beforeTextChanged clears the shared buffer and counts the old spaces, onTextChanged copies the
 * new text and decides whether to reformat, and afterTextChanged rebuilds the spacing, writes it
 * back and moves the cursor past any added spaces.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberFormatWatcher implements TextWatcher {
    final GameCardFragment fragment;
    final EditText editText;
    final int maxLength;
    private StringBuffer textBuffer;
    private char[] formattedChars;
    int previousLength = 0, currentLength = 0;
    boolean isFormatting = false;
    int cursorPosition = 0;
    int spaceCount;
    CardNumberFormatWatcher(GameCardFragment fragment, EditText editText, int maxLength) {
        this.fragment = fragment;
        this.editText = editText;
        this.maxLength = maxLength;
        textBuffer = new StringBuffer();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            cursorPosition = editText.getSelectionEnd();
            // 删除原来的空格
            int i = 0;
            while (i < textBuffer.length()) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                    continue;
                }
                i++;
            }
            // 增加新的空格
            int newSpaceCount = 0;
            for (int j = 0; j < textBuffer.length(); j++) {
                // Positions refer to the growing buffer, so each later slot already allows for
                // earlier spaces: "123456789" becomes "1234 56789" at j=4, then "1234 5678 9" at
                // j=9.
                if (j == 4 || j == 9 || j == 14 || j == 19 || j == 24) {
                    textBuffer.insert(j, ' ');
                    newSpaceCount++;
                }
            }
            // 调整光标位置
            if (newSpaceCount > spaceCount) {
                cursorPosition += newSpaceCount - spaceCount;
            }
            formattedChars = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), formattedChars, 0);
            String formatted = textBuffer.toString();
            if (cursorPosition > formatted.length()) {
                cursorPosition = formatted.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // setText re-enters this watcher; because isFormatting is still true, onTextChanged
            // clears it and the nested afterTextChanged does nothing.
            editText.setText(formatted);
            if (formatted.length() <= maxLength) {
                Selection.setSelection(editText.getText(), cursorPosition);
            }
            isFormatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        textBuffer.append(s.toString());
        // Text under four characters or with unchanged length is left alone; a call arriving while
        // isFormatting is set is the watcher's own setText, so it resets the flag instead of
        // reformatting.
        if (currentLength == previousLength || currentLength <= 3 || isFormatting) {
            isFormatting = false;
        } else {
            isFormatting = true;
        }
    }
}
