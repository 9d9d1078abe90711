/*
 * Click handler that flips privacyCheckImage's selected state and copies the new value into
 * loginView.privacyChecked, keeping both in step.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class PrivacyCheckToggleAltListener implements View.OnClickListener{
    final LoginIncludeView loginView;

    PrivacyCheckToggleAltListener(LoginIncludeView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // The image's state, not privacyChecked, is read as the current value.
        boolean isSelected = !loginView.privacyCheckImage.isSelected();
        loginView.privacyCheckImage.setSelected(isSelected);
        loginView.privacyChecked = isSelected;
    }
}
