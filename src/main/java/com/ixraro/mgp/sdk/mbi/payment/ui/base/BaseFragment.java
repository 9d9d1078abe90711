package com.ixraro.mgp.sdk.mbi.payment.ui.base;

import android.support.v4.app.Fragment;

/**
 * Base of the pages that CYPaymentActivity adds to its own layout with the support fragment manager.
 */
public class BaseFragment extends Fragment {
}
