/*
 * Dialog listing alternative login methods. onViewCreated builds an ordered option list from the
 * "hidden_*" argument flags, then fills the first buttons of a fixed six-button grid with each
 * option's text, icon and type tag, showing only the rows needed. A click reaches onClick, which
 * handles the title's close and back buttons itself. Any other click passes the button's tag to
 * handleLoginType, which starts the matching login through LoginIncludeView with the inherited
 * fragmentHandler.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.OtherLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Matches the tags set in onViewCreated; any other tag starts nothing.
     */
    private void handleLoginType(String type) {
        if (type.equals("TYPE:T")) {
            LoginIncludeView.TouristsLogin(getActivity(), "otherlogin", fragmentHandler);
        } else if (type.equals("TYPE:E")) {
            LoginIncludeView.ChengyouLogin(getActivity(), "otherlogin", fragmentHandler, false);
        } else if (type.equals("TYPE:D")) {
            LoginIncludeView.DjLogin(getActivity(), "otherlogin", fragmentHandler, false);
        } else if (type.equals("TYPE:A")) {
            LoginIncludeView.IxraroLogin(getActivity(), "otherlogin", fragmentHandler, false);
        } else if (type.equals("TYPE:Q")) {
            LoginIncludeView.QQLogin(getActivity(), "otherlogin", fragmentHandler, false, "login");
        } else if (type.equals("TYPE:W")) {
            LoginIncludeView.WeChatLogin(getActivity(), "otherlogin", fragmentHandler, "login");
        }
    }

    @Override
    public void onClick(View v) {
        // Close records the button event, reports a cancelled login to the handler and finishes
        // the whole host activity.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "otherlogin", "close");
            fragmentHandler.onLoginCancel();
            getActivity().finish();

        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "otherlogin", "back");
            dismissAllowingStateLoss();
        } else {
            handleLoginType(v.getTag().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_other_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the title include this fragment; onClick recognises that include's close and back
        // button ids.
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);
        // Six slots match the layout ids ending Button0 to Button5; the visibility rules below
        // treat buttons 0–1, 2–3 and 4–5 as the contents of rows ly0, ly1 and ly2.
        Button[] buttons = new Button[6];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_Button" + i));
            buttons[i].setOnClickListener(this);
        }
        LinearLayout ly0 = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_ly0"));
        LinearLayout ly1 = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_ly1"));
        LinearLayout ly2 = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_ly2"));
        List<OtherLogin> otherLoginList = new ArrayList<>();
        //隐藏的账号类型
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean hidden_ty_account = bundle.getBoolean("hidden_ty_account");
            boolean hidden_ey_account = bundle.getBoolean("hidden_ey_account");
            boolean hidden_cy_account = bundle.getBoolean("hidden_cy_account");
            boolean hidden_dj_account = bundle.getBoolean("hidden_dj_account");
            boolean hidden_qq_account = bundle.getBoolean("hidden_qq_account");
            boolean hidden_wx_account = bundle.getBoolean("hidden_wx_account");
            boolean hidden_qq_packages = bundle.getBoolean("hidden_qq_packages");
            boolean hidden_wx_packages = bundle.getBoolean("hidden_wx_packages");
            // The order of these checks fixes the button order: tourist, TYPE:E, TYPE:D, TYPE:A,
            // QQ, then WeChat.
            if (!hidden_ty_account) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_tourist_small_logo"));
                otherLogin.setTextId(ResourcesUtil.getString("mgp_sdk_4_0_include_login_account_str_1"));
                otherLogin.setType("TYPE:T");
                otherLoginList.add(otherLogin);
            }
            if (!hidden_ey_account) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_chengyou_small_logo"));
                otherLogin.setTextId(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_4"));
                otherLogin.setType("TYPE:E");
                otherLoginList.add(otherLogin);
            }
            if (!hidden_dj_account) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_daojian_small_logo"));
                otherLogin.setTextId(ResourcesUtil.getString("mgp_sdk_3_0_quick_into_account_dj"));
                otherLogin.setType("TYPE:D");
                otherLoginList.add(otherLogin);
            }
            // Controlled by hidden_cy_account and checked after TYPE:D, so the TYPE:A option
            // always follows the TYPE:D option when both are present.
            if (!hidden_cy_account) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_ixraro_small_logo"));
                otherLogin.setTextId(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_5"));
                otherLogin.setType("TYPE:A");
                otherLoginList.add(otherLogin);
            }
            // QQ needs both its account flag and its package flag false; WeChat below follows the
            // same rule.
            if (!hidden_qq_account) {
                if (!hidden_qq_packages) {
                    OtherLogin otherLogin = new OtherLogin();
                    otherLogin.setIconId(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_qq_small_logo"));
                    otherLogin.setTextId(ResourcesUtil.getString("mgp_sdk_2_0_quick_into_str_5"));
                    otherLogin.setType("TYPE:Q");
                    otherLoginList.add(otherLogin);
                }
            }
            if (!hidden_wx_account) {
                if (!hidden_wx_packages) {
                    OtherLogin otherLogin = new OtherLogin();
                    otherLogin.setIconId(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_weixin_small_logo"));
                    otherLogin.setTextId(ResourcesUtil.getString("mgp_sdk_2_0_quick_into_str_6"));
                    otherLogin.setType("TYPE:W");
                    otherLoginList.add(otherLogin);
                }
            }

            // One row per two options: 1–2 options show ly0, 3–4 also show ly1, and 5–6 also show
            // ly2.
            if (otherLoginList.size() > 0) {
                ly0.setVisibility(View.VISIBLE);
            }
            if (otherLoginList.size() > 2) {
                ly1.setVisibility(View.VISIBLE);
            }
            if (otherLoginList.size() > 4) {
                ly2.setVisibility(View.VISIBLE);
            }
            // Fills buttons in list order, so option i always appears on button i.
            for (int i = 0; i < otherLoginList.size(); i++) {
                buttons[i].setText(otherLoginList.get(i).getTextId());
                Drawable drawable = getResources().getDrawable(otherLoginList.get(i).getIconId());
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size here; left at their default empty bounds, the icon would not
                // show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                buttons[i].setCompoundDrawables(null, drawable, null, null);
                // The tag is what onClick later hands to handleLoginType.
                buttons[i].setTag(otherLoginList.get(i).getType());
            }
            // An odd count leaves the second slot of the last visible row unfilled, so that slot
            // is hidden and made unclickable; for example, five options fill buttons 0 to 4 and
            // hide button 5.
            if (otherLoginList.size() == 1) {
                buttons[1].setClickable(false);
                buttons[1].setVisibility(View.GONE);
            } else if (otherLoginList.size() == 3) {
                buttons[3].setClickable(false);
                buttons[3].setVisibility(View.GONE);
            } else if (otherLoginList.size() == 5) {
                buttons[5].setClickable(false);
                buttons[5].setVisibility(View.GONE);
            }
        }
    }
}
