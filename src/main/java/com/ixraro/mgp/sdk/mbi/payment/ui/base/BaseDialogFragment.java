/*
 * Abstract base for dialog fragments that have no title and cannot be cancelled, with the layout
 * and style looked up by resource name. onAttach stores the host activity, and onCreateView then
 * inflates the layout and calls initViews, initListeners, the loading-dialog setup and initData,
 * in that order. Clicks reach subclasses through onViewClick after the fast-click check, and
 * onDestroy closes any loading dialog still showing.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.ClickUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null when the loading dialog
     * is built.
     */
    public FragmentActivity activity;
    private View rootView;
    public LoadingDialog loadingDialog;

    protected abstract String getLayoutName();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract void onViewClick(View view);

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(activity);
    }

    /**
     * rootView exists only after inflation in onCreateView, so call this from initViews onward.
     */
    public View findViewByName(String idName) {
        return rootView.findViewById(ResourceUtil.getIdId(idName));
    }

    public String getStringByName(String idName) {
        // While detached this returns an empty string instead of resolving the resource.
        if (getActivity() != null) {
            return getString(ResourceUtil.getStringId(idName));
        }
        return "";
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Dismisses only while shown and attached, and logs any exception from the framework
        // instead of throwing it.
        if (isVisible() && isAdded()) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that follow the previous one within 500 ms
        if (!ClickUtils.isFastClick(500)) {
            onViewClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId("mgp_sdk_5_0_pay_fragment_style"));
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initLoadingDialog runs after initViews and initListeners, so loadingDialog is still null
        // in those two and first usable in initData.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getLayoutName()), null, false);
        initViews();
        initListeners();
        initLoadingDialog();
        initData();
        Logger2.debugLog("BaseDialogFragment onCreateView layoutId：" + getLayoutName());
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }
}
