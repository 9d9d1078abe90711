/*
 * Click handler for PrivacyDialog that opens a TipDialog wired to the owner's cancel listener.
 * When the owner has no context, it first stores the last activity tracked by
 * ActivityLifeCycleManager.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

class DialogOpenListener implements View.OnClickListener{
    final PrivacyDialog owner;

    DialogOpenListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.context == null) {
            owner.context = ActivityLifeCycleManager.getInstance().getLastActivity();
        }
        new TipDialog(owner.context).
                setCancelListener(owner.cancelListener).
                show();
    }
}
