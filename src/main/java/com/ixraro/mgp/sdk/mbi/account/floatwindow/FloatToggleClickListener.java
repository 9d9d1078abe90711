/*
 * Toggles the float menu on an icon click. Clicks are ignored while the button is hidden;
 * otherwise an open menu spins and collapses, and a closed one flips and expands.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

class FloatToggleClickListener implements View.OnClickListener {
    final FloatConfigRequestListener owner;
    FloatToggleClickListener(FloatConfigRequestListener requestlistener) {
        owner = requestlistener;
    }

    @Override
    public void onClick(View view) {
        if (owner.window.hidden) {
            return;
        }
        if (owner.window.expanded) {
            owner.window.spinIcon();
            owner.window.collapseToEdge();
        } else {
            owner.window.flipIcon();
            owner.window.expandFromEdge();
        }
    }
}
