/*
 * Click handler that forwards to the PrivacyDialog's agreeListener as read at click time, and does
 * nothing while it is null.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

class PrivacyClickDelegate implements View.OnClickListener{
    final PrivacyDialog owner;

    PrivacyClickDelegate(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.agreeListener != null) {
            owner.agreeListener.onClick(v);
        }
    }
}
