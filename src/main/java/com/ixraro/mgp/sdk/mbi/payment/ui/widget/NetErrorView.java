/*
 * Centred, vertical placeholder for a network failure, built entirely in code: an error image, a
 * main hint, a smaller sub-hint and a refresh button. Each part is styled with resources looked up
 * by name. initView adds the parts in that order, so the button always sits at the bottom. The
 * view sets no click listener of its own, so callers attach handling through getRefreshBtn or
 * compare clicked ids against getRefreshBtnId.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

public class NetErrorView extends LinearLayout {
	private Context context;
	private Button refreshBtn;
	
	public NetErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// The field is assigned after initView, so initView and its helpers rely on their
		// parameter while this field is still null.
		this.context = context;
	}

	public NetErrorView(Context context) {
		super(context);
		initView(context);
		this.context = context;
	}
	
	private void initView(Context context) {
		// CENTER gravity centres the whole stack both horizontally and vertically inside this
		// layout.
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		addErrorImage(context);
		addHintTextView(context);
		addSubHintTextView(context);
		addRefreshButton(context);
	}
	
	/**
	 * 添加错误提示图片至界面
	 * @param context
	 */
	private void addErrorImage(Context context) {
		ImageView imageView = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// adjustViewBounds lets the image bounds follow the drawable's aspect ratio instead of
		// stretching the picture.
		imageView.setAdjustViewBounds(true);
		imageView.setImageResource(ResourceUtil.getDrawableId("mgp_common_net_error_pic"));
		addView(imageView);
	}

	/**
	 * 添加网络错误提示文字至界面
	 * @param context
	 */
	private void addHintTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(getResources().getColor(ResourceUtil.getColorId("mgp_net_error_tv_color1")));
		// getDimension already returns density-scaled pixels, so the size is applied in PX to
		// avoid scaling it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceUtil.getDimenId("mgp_text_max")));
		textView.setSingleLine();
		// The int overload of setText treats the value as a string resource id.
		textView.setText( ResourceUtil.getStringId("mgp_net_error_hint1"));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Top margin separates the hint from the image above it.
		layoutParams.topMargin = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_tv1_margin_top"));
		textView.setLayoutParams(layoutParams);
		addView(textView);
	}
	
	private void addSubHintTextView(Context context) {
		TextView textView = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Its own margin resource sets the gap between the two hint lines, and a smaller text size
		// marks this as the secondary line.
		layoutParams.topMargin = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_tv2_margin_top"));
		textView.setLayoutParams(layoutParams);
		textView.setTextColor(getResources().getColor(ResourceUtil.getColorId("mgp_net_error_tv_color1")));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceUtil.getDimenId("mgp_text_small")));
		textView.setSingleLine();
		textView.setText(ResourceUtil.getStringId("mgp_net_error_hint2"));
		addView(textView);
	}

	/**
	 * 添加刷新按钮至界面
	 * @param context
	 */
	private void addRefreshButton(Context context) {
		refreshBtn = new Button(context);
		// A resource-derived id lets a shared click handler recognise this button by id.
		refreshBtn.setId(ResourceUtil.getIdId("mgp_net_error_refresh_btn_id"));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_btn_margin_top"));
		refreshBtn.setLayoutParams(layoutParams);
		// Left and right share one padding dimension, and top and bottom share another.
		refreshBtn.setPadding(getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_btn_padding_left_right")), 
				getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_btn_padding_top_bottom")), 
				getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_btn_padding_left_right")), 
				getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_net_error_btn_padding_top_bottom")));
		refreshBtn.setBackgroundResource(ResourceUtil.getDrawableId("mgp_confirm_btn_xbg"));
		refreshBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceUtil.getDimenId("mgp_text_max")));
		// A ColorStateList lets the text colour change with the button's pressed or enabled state.
		ColorStateList colorStateList = getResources().getColorStateList(ResourceUtil.getColorId("mgp_refresh_btn_text_xbg"));
		refreshBtn.setTextColor(colorStateList);
		refreshBtn.setText(ResourceUtil.getStringId("mgp_refresh"));
		addView(refreshBtn);
	}
	
	public Button getRefreshBtn() {
		return refreshBtn;
	}

	public int getRefreshBtnId() {
		// refreshBtn is created during construction, so this id is available as soon as the view
		// exists.
		return refreshBtn.getId();
	}
}
