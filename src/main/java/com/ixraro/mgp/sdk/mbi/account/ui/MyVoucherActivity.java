/*
 * Hosts a two-tab voucher screen: onCreate reads both tab titles from resources and the token from
 * the launching intent, then builds one MyVoucherFragment per title before wiring the pager, the
 * tab indicator and the title bar. The order matters because initViews gives the pager an adapter
 * that initFragments creates. That adapter answers getCount from titles and getItem from
 * fragments, so both lists must be filled and equal in length before the pager asks for pages.
 * Each page loads its own data with the token it was given at creation.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.MGPViewPagerIndicator;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVoucherActivity extends BaseActivity {

    private View titleView;
    private ViewPager viewPager;
    private MGPViewPagerIndicator indicator;
    private List<String> titles;
    /**
     * Overwritten in onCreate by the intent extra "token", which is null when the extra is absent;
     * that value is what every page receives.
     */
    private String token = "";
    private VoucherPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_3_0_activity_myvoucher"));
        //初始化界面数据
        titles = Arrays.asList(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_left_title")), getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_right_title")));
        token = getIntent().getStringExtra("token");
        initFragments();
        initViews();
    }

    /**
     * Both overloads skip the superclass and leave the bundle untouched, so this screen writes
     * nothing into saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        //不调用父类，不保存状态
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不调用父类，不保存状态
    }

    private void initFragments() {
        // Declared outside the loop, so a title matching neither resource string reuses the
        // previous iteration's type, or 0 on the first pass.
        int viewType = 0;
        // With titles [left, right] this yields fragments [type 0, type 1], so each tab index
        // matches its page index.
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).equals(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_left_title")))) {
                viewType = 0;
            } else if (titles.get(i).equals(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_right_title")))) {
                viewType = 1;
            }
            MyVoucherFragment myVoucherFragment = MyVoucherFragment.newInstance(token, viewType);
            fragments.add(myVoucherFragment);
        }
        // Created only after the list is full, since the adapter reads fragments by position.
        pagerAdapter = new VoucherPagerAdapter(getSupportFragmentManager());
    }

    private void initViews() {
        viewPager = findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_viewpager"));
        indicator = findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_viewpager_indicator"));

        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of one keeps both fragments alive while swiping between them.
        viewPager.setOffscreenPageLimit(1);

        indicator.setTabItemTitles(titles);
        // Index 0 selects the left tab first.
        indicator.setViewPager(viewPager, 0);

        titleView = findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_title"));
        NotchUtil.setTitleViewHeight(this, titleView);
        TextView titleTv = titleView.findViewById(ResourcesUtil.getId("mgp_title_tv"));
        ImageButton titleLeftIbtn = titleView.findViewById(ResourcesUtil.getId("mgp_title_left_ibtn"));
        NotchUtil.setTitleLeftButtonMargins(this, titleLeftIbtn, 60, 38);
        titleTv.setText(getResources().getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_title")));

        titleLeftIbtn.setOnClickListener(new VoucherCloseListener(this));
    }

    class VoucherPagerAdapter extends FragmentPagerAdapter {

        public VoucherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
