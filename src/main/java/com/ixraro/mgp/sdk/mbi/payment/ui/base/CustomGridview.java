package com.ixraro.mgp.sdk.mbi.payment.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class CustomGridview extends GridView {

    /**
     * False by default, so the grid measures and scrolls like a normal GridView.
     */
    boolean expanded = false;

    public CustomGridview(Context context) {
        super(context);
    }

    public CustomGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 是否能够伸缩
     * 怎么配置的，都可以全部显示出来
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 复写 onMeasure
     * expand=TRUE   为全展开
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // The full height is written into the layout params so the parent lays the grid out at
            // that size. getLayoutParams must be non-null, so the view needs a parent.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
