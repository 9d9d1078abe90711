/*
 * ListView with pull-to-refresh and paged loading. A downward drag that starts at the top of an
 * idle list grows the header. On release it starts a refresh through OnDropDownListener if the
 * header reports it is pulled far enough. Reaching the last item or clicking the footer calls
 * OnBottomListener once, until onBottomComplete ends that load. No pull or page load starts while
 * state is not 0, and the caller resets state with setState(0) after a refresh.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.List;

/**
 * A list that refreshes when pulled down past its header (MGPDropDownListHeaderView) and loads the
 * next page when scrolled to its footer or when the footer is clicked.
 */
public class MGPDropDownListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface OnDropDownListener {
        void onDropDown();
    }

    public interface OnBottomListener {
        void onBottomLoad();
    }

    /** Idle; 1 while a pull-down refresh runs. */
    private int state;
    /**
     * True from the start of a page load until onBottomComplete, which stops onScroll from calling
     * the listener again.
     */
    private boolean bottomLoading;
    /**
     * Y of the touch that may start a pull, or -1 when the current gesture cannot pull.
     */
    private float downY = -1;
    private final MGPDropDownListHeaderView header;
    private final Button footer;
    private OnDropDownListener dropDownListener;
    private OnBottomListener bottomListener;

    public MGPDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new MGPDropDownListHeaderView(context, this);
        header.addView(LayoutInflater.from(context).inflate(ResourcesUtil.getLayout("mgp_drop_down_list_header"), null));
        // Header and footer are not selectable and count in the list's item total.
        addHeaderView(header, null, false);
        footer = new Button(context);
        footer.setText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
        footer.setOnClickListener(this);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        dropDownListener = listener;
    }

    public void setOnBottomListener(OnBottomListener listener) {
        bottomListener = listener;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFooterBtnText(int resId) {
        footer.setText(resId);
    }

    public void removeFootView() {
        removeFooterView(footer);
    }

    /** Closes the header after a refresh. */
    public void onDropDownComplete() {
        // Only the header closes; state stays as set, so the caller also calls setState(0).
        header.close(0);
    }

    /** Ends a page load; an empty page hides the footer, as there is nothing more to load. */
    public void onBottomComplete(List<?> page) {
        bottomLoading = false;
        // A GONE footer also stops loadBottom, which requires it visible, until a non-empty page
        // shows it again.
        footer.setVisibility(page == null || page.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        loadBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes header and footer, so more than 2 means at least one data row.
        // Example: with 10 items, first visible 4 and 6 visible, 4 + 6 = 10 reaches the end.
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount == totalItemCount) {
            loadBottom();
        }
    }

    private void loadBottom() {
        // The guards skip, in order: a load already running, a refresh running, nothing more to
        // load, or no listener.
        if (!bottomLoading && state == 0 && footer.getVisibility() == View.VISIBLE && bottomListener != null) {
            bottomLoading = true;
            bottomListener.onBottomLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can begin only with the first row in view and no refresh running.
                downY = getFirstVisiblePosition() == 0 && state == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() > downY) {
                    // The header follows half the drag: 300 px down gives a 150 px header.
                    header.setHeaderHeight((int) ((ev.getY() - downY) / 2));
                    // Consuming the move keeps the list from scrolling during the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && ev.getY() > downY) {
                    downY = -1;
                    if (header.isNeedUpdate() && dropDownListener != null) {
                        // state 1 blocks new pulls and page loads until the caller calls
                        // setState(0).
                        state = 1;
                        header.startUpdate();
                        dropDownListener.onDropDown();
                    } else {
                        // If the header is not pulled far enough or there is no listener, it
                        // closes without a refresh.
                        header.close(0);
                    }
                    return true;
                }
                // A release that did not pull goes on to normal ListView handling.
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
