/*
 * Builds and runs the float window's pop-out menu. inflateMenu inflates the menu layout, binds
 * nine buttons and eight divider lines, and attaches a click listener to each. It then shows the
 * buttons the config enables and records the menu's natural width. Touches outside the menu call
 * the drag listener's onFloatMove(-1, -1), as do both confirmation dialogs before they open. The
 * post-bar link is percent-decoded as UTF-8 and opened through ACTION_VIEW, and a toast appears
 * when no app can handle it.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatDragListener;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.net.URLDecoder;

public class FloatMenuView extends LinearLayout {
    /**
     * Measured width of the root layout, set at the end of inflateMenu; it is zero before that.
     */
    public int menuWidth;
    private LinearLayout rootLayout;
    private LinearLayout menuButton1;
    private LinearLayout menuButton2;
    private LinearLayout menuButton3;
    private LinearLayout menuButton4;
    private LinearLayout menuButton5;
    private LinearLayout menuButton6;
    private LinearLayout menuButton7;
    private LinearLayout menuButton8;
    private LinearLayout menuButton9;
    private View menuLine1;
    private View menuLine2;
    private View menuLine3;
    private View menuLine4;
    private View menuLine5;
    private View menuLine6;
    private View menuLine7;
    private View menuLine8;
    /**
     * The inflated menu layout. It is null until inflateMenu runs, so touch handling and the
     * getters need inflateMenu to run first.
     */
    private View menuView;
    final Activity activity;
    final FloatDragListener callback;
    private final String tiebaUrl = "https://tieba.baidu.com/f?ie=utf-8&kw=%E5%88%80%E5%89%91%E6%96%97%E7%A5%9E%E4%BC%A0&fr=search";

    public FloatMenuView(Context context, FloatDragListener listener) {
        super(context);
        // The context must be an Activity; any other context type fails this cast with
        // ClassCastException.
        activity = (Activity) context;
        callback = listener;
    }

    /**
     * Only ever sets views to VISIBLE. Buttons therefore start with the layout's own visibility,
     * and a later call with fewer flags hides nothing.
     */
    private void setMenuButton(FloatWindowConfig config){
        if (config.isCenter()) {
            menuButton1.setVisibility(VISIBLE);
            menuLine1.setVisibility(VISIBLE);
        }
        if (config.isKefu()) {
            menuButton2.setVisibility(VISIBLE);
            menuLine2.setVisibility(VISIBLE);
        }
        if (config.isBbs()) {
            menuButton3.setVisibility(VISIBLE);
            menuLine3.setVisibility(VISIBLE);
        }
        if (config.isCapture()) {
            menuButton4.setVisibility(VISIBLE);
            menuLine4.setVisibility(VISIBLE);
        }
        if (config.isGift()) {
            menuButton5.setVisibility(VISIBLE);
            menuLine5.setVisibility(VISIBLE);
        }
        if (config.isGameShare()) {
            menuButton6.setVisibility(VISIBLE);
            menuLine6.setVisibility(VISIBLE);
        }
        // The post-bar entry appears for any non-empty URL except the literal marker "NO".
        if (!TextUtils.isEmpty(config.getPostbarUrl())&&!config.getPostbarUrl().equals("NO")) {
            menuButton7.setVisibility(VISIBLE);
            menuLine7.setVisibility(VISIBLE);
        }
        if (config.isVoucher()) {
            menuButton8.setVisibility(VISIBLE);
            menuLine8.setVisibility(VISIBLE);
        }
        // The hide button is always shown and has no divider line paired with it.
        menuButton9.setVisibility(VISIBLE);
    }

    public LinearLayout getFXMLLayout() {
        // Root layout of the menu; it is null before inflateMenu runs.
        return rootLayout;
    }

    public View getFloatWindowMenu() {
        return this.menuView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the menu itself return false so they pass through. Any other touch on this
        // view calls onFloatMove(-1, -1) and is consumed.
        if (isTouchInside(this.menuView, event)) {
            AccountLog.i("touch the View in of the menu Float View");
            return false;
        }
        this.callback.onFloatMove(-1.0F, -1.0F);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views get their own touch events first.
        return false;
    }

    /**
     * Runs only when the activity, the config and its URL are all present. Any exception during
     * decoding or launch is logged, not thrown.
     */
    final void openTiebaUrl(FloatWindowConfig config) {
        if (this.activity == null ) return;
        if (config==null||config.getPostbarUrl()==null)return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The stored URL is percent-decoded before parsing. A malformed escape makes
            // URLDecoder throw IllegalArgumentException, which the catch below logs.
            intent.setData(Uri.parse(URLDecoder.decode(config.getPostbarUrl(), "UTF-8")));
            // resolveActivity checks whether some app can handle ACTION_VIEW for this URI, so
            // startActivity is never called when none can.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ToastManager.showToast(activity, activity.getString(ResourcesUtil.getString("mgp_sdk_2_0_error_open_browser")));
            }
        } catch (Exception exception) {
            AccountLog.e(exception);
        }
    }

    public void inflateMenu(FloatWindowConfig ac, FloatOpenListener menuCallback) {

        this.menuView = LayoutInflater.from(this.activity).inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_float_window_menu"), null);

        this.rootLayout = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_LinearLayout"));

        this.rootLayout.setOnTouchListener(new FloatTouchListener(this));

        this.menuButton1 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button1"));
        this.menuButton2 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button2"));
        this.menuButton3 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button3"));
        this.menuButton4 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button4"));
        this.menuButton5 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button5"));
        this.menuButton6 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button6"));
        this.menuButton7 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button7"));
        this.menuButton8 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button8"));
        this.menuButton9 = (LinearLayout)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button9"));


        this.menuLine1 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line1"));
        this.menuLine2 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line2"));
        this.menuLine3 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line3"));
        this.menuLine4 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line4"));
        this.menuLine5 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line5"));
        this.menuLine6 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line6"));
        this.menuLine7 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line7"));
        this.menuLine8 = (View)this.menuView.findViewById(ResourcesUtil.getId("cymg_float_window_menu_line8"));

        // Buttons 1, 2, 3 and 8 report to the FloatOpenListener, and buttons 4 to 6 get listeners
        // without it. Button 7 carries the config for the post-bar link, and button 9 offers
        // hiding.
        this.menuButton1.setOnClickListener(new UserCenterClickListener(this,menuCallback));
        this.menuButton2.setOnClickListener(new ServiceCenterClickListener(this, menuCallback));
        this.menuButton3.setOnClickListener(new BbsClickListener(this, menuCallback));
        this.menuButton4.setOnClickListener(new ScreenshotNotOpenListener(this));
        this.menuButton5.setOnClickListener(new GiftNotOpenListener(this));
        this.menuButton6.setOnClickListener(new GameCircleNotOpenListener(this));
        this.menuButton7.setOnClickListener(new TiebaClickListener(this, ac));
        this.menuButton8.setOnClickListener(new VoucherClickListener(this, menuCallback));
        this.menuButton9.setOnClickListener(new HideClickListener(this));
        //根据config里面的数据显示相应的按钮
        setMenuButton(ac);

        this.invalidate();

        //记录菜单宽度
        this.rootLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The measure above uses UNSPECIFIED specs, so this is the width the layout wants. It is
        // taken after setMenuButton so that newly shown buttons count toward it.
        this.menuWidth = this.rootLayout.getMeasuredWidth();
    }

    final void confirmOpenTieba(FloatWindowConfig config) {
        if (this.activity != null) {
            // Makes the same (-1, -1) drag-listener call used for outside touches before the
            // dialog opens.
            this.callback.onFloatMove(-1.0F, -1.0F);
            CustomDialog confirmGiftDialog = new CustomDialog(this.activity);
            confirmGiftDialog.setTitleText("提示");
            confirmGiftDialog.setMessageText("是否前往贴吧？");
            // Confirming hands the config to GiftConfirmListener; cancelling goes to
            // DialogNoListener with the dialog.
            confirmGiftDialog.setYesButton("确定", new GiftConfirmListener(this,confirmGiftDialog,config));
            confirmGiftDialog.setNoButton("取消", new DialogNoListener(this, confirmGiftDialog));
            confirmGiftDialog.show();
        }
    }

    final void confirmHideButton() {
        if (this.activity != null) {
            this.callback.onFloatMove(-1.0F, -1.0F);
            CustomDialog confirmHideDialog = new CustomDialog(this.activity);
            confirmHideDialog.setTitleText("提示");
            confirmHideDialog.setMessageText("确定要隐藏悬浮球按钮吗？重启游戏后将再次开启。");
            // Confirming goes to LogoutConfirmListener and cancelling to DialogCancelListener,
            // each given this dialog.
            confirmHideDialog.setYesButton("确定", new LogoutConfirmListener(this,confirmHideDialog));
            confirmHideDialog.setNoButton("取消", new DialogCancelListener(this, confirmHideDialog));
            confirmHideDialog.show();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. A view at
     * (100, 200) sized 300 by 50 contains the raw point (400, 250) but not (401, 250).
     */
    private boolean isTouchInside(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return event.getRawX() >= x && event.getRawX() <= (x + v.getWidth()) &&
                event.getRawY() >= y && event.getRawY() <= (y + v.getHeight());
    }
}
