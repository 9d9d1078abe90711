/*
 * Shows the forced update notice: the update description with the formatted package size from the
 * args Bundle, and one button handled by ForceNoticeClickListener. The static activity field is
 * shared with that listener for connectivity checks. onStop clears it only if it still points at
 * this dialog's own host.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

/**
 * 升级提示对话框
 */
public class ForceNoticeDialog extends BaseUpdateDialog {

	/**
	 * Static so the click listener can read it; onStop clears it.
	 */
	static Activity activity;

	/**
	 * 应用信息
	 */
	private DownloadAppInfo appInfo;
	private TextView descText;
	private TextView titleText;
	private LinearLayout updateLayout;

	private Bundle args;
	/**
	 * Kept per instance so onStop can tell whether another dialog has since replaced the static
	 * activity.
	 */
	private Activity hostActivity;

	/**
	 * context must be an Activity, or the cast throws ClassCastException.
	 */
	public ForceNoticeDialog(Context context, Bundle args, OnUpdateStatusListener listener) {
		super(context);
		this.args = args;
		activity = (Activity) context;
		hostActivity = activity;
		this.listener = listener;
	}

	protected void initData() {

		// args must hold a DownloadAppInfo under this key; without it appInfo is null and the
		// description line throws.
		appInfo = (DownloadAppInfo) args.getSerializable("DownloadAppInfo");

		// A missing package_size reads as 0.
		int package_size = args.getInt("package_size");
		String format_size = DownloadUtil.getFormatSize(activity, package_size);
		UpdateLog.d("CYMGUpdateForceNoticeDialog->up_force:" + package_size + "===size===>>" + format_size);
		descText.setText(appInfo.getUpdate_description() + "(" + format_size + ")");
	}

	protected void bindListeners() {
		updateLayout.setOnClickListener(new ForceNoticeClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View contentView = View.inflate(activity, ResourceHelper.layoutId("update_sdk_2_0_dialog_update_force_notice"), null);
		// findViews must run before initData and bindListeners, which use descText and
		// updateLayout.
		findViews(contentView);
		setContentView(contentView);
		initData();
		bindListeners();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping dismisses the dialog, so the listener hears onFinish when the host stops.
		dismiss();
		if (activity == hostActivity) {
			activity = null;
		}
	}

	protected void findViews(View contentView) {
		titleText = (TextView) contentView.findViewById(ResourceHelper.idId("update_update_force_title_txt_tv"));
		descText = (TextView) contentView.findViewById(ResourceHelper.idId("update_update_force_desc_txt_tv"));
		updateLayout = (LinearLayout) contentView.findViewById(ResourceHelper.idId("update_update_force_immediately_btn_ll"));
	}
}
