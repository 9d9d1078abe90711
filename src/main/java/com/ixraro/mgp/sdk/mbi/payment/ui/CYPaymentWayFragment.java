/*
 * Drives a payment cashier screen: onViewCreated reads account, order, goods item, config, token
 * and app key from the arguments, fills the order summary, then starts the payment-way query and,
 * if the stored switch is on, the voucher-count query. A grid tap goes through onPayWaySelected,
 * which maps the item's payment id to a PayWayAble and either pays at once via payWithWay or first
 * validates the voucher via getPayInfoByType. Network results return through callback objects
 * built with this fragment. The loading flag on CYPaymentActivity is shared state that blocks a
 * second selection while one is in progress.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.customView.CustomDialog;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.adapter.ActivityDialogAdapter;
import com.ixraro.mgp.sdk.mbi.payment.ui.adapter.PayWayAdapter;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.CustomGridview;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.ClickUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.PreferenceHelper;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.AliPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.CardPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.HuabeiPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.QqScanPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.QqWalletPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.QqYellowDiamondPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.UmpayPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinSmallAmountPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.ZhihuibaoPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Comparator;
import java.util.List;

/**
 * Acts as the listener for grid item taps and for clicks on the close text, the activity button
 * and the voucher row; onCreateView and onViewCreated register these.
 */
public class CYPaymentWayFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Switched to five columns in onViewCreated when the config reports landscape; otherwise it
     * keeps the column count from the layout.
     */
    private CustomGridview payWayGrid;
    private TextView closeView;//关闭按钮
    private TextView gameAccView;//游戏帐号
    private TextView gameNameView;//游戏名称
    private TextView goodsNameView;//商品名称
    private TextView goodsMoneyView;//商品金额
    private LinearLayout vouchersLayout;//优惠券布局

    /**
     * Opens actDialog, which initActDialog builds before any click can reach onClick.
     */
    ImageButton actButton;
    private Dialog actDialog;
    ActivityDialogAdapter actAdapter;
    ScrollView scrollView;

    PayWayAdapter payWayAdapter;
    /**
     * Created in onViewCreated before loadPayWays runs; both the payment-way query and voucher
     * validation show it and attach their own cancel listener to it.
     */
    LoadingDialog loadingDialog;

    /**支付方式列表*/
    List<PaymentWayItem> payWayItems = null;

    private String account;
    private String uid;
    private String orderId;
    /**
     * Must be present in the arguments; it supplies the landscape flag and the device and channel
     * ids sent with voucher validation.
     */
    private CyPayConfig payConfig;
    GoodsItem goodsItem;
    private String token;
    private String appKey;
    /**
     * Copied from goodsItem; sent as the price to voucher validation, passed as the order amount
     * to the voucher page, and shown in the voucher conflict dialog.
     */
    String goodsPrice;
    /**
     * Formatted into the no-coupon text by showVoucherUsed.
     */
    String orderAmount;

    TextView vouchersContentView;

    /**优惠券是否开启*/
    private boolean vouchersEnabled = false;

    /**
     * When wechatOrderId is non-empty and vouchers are on, onPayWaySelected compares the current
     * voucher code text with wechatOrderAmount and, on mismatch, shows the existing-order dialog
     * instead of paying.
     */
    String wechatOrderId;
    String wechatOrderAmount;
    /**验券号*/
    private String voucherCode;
    /**
     * Play the same role as the WeChat pair for the p00005 way; the channel9 pair does so for
     * p00009.
     */
    String channel5OrderId;
    String channel5OrderAmount;
    String channel9OrderId;
    String channel9OrderAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and views are found by resource name through ResourceUtil, so renaming a
        // resource means changing these strings as well as the ones compared in onClick.
        View view = inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_pay_cashier"), container, false);
        LinearLayout layout = view.findViewById(ResourceUtil.getIdId("mgp_sdk_2_0_pay_cashier_title_layout"));
        closeView = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_close_tv"));
        gameNameView = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_game_name"));
        gameAccView = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_game_acc"));
        goodsNameView = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_goods_name"));
        goodsMoneyView = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_goods_money"));
        payWayGrid = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_pay_way_gv"));
        actButton = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_act_ImageButton"));
        scrollView = view.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_game_scrollview"));

        vouchersLayout = view.findViewById(ResourceUtil.getIdId("mgp_pay_vouchers_ly"));
        vouchersContentView = view.findViewById(ResourceUtil.getIdId("mgp_pay_vouchers_content"));

        //设置标题栏的高度
        NotchUtil.setTitleViewHeight(getContext(), layout);
        //设置按钮的margin值
        NotchUtil.setTitleRightButtonMargins(getContext(), closeView, 30, 30);
        //处理滚动视图的窗口插入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only attached on API 26 and above; older devices get no inset handling for the
            // scroll view.
            scrollView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        }
        // onClick tells these three views apart by comparing v.getId() with ids looked up from the
        // same resource names.
        closeView.setOnClickListener(this);
        actButton.setOnClickListener(this);
        vouchersLayout.setOnClickListener(this);
        return view;
    }


    @Override
    public void onDestroy() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (null != actDialog) {
            actDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes into payWayAdapter, which is the grid's adapter.
        onPayWaySelected(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first so actDialog exists before actButton can be clicked.
        initActDialog();
        loadingDialog = new LoadingDialog(getActivity());
        payWayAdapter = new PayWayAdapter(getActivity());
        payWayGrid.setAdapter(payWayAdapter);
        payWayGrid.setOnItemClickListener(this);
        // getArguments() must be non-null and must carry goods_item and pay_config, because
        // goodsItem and payConfig are dereferenced a few lines below.
        account = getArguments().getString("account");
        uid = getArguments().getString("uid");
        orderId = getArguments().getString("order_id");
        goodsItem = (GoodsItem) getArguments().getSerializable("goods_item");
        payConfig = (CyPayConfig) getArguments().getSerializable("pay_config");
        token = getArguments().getString("token");
        appKey = getArguments().getString("appkey");
        goodsPrice = goodsItem.getGoods_price();

        if (payConfig.isLandscape()) {
            payWayGrid.setNumColumns(5);
        }
        //验券后支付跳转过来，默认设置已验券金额，以及优惠券内容
        if (getArguments().containsKey("payNewAmount")) {
            // The presence of payNewAmount also makes loadVouchers skip its count query, so this
            // text is not replaced by the loading text.
            String payNewAmount = getArguments().getString("payNewAmount");
            String content = getActivity().getString(ResourceUtil.getStringId("mgp_payment_vouchers_num_used_txt"), payNewAmount);
            vouchersContentView.setText(setTextColor(content, ResourceUtil.getColorId("mgp_sdk_2_0_c3")));
        }

        if (getArguments().containsKey("vouchersCode")) {
            // Carried into getPayInfoByType on payment and into the voucher page bundle on a
            // voucher-row click.
            voucherCode = getArguments().getString("vouchersCode");
        }
        // showOrderInfo depends on account and goodsItem, which are assigned above.
        showOrderInfo();
        loadPayWays();

        //获取优惠券开关
        loadVouchers();
    }

    /**
     * Colors the first run of digits and dots in content. For "Saved 12.5 off", the first digit is
     * at index 6, the dot keeps the run going, the space at index 10 sets end, and the span covers
     * "12.5". With no digit at all, start and end stay 0 and the span is empty.
     */
    final SpannableString setTextColor(String content, int color) {
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(color));
        boolean found = false;
        int start = 0;
        int end = 0;
        for (int i = 0; i < content.length(); i++) {
            if (Character.isDigit(content.charAt(i)) && !found) {
                found = true;
                start = i;
            } else if (found && content.charAt(i) != '.' && !Character.isDigit(content.charAt(i))) {
                end = i;
                break;
            }
        }
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the same color.
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    private void loadPayWays() {
        // The returned request handle is handed, with the fragment, to WayCancelCallback below;
        // the way list itself arrives in WayListCallback.
        String wayListRequest = PaymentNetworkClient.getInstance().queryPayWays(ClickUtils.getUid(getActivity()),
                new WayListCallback(this));
        if (loadingDialog != null) {
            // Shown only if not already visible, so overlapping requests share one dialog.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // Called outside the null check, so loadingDialog must already exist; onViewCreated
        // ensures this by creating it before calling loadPayWays.
        loadingDialog.setCancelListener(new WayCancelCallback(this, wayListRequest));
    }

    /*
     *  优惠券逻辑
     */
    private void loadVouchers() {
        //获取本地是否开启优惠券
        Object isVouchersEnabled = PreferenceHelper.getPreference(getActivity(), "vouchers_switch", false);
        // The preference defaults to false; a null result leaves vouchersEnabled at its initial
        // false.
        if (isVouchersEnabled != null) {
            vouchersEnabled = (boolean) isVouchersEnabled;
        }
        // When arriving with payNewAmount the row already shows the validated amount, so no count
        // query is made and the row is not made visible here.
        if (vouchersEnabled && !getArguments().containsKey("payNewAmount")) {//若优惠券开启则查询优惠券数量
            vouchersLayout.setVisibility(View.VISIBLE);
            vouchersContentView.setText(getActivity().getString(ResourceUtil.getStringId("mgp_loading")));
            // The count result is delivered to VoucherCountCallback with this fragment.
            PaymentNetworkClient.getInstance().queryVoucherCount(appKey, token, new VoucherCountCallback(this));
        }
    }

    private void showOrderInfo() {
        // An empty application name hides the game-name line rather than showing a blank label.
        if (TextUtils.isEmpty(PlatformUtils.getApplicationName(getActivity()))) {
            gameNameView.setVisibility(View.GONE);
        } else {
            String gameName = getActivity().getString(ResourceUtil.getStringId("mgp_sdk_2_0_pay_cashier_game_name_txt"), PlatformUtils.getApplicationName(getActivity()));
            gameNameView.setText(gameName);
        }

        if (TextUtils.isEmpty(account)) {
            gameAccView.setVisibility(View.GONE);
        } else {
            // Displays the account from its seventh character on, e.g. "abcdef123" shows "123";
            // account must be at least six characters long or substring throws.
            String acc = account.substring(6);
            String gameAccount = getActivity().getString(ResourceUtil.getStringId("mgp_sdk_2_0_pay_cashier_game_acc_txt"), acc);
            gameAccView.setText(gameAccount);
        }

        if (TextUtils.isEmpty(goodsItem.getGoods_name())) {
            goodsNameView.setVisibility(View.GONE);
        } else {
            String goodsName = getActivity().getString(ResourceUtil.getStringId("mgp_sdk_2_0_pay_cashier_goods_name_txt"), goodsItem.getGoods_name());
            goodsNameView.setText(goodsName);
        }

        if (TextUtils.isEmpty(goodsItem.getGoods_price())) {
            goodsMoneyView.setVisibility(View.GONE);
        } else {
            String money = getActivity().getString(ResourceUtil.getStringId("mgp_sdk_2_0_pay_cashier_charge_price_txt"), goodsItem.getGoods_price());
            // buildHighlightedPrice colors and enlarges the part after the full-width colon.
            goodsMoneyView.setText(buildHighlightedPrice(money, ResourceUtil.getColorId("mgp_sdk_2_0_c3")));

        }
    }

    //设置优惠券内容
    public void showVoucherUsed(String couponAmount, String couponCode) {
        // Both code and amount non-empty gives the used-voucher text with the amount; otherwise
        // the count text is formatted with orderAmount. voucherCode is replaced in both cases, so
        // an empty or null code is what the next validation sends.
        String content = "";
        if (!TextUtils.isEmpty(couponCode) && !TextUtils.isEmpty(couponAmount)) {//有券验券
            content = getActivity().getString(ResourceUtil.getStringId("mgp_payment_vouchers_num_used_txt"), couponAmount);
        } else {
            content = getActivity().getString(ResourceUtil.getStringId("mgp_payment_vouchers_num"), orderAmount);
        }
        voucherCode = couponCode;
        vouchersContentView.setText(setTextColor(content, ResourceUtil.getColorId("mgp_sdk_2_0_c3")));
    }


    /**
     * Shows a toast as a side effect when WeChat's supported API level is below the pay minimum;
     * callers then leave payWay null, so nothing is paid.
     */
    private boolean isWechatSupported() {
        //微信支付校验
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        final int wxSupportAPI = api.getWXAppSupportAPI();
        if (wxSupportAPI >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            return true;
        }
        ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_sdk_2_0_pay_wechat_not_use")));
        return false;
    }

    private void onPayWaySelected(int position) {
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            // Guards against re-entry: the flag set for an earlier selection blocks new ones until
            // something clears it, as showErrorMsgDialog does.
            if (CYPaymentActivity.getInstance().isLoadingVisible()) {
                Logger2.debugLog("上次选择的支付方式还在进行中,暂无法再选择支付方式");
                return;
            }
            /*** 当前选择的支付方式id*/
            String paymentId = ((PaymentWayItem) payWayAdapter.getItem(position)).getPayment_id();
            PayWayAble payWay = null;
            // Each id maps to one PayWayAble; p00001 and p00002 both give AliPayWay, and an
            // unknown id leaves payWay null so the tap does nothing. Ways p00005 through p00009 do
            // not set the loading flag here.
            if ("p00001".equals(paymentId)) {
                payWay = new AliPayWay();
                CYPaymentActivity.getInstance().setLoadingVisible(true);
            } else if ("p00002".equals(paymentId)) {
                payWay = new AliPayWay();
                CYPaymentActivity.getInstance().setLoadingVisible(true);
            } else if ("p00003".equals(paymentId)) {
                payWay = new ZhihuibaoPayWay();
                CYPaymentActivity.getInstance().setLoadingVisible(true);
            } else if ("p00004".equals(paymentId)) {
                boolean result = isWechatSupported();
                if (result) {
                    payWay = new WeixinPayWay();

                    // On a mismatch the method returns before the loading flag is set, so the user
                    // can pick again after the dialog.
                    if (vouchersEnabled) {
                        //判断优惠券是否与已创建订单时的一致
                        String currrntVoucherCode = "" + voucherCode;
                        if (!TextUtils.isEmpty(wechatOrderId)) {//若订单已经创建
                            if (!currrntVoucherCode.equals(wechatOrderAmount)) {//若优惠券发生变化
                                Logger2.debugLog("微信支付金额发生变化,创建订单失败,支付失败");
                                showOrderExistsDialog(wechatOrderAmount, wechatOrderId, payWay, paymentId);
                                return;
                            }
                        }
                    }
                    CYPaymentActivity.getInstance().setLoadingVisible(true);
                }
            } else if ("p00005".equals(paymentId)) {
                payWay = new QqWalletPayWay();
                if (vouchersEnabled) {
                    String currrntVoucherCode = "" + voucherCode;
                    if (!TextUtils.isEmpty(channel5OrderId)) {//若订单已经创建
                        if (!currrntVoucherCode.equals(channel5OrderAmount)) {//若优惠券发生变化
                            showOrderExistsDialog(channel5OrderAmount, channel5OrderId, payWay, paymentId);
                            return;
                        }
                    }
                }
            } else if ("p00006".equals(paymentId)) {
                payWay = new QqScanPayWay();
            } else if ("p00007".equals(paymentId)) {
                payWay = new QqYellowDiamondPayWay();
            } else if ("p00008".equals(paymentId)) {
                payWay = new CardPayWay();
            } else if ("p00009".equals(paymentId)) {
                payWay = new UmpayPayWay();
                if (vouchersEnabled) {
                    String currrntVoucherCode = "" + voucherCode;
                    if (!TextUtils.isEmpty(channel9OrderId)) {//若订单已经创建
                        if (!currrntVoucherCode.equals(channel9OrderAmount)) {//若优惠券发生变化
                            showOrderExistsDialog(channel9OrderAmount, channel9OrderId, payWay, paymentId);
                            return;
                        }
                    }
                }
            } else if ("p00010".equals(paymentId)) {
                payWay = new HuabeiPayWay();
                CYPaymentActivity.getInstance().setLoadingVisible(true);
            } else if ("p00011".equals(paymentId)) {
                boolean result = isWechatSupported();
                if (result) {
                    payWay = new WeixinSmallAmountPayWay();
                    CYPaymentActivity.getInstance().setLoadingVisible(true);
                }
            }
            // With vouchers off the way pays immediately; with vouchers on, payment waits for the
            // validation result in WayPriceCallback.
            if (payWay != null) {
                if (!vouchersEnabled) {
                    payWithWay(payWay);
                } else {
                    getPayInfoByType(payWay, voucherCode, paymentId);
                }
            }
        } else {
            // No network: only a toast, and the loading flag is left untouched.
            ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_payment_net_error_toast_txt")));
        }
    }

    //直接支付
    void payWithWay(PayWayAble payWay) {
        // The pay result comes back through PayResultCallback built with this fragment.
        payWay.doPay(getActivity(), getActivity().getSupportFragmentManager(), payConfig, uid, orderId, goodsItem, new PayResultCallback(this));
    }

    void getPayInfoByType(PayWayAble payWay, String voucherCode, String paymentId) {
        //验券参数
        String gameCode = "";
        String platChannel = "";
        if (payConfig != null) {
            gameCode = payConfig.getDeviceId();
            platChannel = payConfig.getChannelId();
        }
        // WayPriceCallback carries the voucher code, payment id and chosen way so it can continue
        // with the same way; the returned handle goes to WayCancelCallbackAlt.
        String wayPriceRequest = PaymentNetworkClient.getInstance().validateVoucher(orderId, voucherCode, token, goodsPrice, gameCode, platChannel, new WayPriceCallback(this, voucherCode, paymentId, payWay));
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        loadingDialog.setCancelListener(new WayCancelCallbackAlt(this, wayPriceRequest));
    }

    /**
     * 优惠券冲突时提示(重新校验)
     */
    void showErrorMsgDialog(String voucherCode, PayWayAble payWay, String paymentId) {
        // Clears the flag first so the user can choose a way again whichever button is pressed.
        CYPaymentActivity.getInstance().setLoadingVisible(false);
        CustomDialog dialog = new CustomDialog(getActivity());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setTitleText("提示");
        // The message embeds strong and font tags around goodsPrice and the goods name, prefixed
        // by the voucherCode text passed in.
        dialog.setMessage(voucherCode + ",是否继续以 ￥<strong><font color='#FF0000'>" + goodsPrice + "</font></strong> 的价格购买一个应用内商品 “<strong><font color='#FF0000'>" + goodsItem.getGoods_name() + "</font></strong>” ?");
        // Continue goes to WayYesClickListener with the chosen way; the other button goes to
        // VoucherNoClickListener to pick a voucher again.
        dialog.setYesOption("继续支付", new WayYesClickListener(this, dialog, paymentId, payWay));
        dialog.setNoOption("重新选券", new VoucherNoClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 订单已存在时提示
     */
    private void showOrderExistsDialog(String grade1OrderId, String grade1Amount, PayWayAble payWay, String paymentId) {
        // Built the same way as the conflict dialog: 0.4 dim behind and a tagged message showing
        // grade1Amount and the goods name.
        CustomDialog dialog = new CustomDialog(getActivity());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setTitleText("提示");
        dialog.setMessage("订单已存在，返回游戏重新支付,是否继续以上次订单 ￥<strong><font color='#FF0000'>" + grade1Amount + "</font></strong> 的价格购买一个应用内商品 “<strong><font color='#FF0000'>" + goodsItem.getGoods_name() + "</font></strong>” ?");
        // Continue hands the amount, order id, way and payment id to WayGoodsPayDialogCallback;
        // the other button passes grade1OrderId to WayGoodsCancelCallback.
        dialog.setYesOption("继续支付", new WayGoodsPayDialogCallback(this, dialog, grade1Amount, grade1OrderId, payWay, paymentId));
        dialog.setNoOption("返回游戏", new WayGoodsCancelCallback(this, dialog, grade1OrderId));
        dialog.show();
    }

    //活动弹窗
    private void initActDialog() {
        // Built once per view creation and reused on every actButton click; a touch outside
        // dismisses it.
        actDialog = new Dialog(getActivity(), ResourceUtil.getStyleId("mgp_onlineserver_custom_dialog_style"));
        actDialog.setContentView(ResourceUtil.getLayoutId("mgp_sdk_2_0_pay_cashier_act_dialog"));
        actDialog.setCanceledOnTouchOutside(true);
        /**设置隐藏底部虚拟按键*/
        NotchUtil.hideBottomUIMenuForDialog(actDialog);

        ListView listView = actDialog.findViewById(ResourceUtil.getIdId("mgp_sdk_2_0_pay_cashier_act_ListView"));
        actAdapter = new ActivityDialogAdapter(getActivity());
        listView.setAdapter(actAdapter);

    }

    /**
     * Colors and enlarges everything after the first full-width colon. For "Price：6", the colon is
     * at index 5, so both spans cover index 6 to 7, the "6".
     */
    SpannableString buildHighlightedPrice(String text, int color) {
        SpannableString textSpan = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(color));
        // If the text has no full-width colon, indexOf returns -1, the start becomes 0, and the
        // whole text is styled.
        textSpan.setSpan(foregroundColorSpan, text.indexOf("：") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second argument true makes 20 a dip size rather than pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        textSpan.setSpan(absoluteSizeSpan, text.indexOf("：") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId("mgp_pay_cashier_close_tv")) {
            // Reports failure to the activity before finishing it, so closing counts as a failed
            // payment.
            CYPaymentActivity.getInstance().onPayFailed();
            getActivity().finish();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_pay_cashier_act_ImageButton")) {
            if (null != actDialog) {
                actDialog.show();
            }
        } else if (v.getId() == ResourceUtil.getIdId("mgp_pay_vouchers_ly")) {
            // Clicks within 500 ms of the previous one are ignored, preventing the voucher page
            // from opening twice.
            if (ClickUtils.isFastClick(500))
                return;
            Bundle param = new Bundle();
            param.putString("voucher_code", voucherCode);
            param.putString("order_amount", goodsPrice);
            // The voucher page receives the current code and goodsPrice as the order amount.
            CYPaymentActivity.getInstance().openPage("PAYMENT_VOUCHERS", param);

        }
    }

    /**
     * Orders payment ways by ascending getSort() value. Items with equal sort values compare as
     * 0.
     */
    class PriceSortComparator implements Comparator<PaymentWayItem> {
        @Override
        public int compare(PaymentWayItem o1, PaymentWayItem o2) {
            if (o1.getSort() > o2.getSort()) {
                return 1;
            } else if (o1.getSort() < o2.getSort()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
