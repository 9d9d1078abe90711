/*
 * Builds a vertical, centred column shown on a network failure: an image, a main hint, a smaller
 * sub-hint and a refresh button. Each child is created in code and styled from resources looked up
 * by name through ResourcesUtil. Both constructors run the same build, so the children exist as
 * soon as the view is constructed. Callers reach the button through getRefreshBtn, or through its
 * id, which comes from a named resource.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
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

	/**
	 * Set once in addRefreshButton during construction and kept so callers can attach a click
	 * listener.
	 */
	private Button refreshBtn;

	public NetErrorView(Context context) {
		super(context);
		this.initViews(context);
	}

	public NetErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	private void initViews(Context context) {
		// Children are added in call order, so the order of the calls below sets the top-to-bottom
		// order on screen.
		this.setGravity(Gravity.CENTER);
		this.setOrientation(VERTICAL);
		this.addErrorImage(context);
		this.addHintView(context);
		this.addSubHintView(context);
		this.addRefreshButton(context);
	}

	private void addHintView(Context context) {
		TextView hint1 = new TextView(context);
		hint1.setTextColor(this.getResources().getColor(ResourcesUtil.getColor("mgp_net_error_tv_color1")));
		// getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX rather
		// than being scaled again as sp.
		hint1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(ResourcesUtil.getDimen("mgp_text_max")));
		hint1.setSingleLine(true);
		hint1.setText(ResourcesUtil.getString("mgp_net_error_hint1"));
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This top margin spaces the hint below the image; each later child uses its own margin in
		// the same way.
		params1.topMargin = this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_tv1_margin_top"));
		hint1.setLayoutParams(params1);
		addView(hint1);
	}

	private void addErrorImage(Context context) {
		ImageView err_imgView = new ImageView(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		err_imgView.setLayoutParams(params);
		err_imgView.setScaleType(ScaleType.FIT_CENTER);
		err_imgView.setAdjustViewBounds(true);
		err_imgView.setImageResource(ResourcesUtil.getDrawable("mgp_common_net_error_pic"));
		addView(err_imgView);
	}

	private void addRefreshButton(Context context) {
		refreshBtn = new Button(context);
		refreshBtn.setId(ResourcesUtil.getId("mgp_net_error_refresh_btn_id"));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_btn_margin_top"));
		refreshBtn.setLayoutParams(params);
		// One dimension serves both left and right padding, and another serves top and bottom.
		refreshBtn.setPadding(this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_btn_padding_left_right")),
				this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_btn_padding_top_bottom")),
				this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_btn_padding_left_right")),
				this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_btn_padding_top_bottom")));
		refreshBtn.setBackgroundResource(ResourcesUtil.getDrawable("mgp_confirm_btn_xbg"));
		refreshBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(ResourcesUtil.getDimen("mgp_text_max")));
		// A colour state list rather than a single colour, so the text colour can follow the
		// button's state, such as pressed.
		ColorStateList color = this.getResources().getColorStateList(ResourcesUtil.getColor("mgp_refresh_btn_text_xbg"));
		refreshBtn.setTextColor(color);
		refreshBtn.setText(ResourcesUtil.getString("mgp_refresh"));
		addView(refreshBtn);
	}

	private void addSubHintView(Context context) {
		TextView hint2 = new TextView(context);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = this.getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_net_error_tv2_margin_top"));
		hint2.setLayoutParams(params2);
		// Same colour as the main hint; only the margin, the smaller text size and the string
		// differ.
		hint2.setTextColor(this.getResources().getColor(ResourcesUtil.getColor("mgp_net_error_tv_color1")));
		hint2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(ResourcesUtil.getDimen("mgp_text_small")));
		hint2.setSingleLine(true);
		hint2.setText(ResourcesUtil.getString("mgp_net_error_hint2"));
		addView(hint2);
	}

	public Button getRefreshBtn() {
		return refreshBtn;
	}
	
	/**
	 * Reads the id back from the button, so it matches the one assigned in addRefreshButton.
	 */
	public int getRefreshBtnId(){
		return refreshBtn.getId();
	}
}
