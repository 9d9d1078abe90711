/*
 * Click handler bound to one tab position: a click moves the indicator's viewPager to that page,
 * and does nothing while no pager is attached.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class PageIndicatorClickListener implements View.OnClickListener{
    
    private MGPViewPagerIndicator indicator;
    private int position;
    
    PageIndicatorClickListener(MGPViewPagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(indicator.viewPager != null) {
            indicator.viewPager.setCurrentItem(position);
        }
    }

}
