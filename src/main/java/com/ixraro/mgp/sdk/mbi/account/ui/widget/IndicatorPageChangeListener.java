/*
 * Bridges ViewPager page events to MGPViewPagerIndicator. Scrolling moves the indicator via
 * scrollIndicator, a selected page calls selectTab, and every event is then forwarded to the
 * indicator's onPageChangeListener when one is set.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener{
    
    private MGPViewPagerIndicator indicator;
    
    IndicatorPageChangeListener(MGPViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(indicator.onPageChangeListener != null) {
            indicator.onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator is updated before the outside listener runs, so that listener sees the
        // indicator already in its new state.
        indicator.scrollIndicator(position, positionOffset);
        if(indicator.onPageChangeListener != null) {
            indicator.onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        indicator.selectTab(position);
        if(indicator.onPageChangeListener != null) {
            indicator.onPageChangeListener.onPageSelected(position);
        }
    }
    
}
