/*
 * Dialog that asks for an activation code for the account named in its arguments (uid, token,
 * account, appkey). Back dismisses only this dialog, while close or cancelling finishes the whole
 * host activity. The no-code link opens the forum page in an external viewer, using a URL built
 * from the app key and token. Submitting is handled by a separate ActivateCodeClickListener, and
 * validateCode reads and checks the input into the code field.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class ActivateCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
	private EditText codeInput;
	/**
	 * Trimmed input, filled in by validateCode.
	 */
	String code;
	int mode = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog, e.g. by back press, finishes the host activity through
		// fragmentHandler, not just this dialog.
		fragmentHandler.finishActivity();
	}

	@Override
	public void onClick(View v) {
		// Arguments are read on every click, so getArguments must be non-null. Only the no-code
		// link uses appkey and token.
		String uid = getArguments().getString("uid");
		String token = getArguments().getString("token");
		String account = getArguments().getString("account");
		String appkey = getArguments().getString("appkey");
		if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_activate_code_back_ImageButton")) {
			dismissAllowingStateLoss();
		} else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_activate_code_close_ImageButton")) {
			fragmentHandler.finishActivity();
		} else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_activate_code_notcode_TextView")) {
			// If no app can handle the intent, or the URL fails, the error is only logged and the
			// dialog stays open.
			try{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(WebUrls.bbsUrl + "/" + appkey + "/" + token));//Url 就是你要打开的网址
				startActivity(intent);
			}catch (Exception e){
				AccountLog.e(e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_activate_code"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageButton back = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_back_ImageButton"));
		ImageButton close = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_close_ImageButton"));
		codeInput = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_EditText"));
		Button commit = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_commit_Button"));
		TextView notCode = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_notcode_TextView"));

		back.setOnClickListener(this);
		close.setOnClickListener(this);
		// Commit has its own listener holding this fragment; the other three buttons route through
		// onClick.
		commit.setOnClickListener(new ActivateCodeClickListener(this));
		notCode.setOnClickListener(this);

		// Hides the logo when the stored close-logo setting is on.
		if (SharedPreferencesUtils.getCloseLogoState()) {
			ImageView imv = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_logo_ImageView"));
			imv.setVisibility(View.GONE);
		}

	}

	/**
	 * Stores the trimmed text in code. Empty or whitespace-only input shows an error toast and
	 * returns false; e.g. "  " trims to "" and fails, while " A1 " is stored as "A1" and passes.
	 */
	final boolean validateCode() {
		code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_activate_code")));
			return false;
		}
		return true;
	}
}
