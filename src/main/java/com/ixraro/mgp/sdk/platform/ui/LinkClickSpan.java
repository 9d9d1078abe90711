/*
 * Clickable text span for one link in the PrivacyDialog text. A click logs the link's 1-based
 * number and passes its 0-based index, its text and the item list to the owner's onLinkClicked.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

import com.ixraro.mgp.sdk.platform.ui.widget.NoLineClickSpan;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.List;

class LinkClickSpan extends NoLineClickSpan {
    final PrivacyDialog owner;

    final int index;

    final String text;

    final List items;

    LinkClickSpan(PrivacyDialog owner, int index, String text, List items) {
        this.owner = owner;
        this.index = index;
        this.text = text;
        this.items = items;
    }

    @Override
    public void onClick(View widget) {
        PlatformLog.e("隐私协议->", "用户点击了链接" + (index + 1));
        owner.onLinkClicked(index, text, items);
    }
}
