/*
 * Builds, entirely in code, a centred vertical column showing a network-error picture, two
 * single-line hints and a refresh button. Each child is styled from resources looked up by name
 * through ResourcesUtil. Both constructors run initLayout, so refreshButton is set once
 * construction returns. The view sets no click handler itself; callers reach the button through
 * getRefreshBtn or its id.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class NetErrorView extends LinearLayout {
    
    private Button refreshButton;
    
    public NetErrorView(Context context) {
        super(context);
        
        initLayout(context);
    }
    
    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initLayout(context);
    }
    
    /**
     * Child order fixes the vertical stacking: picture, hint, sub-hint, then button. The gravity
     * centres the whole column in both directions.
     */
    private void initLayout(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        
        addErrorImage(context);
        
        addHintText(context);
        addSubHintText(context);
        
        addRefreshButton(context);
    }
    
    /**
     * 添加第1个提示文字
     */
    private void addHintText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(
                ResourcesUtil.getColor("mgp_acc_net_error_tv_color1")));
        // The text size uses COMPLEX_UNIT_PX because getDimension already returns pixels; the
        // default sp unit would scale the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(ResourcesUtil.getDimen("mgp_acc_sdk_2_0_text_size_F32")));
        textView.setSingleLine(true);
        textView.setText(ResourcesUtil.getString("mgp_sdk_2_0_net_error_hint1"));
        // LayoutParams here is LinearLayout.LayoutParams, inherited from the parent class, so
        // topMargin spaces this line below the picture.
        LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = getResources().getDimensionPixelOffset(
                ResourcesUtil.getDimen("mgp_acc_net_error_tv1_margin_top"));
        textView.setLayoutParams(llp);
        addView(textView);
    }
    
    /**
     * 添加「网络错误」图片
     */
    private void addErrorImage(Context context) {
        ImageView errorImageView = new ImageView(context);
        LayoutParams iLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorImageView.setLayoutParams(iLp);
        // FIT_CENTER together with adjustViewBounds lets the wrap_content image keep its aspect
        // ratio when its size is constrained.
        errorImageView.setScaleType(ScaleType.FIT_CENTER);
        errorImageView.setAdjustViewBounds(true);
        errorImageView.setImageResource(ResourcesUtil.getDrawable("mgp_common_net_error_pic"));
        addView(errorImageView);
    }
    
    /**
     * 添加「刷新」按钮
     */
    private void addRefreshButton(Context context) {
        refreshButton = new Button(context);
        // The id comes from a named resource, so click handlers elsewhere can match this button by
        // id; getRefreshBtnId returns it.
        refreshButton.setId(ResourcesUtil.getId("mgp_net_error_refresh_btn_id"));
        LayoutParams buttonLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLp.topMargin = getResources().getDimensionPixelOffset(
                ResourcesUtil.getDimen("mgp_acc_net_error_btn_margin_top"));
        refreshButton.setLayoutParams(buttonLp);
        // Left and right padding share one dimension, and top and bottom share another;
        // getDimensionPixelOffset truncates each to whole pixels.
        refreshButton.setPadding(getResources().getDimensionPixelOffset(
                ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_left_right")), getResources()
                .getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_top_bottom")),
                getResources().getDimensionPixelOffset(
                        ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_left_right")), getResources()
                        .getDimensionPixelOffset(
                                ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_top_bottom")));
        refreshButton.setBackgroundResource(ResourcesUtil.getDrawable("mgp_confirm_btn_xbg"));
        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                ResourcesUtil.getDimen("mgp_acc_sdk_2_0_text_size_F32")));
        refreshButton.setText(ResourcesUtil.getString("mgp_sdk_2_0_refresh"));
        addView(refreshButton);
    }
    
    /**
     * 添加第2个提示文字
     */
    private void addSubHintText(Context context) {
        TextView subTextView = new TextView(context);
        LayoutParams sLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sLp.topMargin = getResources().getDimensionPixelOffset(
                ResourcesUtil.getDimen("mgp_acc_net_error_tv2_margin_top"));
        subTextView.setLayoutParams(sLp);
        subTextView.setTextColor(getResources().getColor(
                ResourcesUtil.getColor("mgp_acc_net_error_tv_color1")));
        // Uses a different size resource from the first hint but the same colour resource.
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(ResourcesUtil.getDimen("mgp_acc_sdk_2_0_text_size_F24")));
        subTextView.setSingleLine(true);
        subTextView.setText(ResourcesUtil.getString("mgp_sdk_2_0_net_error_hint2"));
        addView(subTextView);
    }
    
    /**
     * Never null after construction, since both constructors run initLayout; no click listener is
     * set here, so callers attach the refresh action.
     */
    public Button getRefreshBtn() {
        return refreshButton;
    }
    
    /**
     * Returns the id assigned in addRefreshButton.
     */
    public int getRefreshBtnId() {
        return refreshButton.getId();
    }
}
