/*
 * Full-screen dialog showing pay history as a paged list with pull-to-refresh and load-more.
 * onCreate builds the view, creates the row list and adapter, and requests page 1. The listener
 * classes in this package call back into requestOrderList and share the package-private fields.
 * The requesting flag allows one page request at a time, and on API 26+ window insets drive the
 * notch layout.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.ui.adapter.OrderListAdapter;
import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;
import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;
import com.ixraro.mgp.sdk.platform.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.platform.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录弹窗
 *
 */
public class PayHistoryDialog extends Dialog implements View.OnClickListener {

    MGPDropDownListView listView;

    LinearLayout emptyLayout;

    NetErrorView netErrorView;

    WaitingDialog waitingDialog;

    /**
     * Next page to request, 1-based; OrderRequestListener increments it after each successful
     * page, and the refresh paths reset it to 1.
     */
    int pageIndex = 1;

    /**
     * The same list instance is given to the adapter and mutated by OrderRequestListener, so it
     * must exist before any request is made.
     */
    List<OrderItem> orderItems;

    TextView lineView;

    OrderListAdapter adapter;

    /**
     * 正在请求充值记录的标识
     */
    boolean requesting;

    private ImageView emptyImage;

    private TextView emptyText;

    /**
     * 标题栏
     */
    private View titleView;

    /**
     * 标题栏中间的标题标签
     */
    private TextView titleText;

    /**
     * 标题栏左侧返回按钮
     */
    private ImageButton backButton;

    private Button refreshBtn;

    private final GameInfo gameInfo;

    /**
     * Looks up the dialog style by resource name, then has NotchUtil hide the bottom UI menu for
     * this dialog and switch the context to full screen.
     */
    public PayHistoryDialog(Context context, GameInfo gameInfo) {
        super(context, ResourcesUtil.getStyle("mgp_sdk_4_0_dialog_fragment_navigationBarColor_style"));
        this.gameInfo = gameInfo;
        NotchUtil.hideBottomUIMenuForDialog(this);
        NotchUtil.fullScreen(context);
    }

    /**
     * Dispatches by view id: the net-error refresh button reloads page 1 as a refresh, the title
     * back button dismisses the dialog, and the right title button dials the service number.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == netErrorView.getRefreshBtnId()) {
            pageIndex = 1;
            requestOrderList(pageIndex, true);
        } else if (v.getId() == ResourcesUtil.getId("mgp_title_left_ibtn")) {
            dismiss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_title_right_imgbtn")) {
            // startActivity throws when no app handles ACTION_DIAL, so the error is shown as a
            // toast and logged.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getContext().getString(ResourcesUtil.getString("mgp_onlineserver_feedback_server_tel"))));
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_onlineserver_feedback_server_tel_error")));
                PlatformLog.e(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //Android P设备适配异型屏
        NotchUtil.setDialogAndroidP(this);
        setContentView(onCreateView());
    }

    /**
     * ResourcesUtil.init runs before any lookup by name. The views are found before initData,
     * which sets the title, attaches the adapter and sends the first request, and before
     * bindListeners.
     */
    public View onCreateView() {
        ResourcesUtil.init(getContext());
        View view = LayoutInflater.from(getContext()).inflate(ResourcesUtil.getLayout("mgp_charge_recorder"), null, false);
        listView = view.findViewById(ResourcesUtil.getId("mgp_charge_recorder_lv"));
        emptyLayout = view.findViewById(ResourcesUtil.getId("mgp_charge_empty_ll"));
        waitingDialog = new WaitingDialog(getContext());
        lineView = view.findViewById(ResourcesUtil.getId("mgp_charge_recorder_line"));
        emptyText = view.findViewById(ResourcesUtil.getId("mgp_charge_recorder_empty_ll"));
        emptyImage = view.findViewById(ResourcesUtil.getId("mgp_charge_recorder_empty_iv"));
        netErrorView = view.findViewById(ResourcesUtil.getId("mgp_charge_recorder_net_error"));
        refreshBtn = netErrorView.getRefreshBtn();

        titleView = view.findViewById(ResourcesUtil.getId("payment_title"));
        backButton = titleView.findViewById(ResourcesUtil.getId("mgp_title_left_ibtn"));
        titleText = titleView.findViewById(ResourcesUtil.getId("mgp_title_tv"));

        //列表禁用滚动条
        listView.setVerticalScrollBarEnabled(false);

        //设置标题高度
        NotchUtil.setTitleViewHeight(getContext(), titleView);
        NotchUtil.setTitleLeftButtonMargins(getContext(), backButton, 60, 40);

        // Notch inset handling is attached only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listView.setOnApplyWindowInsetsListener(new NotchInsetsListener(this));
        }

        initData();
        bindListeners();

        return view;
    }

    /**
     * Requests one page of 10 orders from NetCenter. A call made while another request is in
     * flight is logged and dropped, and only OrderRequestListener clears the flag. The waiting
     * dialog appears only while no rows are loaded, so refreshing a filled list relies on the
     * list's own indicators.
     */
    public void requestOrderList(int pageIndex, final boolean isDropDown) {
        if (requesting) {
            PlatformLog.e("正在查询充值记录中...请稍后再试");
            return;
        }
        PlatformLog.d("开始查询充值记录");
        requesting = true;
        if (orderItems.size() == 0) {
            WaitingDialog.showWaitingDialog(waitingDialog);
        }
        NetCenter.getInstance().requestBuyHistory(gameInfo, pageIndex, 10, new OrderRequestListener(this, isDropDown));
    }

    protected void bindListeners() {
        listView.setOnBottomListener(new BottomLoadListener(this));
        listView.setOnDropDownListener(new DropDownListener(this));
        refreshBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Creates the shared row list before the first requestOrderList, which reads its size.
     */
    protected void initData() {
        orderItems = new ArrayList<OrderItem>();
        adapter = new OrderListAdapter(getContext(), orderItems);
        listView.setAdapter(adapter);

        titleText.setText(ResourcesUtil.getString("mgp_payment_tv_payrecord"));

        requestOrderList(pageIndex, false);
    }

    /**
     * 异形屏分割线布局适配
     */
    final void applyNotchLayout(final Context context, final TextView view, final WindowInsets insets) {
        // Only landscape notch screens get new params: a divider 1 dp wide at full height. On API
        // 28+ with non-null insets, the left margin is the cutout's safe left inset plus the
        // converted 55, set only when the cutout reports bounding rects. Otherwise the margin is
        // the status bar height plus that value. For example, an inset of 80px and a converted
        // 110px give a margin of 190px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && NotchUtil.getScreenType(context)) {
            int statusBarHeight = PlatformUtils.getStatusBarHeightPX(context);
            int lineLeftMargin = PlatformUtils.dip2px(context, 55.0F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    PlatformUtils.dip2px(context, 1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects != null & rects.size() > 0) {
                        lp.setMargins(cutout.getSafeInsetLeft() + lineLeftMargin, 0, 0, 0);
                    }
                }
            } else {
                lp.setMargins(statusBarHeight + lineLeftMargin, 0, 0, 0);
            }
            view.setLayoutParams(lp);
        }
    }
}
