/*
 * Shows the accounts kept in AccountStorage in a drop-down and logs in again with the one the user
 * picks. onViewCreated loads the list and the switch type, and refreshSelectedAccount fills the
 * select text from accountList at selectedIndex. showDropDown needs popupWindow to have been built
 * by createPopupWindow first, and the adapter shares the same list and the main-thread handler.
 * Pressing login sends the selected account's uid and token through CyNetwork, and the listener
 * carries them back into handleResponse. handleResponse picks which token goes to
 * fragmentHandler.handleSwitchUser.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.ApiPaths;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeResolver;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.CommonTipDialog;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页切换账号登录
 */
public class HomePageSwitchAccountDialogFragment extends BaseDialogFragment implements
        View.OnClickListener {

    // 历史账号信息
    List<AccountRecord> accountList;
    // 选择之后的下标
    int selectedIndex = 0;
    /**
     * Compared with selectedIndex in resetSelection to decide whether the selection moves back one
     * place or restarts at 0.
     */
    int accountCount = 0;
    /**
     * Stays null until createPopupWindow runs; dismissPopup checks for null, but showDropDown does
     * not.
     */
    private PopupWindow popupWindow = null;
    SwitchAccountAdapter accountAdapter = null;
    ListView listView = null;
    TextView accountSelectText;
    /**
     * Chooses the up or down arrow in updateAccountIcon; showDropDown sets it to true and
     * createPopupWindow resets it to false.
     */
    boolean popupShowing = false;

    /**
     * Width given to the PopupWindow in createPopupWindow; as an int field it is 0 until something
     * assigns it.
     */
    int popupWidth;

    /**
     * Bound to the main looper, so messages that the adapter's row listeners post to it are
     * handled on the UI thread.
     */
    final Handler handler = new SwitchAccountHandler(HomePageSwitchAccountDialogFragment.this, Looper.getMainLooper());

    /**
     * Read from the "account_switch_type" argument; the adapter shows row delete icons only when
     * it equals "account_switch_auto".
     */
    private String switchType;
    /**
     * Confirmation dialog built in onViewCreated with commit, cancel and title texts;
     * SwitchDialogButtonListener receives its button presses.
     */
    CommonTipDialog switchMenu;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NotchUtil.hideBottomUIMenuForDialog(getDialog());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog reports a cancelled login and then finishes the host activity.
        fragmentHandler.onLoginCancel();
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing the view id with ids resolved by resource name.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_select_TextView")) {
            showDropDown();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_Button")) {
            AccountUtil.pageBtn(getContext(), "login", "cymobile_login");
            try {
                // Without stored accounts there is nothing to log in with, so the click is only
                // logged.
                if (accountList == null || accountList.isEmpty()) {
                    AccountLog.e("历史账号信息为空,登录取消");
                    return;
                }
                requestSwitchAccount();
            } catch (Exception e) {
                AccountLog.e(e);
                // Any exception while starting the request is reported to the handler as a failed
                // switch, together with the login module name of the selected account.
                fragmentHandler.handleSwitchUser(false, null, null, null, null, LoginTypeResolver.getInstance().getLoginModuleName(accountList.get(selectedIndex).getAccount()));
            }
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_other_tv")) {
            jumpToLogin("switch_other_login");
        } else {
            // Every other clicked view, such as those in the shared title bar, is passed to
            // LoginIncludeView with the "switch" source.
            LoginIncludeView.setIncludeViewOnClick(getActivity(), v, "login", fragmentHandler, false, "switch", this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_switch_account_login"), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);
        LoginIncludeView.getInstance().setBackTitle(ResourcesUtil.getString("mgp_acc_title_btn_login"));
        accountSelectText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_select_TextView"));
        Button loginButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_Button"));
        TextView otherLoginText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_other_tv"));

        accountSelectText.setOnClickListener(HomePageSwitchAccountDialogFragment.this);
        loginButton.setOnClickListener(HomePageSwitchAccountDialogFragment.this);
        otherLoginText.setOnClickListener(HomePageSwitchAccountDialogFragment.this);
        LoginIncludeView.getInstance().setBackBtnHidden();

        Bundle data = getArguments();
        // Accounts are reloaded from storage each time the view is created.
        accountList = AccountStorage.getInstance().getAccounts();
        if (data != null && data.containsKey("account_switch_type")) {
            switchType = data.getString("account_switch_type");
        }

        switchMenu = new CommonTipDialog(getContext());
        switchMenu.setCommitText(getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_8")));
        switchMenu.setCancelText(getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_9")));
        switchMenu.setTitleText(getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_11")));
        switchMenu.setListener(new SwitchDialogButtonListener(HomePageSwitchAccountDialogFragment.this));

        // Registered on the select text's view tree, so the listener runs on global layout passes,
        // after the view has been measured.
        accountSelectText.getViewTreeObserver().addOnGlobalLayoutListener(new SwitchLayoutListener(HomePageSwitchAccountDialogFragment.this));

        // refreshSelectedAccount reads accountList.get(selectedIndex), so it is only called when
        // the list has entries.
        if (accountList != null && !accountList.isEmpty()) {
            refreshSelectedAccount();
        }
    }

    /**
     * 切换账号,获取cyuid对账号做处理
     */
    private void requestSwitchAccount() {
        // The uid, token and account of the selection are read now and handed to the listener, so
        // the response is matched to this account even if the selection changes later.
        String cyuid = accountList.get(selectedIndex).getUid();
        String cytoken = accountList.get(selectedIndex).getToken();
        String account = accountList.get(selectedIndex).getAccount();
        CyNetwork.getInstance().requestAccountAction(ApiPaths.cysidUpdatePath, cyuid, cytoken, new AccountRequestListener(HomePageSwitchAccountDialogFragment.this, cyuid, cytoken, account));
    }


    final void refreshSelectedAccount() {
        String account = accountList.get(selectedIndex).getAccount();
        // The first six characters are dropped for display; for example, "abcdef123" shows as
        // "123", while an account of six or fewer characters is shown whole.
        accountSelectText.setText(account.length() > 6 ? account.substring(6) : account);
        // 设置缩小图标
        updateAccountIcon(account);
    }

    /**
     * 重置当前选择账号
     */
    final void resetSelection() {
        // If the index points past accountCount, it steps back by one; for example, index 3 with
        // count 2 becomes 2. If the index equals the count, it restarts at 0. In every other case
        // nothing changes.
        if (selectedIndex > 0 && accountCount < selectedIndex) {
            selectedIndex--;
            refreshSelectedAccount();
        } else if (accountCount == selectedIndex) {
            selectedIndex = 0;
            refreshSelectedAccount();
        }
    }

    /**
     * 切换到登录界面
     */
    private void jumpToLogin(String btnName) {
        AccountUtil.pageBtn(getContext(), "login", btnName);
        Bundle data = new Bundle();
        // Asks the login home dialog to open in its switch-account view.
        data.putString("homepage_view_type", "SWITCH_ACCOUNT");
        fragmentHandler.switchDialog("LOGIN_SWITCH_HOME", data);
    }

    /**
     * 处理登录成功的逻辑
     */
    final void handleLoginSuccess(String cyuid, String cytoken, String account) {
        String message = getResString("mgp_sdk_2_0_toast_login_success");
        // The success path passes true with the toast text, the chosen token and the login module
        // resolved from the account.
        fragmentHandler.handleSwitchUser(true, message, cyuid, cytoken, account, LoginTypeResolver.getInstance().getLoginModuleName(account));
    }


    final void createPopupWindow() {
        // If the list was never loaded, it is read from storage so that the adapter and the height
        // calculation have data.
        if (accountList == null) {
            accountList = AccountStorage.getInstance().getAccounts();
        }
        View view = getActivity().getLayoutInflater().inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_switch_account_drop_down_pop"), null);
        listView = (ListView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_ListView"));
        // The adapter gets the same list instance and the main-thread handler.
        accountAdapter = new SwitchAccountAdapter(getActivity(), handler, accountList);
        listView.setAdapter(accountAdapter);
        // 设置ListView高度,默认显示3个账号高度
        adjustListHeight(listView, accountList);

        // The final true makes the popup focusable, so it takes touches while it is shown.
        popupWindow = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        NotchUtil.hideBottomUIMenuForPopupWindow(popupWindow);
        popupWindow.setOutsideTouchable(true);
        // 这个属性值决定了将来点击可以让它消失用的(注意)!!!!!!!!!!!!!!!!!!!!!!!
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A freshly built popup is not showing, so the arrow points down until showDropDown runs.
        popupShowing = false;
        // 监听关闭popupwindow
        popupWindow.setOnDismissListener(new PopupDismissListener(HomePageSwitchAccountDialogFragment.this));
    }

    /**
     * 显示popupwindow下拉框
     */
    public void showDropDown() {
        // On API 24 the popup is placed with window coordinates, 15.5dp from the left and 3px
        // higher than the bottom edge of the select text.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            accountSelectText.getLocationInWindow(location);
            popupWindow.showAtLocation(accountSelectText, Gravity.NO_GRAVITY, PlatformUtils.dip2px(getContext(), 15.5f), location[1] + accountSelectText.getHeight() - 3);
        } else if (Build.VERSION.SDK_INT < 30 && Build.VERSION.SDK_INT > 23) {
            int[] location = new int[2];
            accountSelectText.getLocationOnScreen(location);
            popupWindow.showAtLocation(accountSelectText, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + accountSelectText.getHeight());
        } else {
            // On other versions the popup is anchored as a normal drop-down, raised by 3px.
            popupWindow.showAsDropDown(accountSelectText, 0, -3);
        }

        // The flag is set before the refresh so that updateAccountIcon draws the up arrow.
        popupShowing = true;
        refreshSelectedAccount();
    }


    /**
     * 处理接口请求登录返回结果.
     */
    final void handleResponse(String response, String cyuid, String cytoken, String account) {
        try {
            // Code 900 goes to token-failure handling. Code 901 lets saveOrDefault pick the sid
            // from cysid. Any other code, including 0 when "code" is missing (the optInt default),
            // keeps the original cytoken.
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String cysid = jsonObject.optString("cysid");
            if (code == 900) {
                handleLoginTokenFail(cyuid, cytoken, account);
            } else {
                String sid;
                if (code == 901) {
                    sid = saveOrDefault(cyuid, cytoken, cysid);
                } else {// 登录成功
                    sid = cytoken;
                }
                handleLoginSuccess(cyuid, sid, account);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not valid JSON is still treated as a success with the original
            // token.
            handleLoginSuccess(cyuid, cytoken, account);
        }
    }


    // 设置ListView高度
    final void adjustListHeight(ListView listView, List<AccountRecord> accounts) {
        // Nothing is resized when the account list is null or empty.
        if (accounts != null && !accounts.isEmpty()) {
            ListAdapter adapter = listView.getAdapter();
            // Without an adapter, no row can be measured, so a fixed height of 170dp is used.
            if (adapter == null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PlatformUtils.dip2px(getContext(), 170));
                listView.setLayoutParams(layoutParams);
                return;
            }
            View listItem = adapter.getView(0, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so the row reports its natural
            // height.
            listItem.measure(0, 0);
            int lineHeight = listItem.getMeasuredHeight();
            // 默认显示3个账号
            if (accounts.size() < 3) {
                // Fewer than three accounts: the height is rows × row height, so two rows of 48px
                // give 96px. Three or more accounts are capped at three rows (144px) and the rest
                // scroll.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (lineHeight * (accounts.size())));
                listView.setLayoutParams(layoutParams);

            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (lineHeight * 3));
                listView.setLayoutParams(layoutParams);
            }
        }
    }

    // 下拉框账号列表
    class SwitchAccountAdapter extends BaseAdapter {
        private final Activity context;
        final Handler handler;
        final HomePageSwitchAccountDialogFragment fragment = HomePageSwitchAccountDialogFragment.this;
        private List<AccountRecord> accounts;

        public SwitchAccountAdapter(Activity context, Handler handler, List<AccountRecord> accounts) {
            super();
            this.context = context;
            this.handler = handler;
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            AccountViewHolder holder;

            // A new row is inflated and its holder cached in the tag; a recycled row reuses its
            // holder.
            if (convertView == null) {
                holder = new AccountViewHolder();
                view = LayoutInflater.from(context).inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item"), null);
                holder.accountText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_account_TextView"));
                holder.logoImage = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_logo_ImageView"));
                holder.deleteImage = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_del_ImageView"));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AccountViewHolder) convertView.getTag();
            }

            final String account = accounts.get(position).getAccount();
            // Each row's icon comes from the login type that LoginTypeResolver finds for the
            // account.
            int logo = LoginTypeResolver.getInstance().getSmallLogo(account);
            holder.logoImage.setImageDrawable(getContext().getResources().getDrawable(logo));
            // Uses the same six-character trimming as refreshSelectedAccount, so the row text and
            // the select text match.
            if (account.length() > 6) {
                holder.accountText.setText(account.substring(6, account.length()));
            } else {
                holder.accountText.setText(account);
            }
            // Delete icons appear only in the "account_switch_auto" mode and are hidden otherwise,
            // including when switchType is null.
            if (!TextUtils.isEmpty(switchType) && switchType.equals("account_switch_auto")) {
                holder.deleteImage.setVisibility(View.VISIBLE);
            } else {
                holder.deleteImage.setVisibility(View.GONE);
            }
            //listview条目点击事件
            view.setOnClickListener(new AccountItemClickListener(SwitchAccountAdapter.this, position));
            //点击删除账号图标
            holder.deleteImage.setOnClickListener(new AccountItemMoreClickListener(SwitchAccountAdapter.this, position));
            return view;
        }

        /**
         * Only swaps the list reference; the ListView shows the new data only after
         * notifyDataSetChanged is called.
         */
        public void setAccounts(List<AccountRecord> accounts) {
            this.accounts = accounts;
        }
    }

    /**
     * Caches the three row views so that findViewById runs only when a row is first inflated.
     */
    static class AccountViewHolder {
        TextView accountText;
        ImageView logoImage;
        ImageView deleteImage;
    }

    /**
     * 设置登录账号图标和下拉框箭头图标
     *
     */
    private void updateAccountIcon(String account) {
        // The left icon depends on the account's login type; the right icon shows the popup state.
        int iconResourceId = LoginTypeResolver.getInstance().getSmallLogo(account);
        Drawable dropDownPre = getContext().getResources().getDrawable(iconResourceId);
        int arrowResourceId = ResourcesUtil.getDrawable(popupShowing ? "mgp_sdk_4_0_arrow_up" : "mgp_sdk_4_0_arrow_down");
        Drawable dropDownAfter = getContext().getResources().getDrawable(arrowResourceId);
        // setCompoundDrawables uses the bounds already set on the drawables, so the bounds must be
        // set before that call.
        dropDownPre.setBounds(0, 0, dropDownPre.getMinimumWidth(), dropDownPre.getMinimumHeight());
        // The arrow is limited to at most 52px in each dimension, whatever its intrinsic size.
        dropDownAfter.setBounds(0, 0, Math.min(dropDownAfter.getMinimumWidth(), 52), Math.min(dropDownAfter.getMinimumHeight(), 52));
        accountSelectText.setCompoundDrawables(dropDownPre, null, dropDownAfter, null);
    }


    /**
     * 隐藏下拉框
     */
    public void dismissPopup() {
        // The popup exists only after createPopupWindow, hence the null check.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
