/*
 * Non-cancelable permission dialog with a title, a message and settings and cancel buttons, built
 * from a layout looked up by name through ResourcesUtil. The setters only store values. onCreate
 * copies them into the views and wires the clicks when the dialog is first shown, so the setters
 * must run before show. Listeners are read at click time, and the dialog does not dismiss itself
 * on either button.
 */
package com.ixraro.mgp.sdk.permissions.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

/**
 * 权限对话框：标题、说明，设置和取消两个按钮
 */
public class CYPermissinsDialog extends Dialog {

	private String title;
	private String message;
	private String settingsText;
	private String cancelText;
	private onSettingsOnclickListener settingsListener;
	private onCancelOnclickListener cancelListener;

	public CYPermissinsDialog(Activity activity) {
		super(activity);
		// The no-title feature has to be requested before onCreate sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key and outside touches do not close it.
		setCancelable(false);
	}

	/**
	 * Overloads Dialog's setTitle with a String. The text shows in the layout's own title view,
	 * because the window title is hidden.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSettingsOnclickListener(String text, onSettingsOnclickListener listener) {
		this.settingsText = text;
		this.settingsListener = listener;
	}

	public void setCancelOnclickListener(String text, onCancelOnclickListener listener) {
		this.cancelText = text;
		this.cancelListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtil.getLayout("cy_permissions_dialog"));
		((TextView) findViewById(ResourcesUtil.getId("cy_permissions_title"))).setText(title);
		((TextView) findViewById(ResourcesUtil.getId("cy_permissions_message"))).setText(message);
		TextView settings = (TextView) findViewById(ResourcesUtil.getId("cy_permissions_settings"));
		settings.setText(settingsText);
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (settingsListener != null) {
					settingsListener.onSettingsClick();
				}
			}
		});
		TextView cancel = (TextView) findViewById(ResourcesUtil.getId("cy_permissions_cancel"));
		cancel.setText(cancelText);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onCancelClick();
				}
			}
		});
	}

	public interface onSettingsOnclickListener {
		void onSettingsClick();
	}

	public interface onCancelOnclickListener {
		void onCancelClick();
	}
}
