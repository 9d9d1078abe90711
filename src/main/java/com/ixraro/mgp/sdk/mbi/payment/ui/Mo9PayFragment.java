package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;

/**
 * Pay page of a way that reports its own result: subclasses say what a result means and how loading ends.
 */
public abstract class Mo9PayFragment extends BaseFragment {

    public abstract void onPaymentResult(boolean success);

    public abstract void hideLoading();
}
