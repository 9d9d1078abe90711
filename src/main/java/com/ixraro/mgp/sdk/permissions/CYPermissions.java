/*
 * Collects Android runtime permissions through chained calls, and request checks which of them are
 * still missing. If none are missing it reports success at once; otherwise it hands the whole list
 * to PermissionRequest2. The same object also builds a single prompt dialog, choosing
 * MockPermissionDialog or CYPermissinsDialog by the static mock flag. The package-private field
 * permissionDialog is shared with the four listener classes, which dismiss and clear it before
 * forwarding the user's choice. Call with(activity) before request, since request needs an
 * activity and both the public constructor and getInstance leave it null.
 */
package com.ixraro.mgp.sdk.permissions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.permissions.settings.PermissionRequest2;
import com.ixraro.mgp.sdk.permissions.settings.SettingsFragment;
import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.mock.MockPermissionDialog;
import com.ixraro.mgp.sdk.permissions.utils.PermissionLog;
import com.ixraro.mgp.sdk.permissions.utils.PermissionUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.permissions.utils.SettingsIntents;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CYPermissions对外提供接口类
 */
public class CYPermissions {

	/**
	 * Created lazily and shared. with(activity) never returns it, so it has no activity and suits
	 * the dialog, settings and check methods rather than request.
	 */
	private static CYPermissions singleton;
	private boolean mConstant;
	private List<String> mPermissions;
	private Activity mActivity;
	/**
	 * True only when the last dialog call was skipped because this instance's dialog was still
	 * showing; reset to false whenever a new dialog is built.
	 */
	private  boolean settingUiIsShowing = false;

	/**
	 * 获取CYPermissions单例对象
	 * 
	 * @return
	 */
	public static CYPermissions getInstance() {
		// Double-checked locking: the outer test avoids the lock once the instance exists, and the
		// inner test stops two threads that both saw null from creating two instances.
		if (singleton == null) {
			synchronized (CYPermissions.class) {
				if (singleton == null) {
					singleton = new CYPermissions();
				}
			}
		}
		return singleton;
	}

	/**
	 * Package-private so the listener classes can dismiss it and set it to null; a null or hidden
	 * dialog lets the next dialog call build a new one.
	 */
	CYPermissinsDialog permissionDialog;
	/**
	 * Static, so setIsMock on any instance changes the dialog type for all instances, including
	 * those made by with.
	 */
	private static boolean isMock;

	public CYPermissions() {

	}

	private CYPermissions(Activity activity) {
		this.mActivity = activity;
	}

	private void newDialog(Activity activity) {
		ResourcesUtil.init(activity);
		if (isIsMock()) {
			permissionDialog = new MockPermissionDialog(activity);
		} else {
			permissionDialog = new CYPermissinsDialog(activity);
		}

	}

	/**
	 * 初始化CYPermissions对象
	 * 
	 * @param activity
	 *            当前activity
	 * @return CYPermissions对象
	 */
	public static CYPermissions with(Activity activity) {
		// Each call builds a fresh object with its own permission list, constant flag and dialog
		// field.
		return new CYPermissions(activity);
	}

	/**
	 * 设置是否为常量的权限请求，默认情况下用户拒绝授权或者不提醒后权限会被拒绝,
	 * 该行为会导致每次进来都会被弹出权限申请， 如果设置该接口则剩下的未允许授权的权限会常量申请<br>
	 * 需要注意的是用户拒绝权限后再次直接进去设置界面打开权限是不会触发系统的权限申请对话框状态变更的
	 * 
	 * @return CYPermissions对象
	 */
	public CYPermissions constantRequest() {
		this.mConstant = true;
		return this;
	}

	/**
	 * 设置需要申请的权限
	 * 
	 * @param permissions
	 *            权限列表，如CYPermissionList.Camera
	 * @return CYPermissions对象
	 */
	public CYPermissions permission(String... permissions) {
		// Capacity comes from the first call only; later calls just grow the list.
		if (mPermissions == null) {
			// 初始化数组大小
			mPermissions = new ArrayList<>(permissions.length);
		}
		mPermissions.addAll(Arrays.asList(permissions));
		return this;
	}

	/**
	 * 设置需要申请的权限
	 * 
	 * @param permissions
	 *            权限列表，如CYPermissionList.Camera
	 * @return CYPermissions对象
	 */
	public CYPermissions permission(String[]... permissions) {
		if (mPermissions == null) {
			// 初始化数组大小
			int length = 0;
			// Sums all group sizes so one allocation fits them, e.g. groups of 2 and 3 give
			// capacity 5.
			for (String[] group : permissions) {
				length += group.length;
			}
			mPermissions = new ArrayList<>(length);
		}

		for (String[] group : permissions) {
			mPermissions.addAll(Arrays.asList(group));
		}
		return this;
	}

	/**
	 * 设置需要申请的权限
	 * 
	 * @param permissions
	 *            权限列表，如CYPermissionList.Camera
	 * @return CYPermissions对象
	 */
	public CYPermissions permission(List<String> permissions) {
		// The caller's list itself is kept rather than copied, so later permission calls add into
		// that same list.
		if (mPermissions == null) {
			mPermissions = permissions;
		} else {
			mPermissions.addAll(permissions);
		}
		return this;
	}

	/**
	 * 请求权限
	 * 
	 * @param callback
	 *            权限请求结果回调类
	 */
	public void request(OnPermissionsCallback callback) {

		// With nothing set, the permissions declared in the manifest for the activity are used
		// instead.
		if (mPermissions == null || mPermissions.isEmpty()) {
			// 如果之前没有设置过请求的权限，那么就去清单中获取请求的权限
			mPermissions = PermissionUtils.getManifestPermissions(mActivity);
		}

		if (mPermissions == null || mPermissions.isEmpty()) {
			throw new IllegalArgumentException("The requested permission cannot be empty");
		}
		if (mActivity == null) {
			throw new IllegalArgumentException("The activity is empty");
		}
		if (callback == null) {
			throw new IllegalArgumentException("The permission request callback interface must be implemented");
		}

		// Holds only the ungranted permissions; a null or empty result means every requested
		// permission is held, and the callback gets the full list with true.
		ArrayList<String> requestPermissions = PermissionUtils.getNoAuthPermissions(mActivity, mPermissions);

		if (requestPermissions == null || requestPermissions.isEmpty()) {
			// 证明用户已经把所有的权限都申请通过
			PermissionLog.d("权限已经全部申请通过");
			callback.onPermissionResult(mPermissions, true);
			return;
		}

		PermissionUtils.checkPermissions(mActivity, mPermissions);

		PermissionLog.d("未申请通过的权限:" + ((!TextUtils.isEmpty(mPermissions.toString())) ? mPermissions.toString() : ""));

		// 动态权限申请
		PermissionRequest2.create(new ArrayList<String>(mPermissions), mConstant).request(mActivity, callback);
	}

	/**
	 * 进入系统设置权限界面
	 * 
	 * @param context
	 *            上下文
	 */
	public void gotoPermissionSettings(Context context) {
		SettingsIntents.startSettings(context, false);
	}

	/**
	 * 进入系统设置权限界面
	 * 
	 * @param context
	 *            上下文
	 */
	public void gotoPermissionSettings(Context context, boolean isNewTask) {
		SettingsIntents.startSettings(context, isNewTask);
	}

	/**
	 * 进入系统设置权限界面
	 * 
	 * @param activity
	 *            当前activity
	 */
	public void gotoPermissionSettings(Activity activity, OnSettingsCallback callback) {
		SettingsFragment.newInstance().launch(activity, callback);
	}

	/**
	 * 弹出对话框，确认后进入系统设置权限界面
	 * 
	 */
	public void gotoDialogPermissionSettings(final Activity activity, String title, String Messsage, String developeMessage, String userMessage,
			final OnSettingsCallback callback) {

		// Only this instance's dialog is checked, so a second call on the same instance while its
		// dialog shows does nothing except set the flag; objects from separate with calls each
		// show their own dialog.
		if (permissionDialog != null && permissionDialog.isShowing()) {
			/* 证明已经弹出了一个对话框那么直接放回 */
			settingUiIsShowing = true;
			return;
		}
		settingUiIsShowing = false;
		newDialog(activity);


		permissionDialog.setTitle(title);

		permissionDialog.setMessage(Messsage);

		// The confirm button leads through SettingsClickListener to the settings screen, and the
		// cancel button reports false; both clear permissionDialog first.
		permissionDialog.setSettingsOnclickListener(developeMessage, new SettingsClickListener(this, activity, callback));

		permissionDialog.setCancelOnclickListener(userMessage, new SettingsCancelListener(this, callback));

		permissionDialog.show();

	}
	/**
	 * 弹出权限请求对话框
	 * 
	 * @param activity
	 *            当前activity
	 */
	public void floatPermissionRequestDialog(final Activity activity, String title, String Messsage, String developeMessage, String userMessage,
			final OnDialogCallback callback) {

		if (permissionDialog != null && permissionDialog.isShowing()) {
			/* 证明已经弹出了一个对话框那么直接放回 */
			settingUiIsShowing = true;
			return;
		}
		settingUiIsShowing = false;
		newDialog(activity);


		permissionDialog.setTitle(title);

		permissionDialog.setMessage(Messsage);

		// Confirm reports goSettings and cancel reports onCancel to the OnDialogCallback; neither
		// opens settings here.
		permissionDialog.setSettingsOnclickListener(developeMessage, new DialogSettingsListener(this, callback));

		permissionDialog.setCancelOnclickListener(userMessage, new DialogCancelListener(this, callback));

		permissionDialog.show();

	}

	/**
	 * 权限对话框是否显示
	 * 
	 */
	public boolean getPermissionsDialogState() {

		// Reflects the last dialog call, not the live dialog: it stays false after a button closes
		// the dialog.
		return settingUiIsShowing;

	}
	/**
	 * 判断是否已经拥有权限
	 * 
	 * @param context
	 *            上下文
	 * @param permissions
	 *            权限列表，如CYPermissionList.Camera
	 * @return 判断结果
	 */
	public boolean isHasPermission(Context context, String... permissions) {
		// Same test as request: a null or empty list of ungranted permissions means all are held.
		List<String> requestPermissions = PermissionUtils.getNoAuthPermissions(context, Arrays.asList(permissions));
		return requestPermissions == null || requestPermissions.isEmpty();
	}

	/**
	 * 判断是否已经拥有权限
	 * 
	 * @param context
	 *            上下文
	 * @param permissions
	 *            权限列表，如CYPermissionList.Camera
	 * @return 判断结果
	 */
	public boolean isHasPermission(Context context, String[]... permissions) {
		List<String> permissionList = new ArrayList<>();
		for (String[] group : permissions) {
			permissionList.addAll(Arrays.asList(group));
		}
		List<String> requestPermissions = PermissionUtils.getNoAuthPermissions(context, permissionList);
		return requestPermissions == null || requestPermissions.isEmpty();
	}

	/** 设置是否是Mock版本 */
	public void setIsMock(boolean isMoke) {
		// Writes the static flag, so it applies to every instance and to dialogs built afterwards,
		// not to one already showing.
		isMock = isMoke;
	}

	public boolean isIsMock() {
		return isMock;
	}

	/**
	 * 设置是否为常量的权限请求，默认情况下用户拒绝授权或者不提醒后权限会被拒绝,
	 * 该行为会导致每次进来都会被弹出权限申请， 如果设置该接口则剩下的未允许授权的权限会常量申请<br>
	 * 需要注意的是用户拒绝权限后再次直接进去设置界面打开权限是不会触发系统的权限申请对话框状态变更的
	 * 
	 * @param isConstant
	 *            是否常量申请，默认false
	 * @return CYPermissions对象
	 */
	public CYPermissions constantRequest(boolean isConstant) {
		// Passing false never clears an earlier true, e.g. constantRequest() followed by
		// constantRequest(false) still leaves the request constant.
		if (isConstant) {
			this.mConstant = true;
		}
		return this;
	}
}
