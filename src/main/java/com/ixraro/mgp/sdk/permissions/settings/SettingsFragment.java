package com.ixraro.mgp.sdk.permissions.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.utils.SettingsIntents;

import java.util.Random;

/**
 * 进入设置权限管理界面
 */
public class SettingsFragment extends Fragment {

	// Activity 生命周期持有
	private Activity activity;

	// 请求码映射池
	private static final SparseArray<OnSettingsCallback> callbacks = new SparseArray<>();

	/**
	 * 进入设置界面
	 */
	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		// 请求 Code 随机生成
		Bundle bundle = new Bundle();
		int requestCode;
		do {
			// The code is in the range 0 to 254 and is only reserved when launch() stores it.
			// Launch each fragment before creating the next, and keep fewer than 255 launches
			// pending, or this loop finds no free code.
			requestCode = new Random().nextInt(255);
		} while (callbacks.get(requestCode) != null);
		// 保证请求对象使用 setArguments 重建后还能回调
		bundle.putInt("request_code", requestCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored fragment has already started settings and only waits for the result.
		if (savedInstanceState != null) {
			return;
		}
		// A failure to start settings is answered with false, and the callback is removed from
		// the pool.
		try {
			// 跳转到应用设置界面
			startActivityForResult(SettingsIntents.settingsIntent(activity), getArguments().getInt("request_code"));
		} catch (Throwable e) {
			int requestCode = getArguments().getInt("request_code");
			OnSettingsCallback callback = callbacks.get(requestCode);
			callbacks.remove(requestCode);
			if (callback != null) {
				callback.onResult(false);
			}
			getFragmentManager().beginTransaction().remove(this).commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// An empty state would be restored as null, so settings would be started again.
		outState.putBoolean("settings_started", true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The reference is dropped so the detached fragment does not hold the activity.
		activity = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored, so true means only that settings returned, not that anything
		// was granted.
		OnSettingsCallback callback = callbacks.get(requestCode);
		// 保证请求 Code 的唯一性，不受其他申请统一影响
		if (callback != null && requestCode == getArguments().getInt("request_code")) {
			callback.onResult(true);
		}
		// The entry is removed and the fragment is dropped even when the code did not match.
		callbacks.remove(requestCode);
		// 使命完成，自我销毁
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	public void launch(Activity activity, OnSettingsCallback callback) {
		// The callback must be in the static pool before the fragment is added, because adding it
		// starts settings.
		callbacks.put(getArguments().getInt("request_code"), callback);
		activity.getFragmentManager().beginTransaction().add(this, activity.getClass().getName()).commit();
	}

}
