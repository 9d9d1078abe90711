/*
 * Wraps a click listener so that after one accepted click, further clicks are dropped and logged
 * until ClickResetRunnable clears clickLocked 1000 ms later.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

public class SingleOnClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;
    boolean clickLocked = false;

    public SingleOnClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if(clickLocked) {
            AccountLog.e("重复点击，已拦截");
            return;
        }
        // Set before the delegate runs, so a click the delegate itself causes is rejected too.
        clickLocked = true;
        delegate.onClick(v);
        AccountLog.i("SingleOnClickListener，onClick()");
        v.postDelayed(new ClickResetRunnable(this), 1000);
    }
}
