/*
 * Base dialog fragment for the account flow. It applies a shared no-title style, translucent
 * window flags and notch handling, and keeps the host activity as a FragmentHandleAble so
 * subclasses can switch dialogs. On a login token failure it shows a toast, invalidates the stored
 * account and hands control to the login homepage dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeResolver;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.Volley;

public class BaseDialogFragment extends DialogFragment {

	/**
	 * Set during attach only when the host activity implements FragmentHandleAble; otherwise it
	 * stays null.
	 */
	public FragmentHandleAble fragmentHandler;

	private void attachHandler(Context activity) {
		if (activity instanceof FragmentHandleAble) {
			this.fragmentHandler = (FragmentHandleAble) activity;
		}
	}

	/**
	 * 如果update非空，则保存并返回update，否则返回default。
	 */
	protected String saveOrDefault(String key, String defer, String update) {
		// TextUtils.isEmpty treats null and "" alike. So update "abc" is stored under key and
		// returned, while update null returns defer and writes nothing.
		if (!TextUtils.isEmpty(update)) {
			AccountStorage.getInstance().updateToken(key, update);
			return update;
		} else {
			return defer;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The dialog and its window exist only after onCreateDialog, which is why the window flags
		// are applied here rather than in onCreate.
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			NotchUtil.hideBottomUIMenuForDialog(getDialog());
		}

		NotchUtil.setDialogAndroidP(getDialog());
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		attachHandler(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ResourcesUtil.init(getActivity());

		setStyle(DialogFragment.STYLE_NO_TITLE, ResourcesUtil.getStyle(getContext(), "mgp_sdk_2_0_dialog_base_style"));
	}

	/**
	 * Relies on fragmentHandler having been set during attach. The invalidated record is built
	 * with -1 and the current server date.
	 */
	protected void handleLoginTokenFail(String uid, String token, String account) {
		ToastManager.showToast(getActivity(), getActivity().getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_token_fail")));

		AccountStorage.getInstance().invalidateAccount(new AccountRecord(account, token, -1, Volley.getInstance().serverDate(), uid));
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("token", token);
		bundle.putString("account", account);
		// The type entry is derived from the account string by LoginTypeResolver, not passed in by
		// the caller.
		bundle.putString("type", LoginTypeResolver.getInstance().normalizeTypeKey(account));
		fragmentHandler.switchDialog("LOGIN_HOMEPAGE", bundle);
		// dismissAllowingStateLoss lets the dialog close even after the activity has saved its
		// state.
		dismissAllowingStateLoss();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// On API 23 and above the Context overload attaches the handler, so this overload attaches
		// it only below 23.
		if (Build.VERSION.SDK_INT < 23) {
			attachHandler(activity);
		}
	}

	public String getResString(String key) {
		// Stays "" when the fragment is not attached to an activity, so getString is never called
		// on a detached fragment.
		String value = "";
		if(getActivity() != null) {
			value = getString(ResourcesUtil.getString(key));
		}
		return value;
	}
}
