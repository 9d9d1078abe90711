/*
 * Shows one voucher list page, of type 0 or 1 from its arguments, that loads lazily: data is
 * requested only once the view exists and the page is visible, by whichever of onCreateView and
 * setUserVisibleHint sees both conditions. setupAdapter builds an empty list and adapter and fires
 * the first request. Later pages come from the bottom listener, refreshes from the drop-down
 * listener, and retries from the error view's button. Package-private fields such as page,
 * vouchers, loading and dataLoaded are shared with those listener classes, which update them when
 * a response or timeout arrives.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.adapter.VoucherListAdapter;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutProgressDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherFragment extends BaseDialogFragment  {

    //页面类型
    private int viewType = 0;
    //页数
    int page = 1;
    //每页条数
    private int pageSize = 10;
    //令牌
    private String token = "";

    List<MyVoucher> vouchers;
    /**
     * Guards against overlapping requests; set in requestVouchers and cleared by both outcomes of
     * the request listener.
     */
    boolean loading;

    LinearLayout contentLayout;
    TimeoutProgressDialog loadingDialog;
    MGPDropDownListView listView;
    NetErrorView netErrorView;
    private TextView emptyText;
    private Button retryButton;

    VoucherListAdapter adapter;
    private boolean viewCreated = false;
    /**
     * Set only by a successful response, so a failed first load lets the page load again the next
     * time it becomes visible.
     */
    boolean dataLoaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //取出Bundle中保存的数据，将数据赋值到定义的变量中
            token = getArguments().getString("token");
            viewType = getArguments().getInt("viewType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_3_0_fragment_myvoucher"), container, false);
        listView = view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_lv"));
        contentLayout = view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_ll"));
        loadingDialog = new TimeoutProgressDialog(getContext());
        emptyText = view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_empty_tv"));
        netErrorView = view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_net_error"));
        retryButton = netErrorView.findViewById(ResourcesUtil.getId("mgp_net_error_refresh_btn_id"));
        retryButton.setOnClickListener(new VoucherRefreshListener(this));

        viewCreated = true;
        bindListeners();
        // Covers a page that is already visible when its view is built, where setUserVisibleHint
        // ran before the view existed.
        if (getUserVisibleHint() && !dataLoaded) {
            setupAdapter();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断是否在当前Fragment
        if (getUserVisibleHint() && !dataLoaded && viewCreated) {
            setupAdapter();
        }
    }

    private void bindListeners() {
        listView.setOnBottomListener(new VoucherBottomListener(this));
        listView.setOnDropDownListener(new MyVoucherDropDownListener(this));

        loadingDialog.setCancelable(false);
        loadingDialog.setTimeout(10, new MyVoucherTimeoutListener(this));
    }

    public static MyVoucherFragment newInstance(String token, int viewType) {
        MyVoucherFragment myVoucherFragment = new MyVoucherFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putInt("viewType", viewType);
        myVoucherFragment.setArguments(args);
        return myVoucherFragment;
    }

    /**
     * Every call replaces vouchers and the adapter, so loading starts again from an empty list.
     */
    private void setupAdapter() {
        if (viewType == 0) {
            emptyText.setText(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_null")));
        } else if (viewType == 1) {
            emptyText.setText(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_used_null")));
        }

        vouchers = new ArrayList<>();
        adapter = new VoucherListAdapter(getContext(), vouchers, viewType);
        listView.setAdapter(adapter);

        requestVouchers(true);
    }

    /**
     * vouchers must be non-null here, so setupAdapter has to have run first; drop is passed on as
     * the listener's refresh flag.
     */
    void requestVouchers(boolean drop) {
        if (loading) {
            AccountLog.e("requestVouchersListDatas ing");
            return;
        }

        AccountLog.d("requestVouchersListDatas");
        loading = true;
        // The blocking dialog appears only while nothing is shown yet; later page loads rely on
        // the list's own footer instead.
        if (vouchers.size() == 0) {
            TimeoutProgressDialog.showDialog(loadingDialog);
        }

        CyNetwork.getInstance().requestMyVouchersListData(viewType, token, page, pageSize, new MyVoucherRequestListener(this, drop));
    }

}
