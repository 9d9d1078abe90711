/*
 * Shows one equal-width title per page in a horizontal row and paints a bar under the current one.
 * The bar position is kept as a fractional page index and turned into pixels only when drawing.
 * setTabItemTitles builds the titles, each with a click listener that knows its index.
 * setViewPager registers an IndicatorPageChangeListener that holds this view, then applies the
 * starting page through scrollIndicator and selectTab. Set the titles first: titles created later
 * all start in the normal colour.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles over a ViewPager, with a bar under the current tab that follows the pager's
 * scrolling. Tapping a title moves the pager to that page.
 */
public class MGPViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF7F00");

    ViewPager viewPager;
    ViewPager.OnPageChangeListener onPageChangeListener;

    private final Paint barPaint = new Paint();
    private float barOffset;

    public MGPViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        barPaint.setColor(COLOR_SELECTED);
    }

    public void setTabItemTitles(List<String> titles) {
        // Old titles are removed first, so a repeated call replaces the row rather than appending
        // to it.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new PageIndicatorClickListener(this, i));
            // Zero width with weight 1 splits the row equally, which matches the tabWidth that
            // dispatchDraw computes.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
        viewPager.setCurrentItem(position);
        scrollIndicator(position, 0f);
        selectTab(position);
    }

    void scrollIndicator(int position, float offset) {
        // Page plus the scroll fraction; for example, page 1 scrolled a quarter of the way toward
        // page 2 gives 1.25.
        barOffset = position + offset;
        invalidate();
    }

    void selectTab(int position) {
        // The cast needs every child to be a TextView, as setTabItemTitles creates them.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bar lies over the titles.
        super.dispatchDraw(canvas);
        // With no tabs there is no width to divide.
        if (getChildCount() == 0) {
            return;
        }
        // For a 600 px row of 3 tabs with barOffset 1.25, tabWidth is 200 and the bar spans 250 to
        // 450 px, 4 dp tall along the bottom edge.
        float tabWidth = getWidth() / (float) getChildCount();
        float barHeight = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRect(barOffset * tabWidth, getHeight() - barHeight, (barOffset + 1) * tabWidth, getHeight(), barPaint);
    }
}
