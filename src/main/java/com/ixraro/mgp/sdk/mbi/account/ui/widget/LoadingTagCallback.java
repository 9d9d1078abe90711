/*
 * Loading listener that only carries a tag string fixed at construction.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment;

final class LoadingTagCallback implements LoadingDialogFragment.LoadingListener{
    final String tag;
    LoadingTagCallback(String tag) {
        this.tag = tag;
    }
}
