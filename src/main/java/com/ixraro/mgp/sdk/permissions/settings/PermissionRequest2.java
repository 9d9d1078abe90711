/*
 * Headless fragment that runs one permission request and reports it. create draws a free request
 * code and stores it, the permissions and the constant flag in the arguments. request registers
 * the callback under that code and adds the fragment, after which onActivityCreated starts
 * requestNext. requestNext shows the install-unknown-apps and overlay settings screens one at a
 * time, returning through onActivityResult, then asks the rest in one system request.
 * onRequestPermissionsResult rechecks every permission, may ask again, reports through the
 * callback and removes the fragment.
 */
package com.ixraro.mgp.sdk.permissions.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;

import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.permissions.utils.PermissionLog;
import com.ixraro.mgp.sdk.permissions.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 动态权限申请（无界面Fragment）：先进入安装未知应用、悬浮窗两个特殊权限的设置界面，再申请其余权限，结果回调后自我销毁
 */
public class PermissionRequest2 extends Fragment {

	// 请求码映射池
	private static final SparseArray<OnPermissionsCallback> callbacks = new SparseArray<>();

	public static PermissionRequest2 create(ArrayList<String> permissions, boolean constant) {
		PermissionRequest2 fragment = new PermissionRequest2();
		Bundle bundle = new Bundle();
		int requestCode;
		do {
			// nextInt(255) gives 0 to 254; the draw repeats while the code is still registered in
			// callbacks.
			requestCode = new Random().nextInt(255);
		} while (callbacks.get(requestCode) != null);
		bundle.putInt("request_code", requestCode);
		bundle.putStringArrayList("permissions", permissions);
		bundle.putBoolean("constant", constant);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void request(Activity activity, OnPermissionsCallback callback) {
		// The callback sits in the static map rather than in the fragment, so a recreated fragment
		// still finds it by code.
		callbacks.put(getArguments().getInt("request_code"), callback);
		activity.getFragmentManager().beginTransaction().add(this, activity.getClass().getName()).commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored fragment has already asked and only waits for the result.
		if (!getArguments().getBoolean("started")) {
			// The flag lives in the arguments bundle, which is kept when the fragment is
			// recreated.
			getArguments().putBoolean("started", true);
			requestNext();
		}
	}

	/**
	 * 特殊权限逐个进入设置界面，之后一次申请其余未授予的权限
	 */
	private void requestNext() {
		List<String> noAuth = PermissionUtils.getNoAuthPermissions(getActivity(), getArguments().getStringArrayList("permissions"));
		int requestCode = getArguments().getInt("request_code");
		String packageUri = "package:" + getActivity().getPackageName();
		// Null means below Android 6.0, where everything is granted at install, and empty means
		// nothing is missing; both report at once.
		if (noAuth == null || noAuth.isEmpty()) {
			onRequestPermissionsResult(requestCode, new String[0], new int[0]);
		} else if (noAuth.remove(Manifest.permission.REQUEST_INSTALL_PACKAGES) && !getArguments().getBoolean("install_asked")) {
			// The remove() in the condition both tests and drops the install permission from
			// noAuth, so it never reaches requestPermissions. The flag opens its settings screen
			// only once, and onActivityResult then calls requestNext again.
			getArguments().putBoolean("install_asked", true);
			startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse(packageUri)), requestCode);
		} else if (noAuth.remove(Manifest.permission.SYSTEM_ALERT_WINDOW) && !getArguments().getBoolean("overlay_asked")) {
			// Same for the overlay permission, tried only after the install step has been passed
			// or was not needed.
			getArguments().putBoolean("overlay_asked", true);
			startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(packageUri)), requestCode);
		} else if (!noAuth.isEmpty()) {
			// Only ordinary permissions remain, because the conditions above removed both special
			// ones.
			requestPermissions(noAuth.toArray(new String[0]), requestCode);
		} else {
			// Reached when only special permissions were missing and both screens have already
			// been shown.
			onRequestPermissionsResult(requestCode, new String[0], new int[0]);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the settings screen returned, requestNext rechecks the real grant state.
		if (requestCode == getArguments().getInt("request_code")) {
			requestNext();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		OnPermissionsCallback callback = callbacks.get(requestCode);
		if (callback == null || requestCode != getArguments().getInt("request_code")) {
			return;
		}
		ArrayList<String> all = getArguments().getStringArrayList("permissions");
		// grantResults is not read. The state is checked again instead, which also covers the
		// special permissions and the direct calls with empty arrays.
		List<String> denied = PermissionUtils.getNoAuthPermissions(getActivity(), all);
		if (denied == null) {
			denied = new ArrayList<>();
		}
		// Example: with all set to [CAMERA, SYSTEM_ALERT_WINDOW] and only the camera granted,
		// denied is [SYSTEM_ALERT_WINDOW], granted is [CAMERA], retry is empty and never is false.
		List<String> granted = new ArrayList<>(all);
		granted.removeAll(denied);
		// 特殊权限在设置界面授予，不能再次申请，也不算永久拒绝
		List<String> retry = new ArrayList<>(denied);
		retry.remove(Manifest.permission.REQUEST_INSTALL_PACKAGES);
		retry.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
		boolean never = false;
		for (String permission : retry) {
			never |= !shouldShowRequestPermissionRationale(permission);
		}
		PermissionLog.d("权限申请结果 granted:" + granted + " denied:" + denied + " never:" + never);
		// 常量申请：未被永久拒绝的权限继续申请
		if (!retry.isEmpty() && !never && getArguments().getBoolean("constant")) {
			// The callback stays registered, so this method runs again on the answer; with
			// constant set this repeats until each permission is granted or one is denied for
			// good.
			requestPermissions(retry.toArray(new String[0]), requestCode);
			return;
		}
		// Removed before reporting, so a later call with this code returns early.
		callbacks.remove(requestCode);
		if (denied.isEmpty()) {
			callback.onPermissionResult(granted, true);
		} else {
			// A partial result reports the denied list first, then the granted part with isAll
			// false. The example above gives onPermissionFail([SYSTEM_ALERT_WINDOW], false), then
			// onPermissionResult([CAMERA], false).
			callback.onPermissionFail(denied, never);
			if (!granted.isEmpty()) {
				callback.onPermissionResult(granted, false);
			}
		}
		// 使命完成，自我销毁
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
