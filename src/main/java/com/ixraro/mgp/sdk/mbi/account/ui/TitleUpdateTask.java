/*
 * Runnable that sets the agreement fragment's localTextView to the given text, so the update can
 * be posted to the UI thread.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class TitleUpdateTask implements Runnable {
    final UserAgreementFragment fragment;
    final String text;

    TitleUpdateTask(UserAgreementFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.localTextView.setText(this.text);
    }
}
