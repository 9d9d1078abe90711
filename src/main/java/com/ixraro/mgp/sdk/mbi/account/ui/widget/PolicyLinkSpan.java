/*
 * Span that, when tapped, opens loginView.privacyUrl, read at click time, through
 * LoginIncludeView.intentSdkWeb.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PolicyLinkSpan extends ClickableSpan {
    final LoginIncludeView loginView;

    PolicyLinkSpan(LoginIncludeView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View widget) {
        LoginIncludeView.intentSdkWeb(loginView.privacyUrl);
    }

    /**
     * Empty and without a super call, so ClickableSpan's default link colour and underline are
     * never applied to the text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {}
}
