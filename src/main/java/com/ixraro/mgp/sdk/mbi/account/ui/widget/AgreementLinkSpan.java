/*
 * Span that, when tapped, opens loginView.userAgreementUrl, read at click time, through
 * LoginIncludeView.intentSdkWeb.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementLinkSpan extends ClickableSpan {
    final LoginIncludeView loginView;

    AgreementLinkSpan(LoginIncludeView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View widget) {
        LoginIncludeView.intentSdkWeb(loginView.userAgreementUrl);
    }

    /**
     * Empty and without a super call, so ClickableSpan's default link colour and underline are
     * never applied to the text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {}
}
