/*
 * Builds the pull-to-refresh header of a drop-down list as a one-child container whose own height
 * is set from outside. As that height changes, a small state machine moves through pulling (0),
 * update requested (1) and loading (2). Crossing the child's measured height flips the arrow
 * between its pull and release forms. startUpdate and close run a countdown timer that eases the
 * height toward a target. When a close finishes, it hands the pending state back to the owning
 * list and resets the idle view.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.Date;

public class MGPDropDownListHeaderView extends ViewGroup {
    /**
     * This is a cubic ease-out: t=0 gives 0, t=0.5 gives 0.875 and t=1 gives 1, so the header
     * moves fast at first and slows at the end.
     */
    private static final Interpolator DECELERATE_INTERPOLATOR = new Interpolator() {
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t + 1.0f;
		}
    };
	
    private Activity              activity;
    private int                   state             = 0;                                 // 初始状态
    private MGPDropDownListView              listView;
    /**
     * startHeight and heightDelta describe the current timer animation: the height runs from
     * startHeight down to startHeight minus heightDelta.
     */
    private int                   startHeight;
    private int                   heightDelta;
    private int                   headerHeight;
    private boolean               needUpdateFlag    = false;
    private RotateAnimation       releaseArrowAnimation;
    private RotateAnimation       pullArrowAnimation;
    private ImageView             arrowImage; // 箭头指示图标
    private ProgressBar           progressBar;    // 显示进度条
    private Context               context;
    private TextView              tipsText; // 显示提示文字
    private TextView              timeText;
    private int                   pendingState      = -1;    // 目标态
    private boolean               isReleaseReady;
    /**
     * contentHeight is the child's measured height, and the header must pass it to arm the
     * release.
     */
    private int                   contentHeight;
    private int                   maxHeight;
    private SharedPreferences     prefs;

    public MGPDropDownListHeaderView(Context context, MGPDropDownListView listView) {
        super(context);
        this.listView = listView;

        float density = context.getResources().getDisplayMetrics().density;
        // The header may grow to at most 200dp, rounded to pixels. At a density of 3.0 that is 600
        // px, and setHeaderHeight ignores any larger value.
        maxHeight = (int) (200 * density + 0.5f);

        // Both arrow animations rotate about the image's centre for 200 ms and keep their final
        // angle (fillAfter). Release turns the arrow from 0 to -180 degrees, and pull turns it
        // back.
        pullArrowAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullArrowAnimation.setFillAfter(true);
        pullArrowAnimation.setDuration(200);
        pullArrowAnimation.setInterpolator(new LinearInterpolator());

        releaseArrowAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseArrowAnimation.setFillAfter(true);
        releaseArrowAnimation.setDuration(200);
        releaseArrowAnimation.setInterpolator(new LinearInterpolator());

        this.context = context;

        prefs = context.getSharedPreferences("pull2refresh_update_time", Context.MODE_PRIVATE);
    }

    private View getChildView() {
        // Layout and measuring only work with exactly one child. With none, or more than one, they
        // skip the child.
        if (getChildCount() != 1)
            return null;
        View v = getChildAt(0);
        return v;

    }

    @Override
    public void addView(View child) {
        // The single-argument addView is where the child's views are looked up by resource name.
        // The child must contain all four of them, because later state changes use them without
        // checking for null.
        tipsText = ((TextView) child.findViewById(ResourcesUtil.getId("pull_fresh_tipstv")));
        tipsText.setText(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text"));

        timeText = ((TextView) child.findViewById(ResourcesUtil.getId("pull_fresh_timetv")));
        arrowImage = (ImageView) child.findViewById(ResourcesUtil.getId("pull_fresh_arrowiv"));
        progressBar = ((ProgressBar) child.findViewById(ResourcesUtil.getId("pull_fresh_pb")));
        super.addView(child);
    }

    public void close(int state) {
        this.state = 0;

        // Close collapses the header fully to 0 over min(headerHeight, 350) ms. For example, 500
        // px takes 350 ms and 120 px takes 120 ms.
        startHeight = headerHeight;
        heightDelta = headerHeight;

        int duration = headerHeight > 350 ? 350 : headerHeight;
        // The pending state is given to the owning list in CloseTimer.onFinish, after the height
        // animation ends.
        this.pendingState = state;
        new CloseTimer(duration).startTimer();
    }

    public void finishUpdate(final int state, long milsec, final ListView listView) {
        // close runs on the list's UI thread after the given delay.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                close(state);
            }
        }, milsec);

    }

    /** 判断是否需要更新 */
    public boolean isNeedUpdate() {
        // A set flag wins once and is cleared. Otherwise an update is needed only when the header
        // is at least as tall as its content.
        if (needUpdateFlag) {
            needUpdateFlag = false;
            return true;
        }
        if (headerHeight - contentHeight < 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildView();
        if (child == null)
            return;
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // The child sits against the bottom of the header, so a short header shows only the
        // child's lower part as it is pulled down.
        int startTop = getMeasuredHeight() - childHeight;
        child.layout(0, startTop, childWidth, startTop + childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // The header's own height is headerHeight, with negative values clamped to 0, whatever the
        // parent offers.
        if (headerHeight < 0){
            headerHeight = 0;
        }

        setMeasuredDimension(width, headerHeight);

        View child = getChildView();
        if (null != child) {
            // The child gets the parent's specs, not the header height, so contentHeight is its
            // natural height, the release threshold.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            contentHeight = child.getMeasuredHeight();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (timeText != null)
            timeText.setText(context.getString(ResourcesUtil.getString("mgp_pull_to_refresh_update_time"), prefs
                    .getString(activity.getLocalClassName(), new Date().toLocaleString())));
    }

    public void setHeaderHeight(int headerHeight) {
        // A repeated 0 is ignored so a closed header does not keep asking for layout.
        if (this.headerHeight == headerHeight && headerHeight == 0){
            return;
        }
        if (headerHeight > maxHeight){
            return;
        }
        int contentHeight = this.contentHeight;
        this.headerHeight = headerHeight;

        switch (this.state) {
            case 0:
                // While pulling, the arrow changes only when the height crosses contentHeight in
                // either direction. isReleaseReady stops it from animating again on every small
                // move.
                if (headerHeight < contentHeight && isReleaseReady) {
                    isReleaseReady = false;
                    updateArrowState();
                } else if (headerHeight > contentHeight && !isReleaseReady) {
                    isReleaseReady = true;
                    updateArrowState();
                }
                break;
            case 1:
                // The first height change after startUpdate switches the view to loading and moves
                // the state to 2, so this runs once.
                showLoadingState();
                this.state = 2;
                break;
        }

        requestLayout();

        // Reaching 0 always returns the header to the pulling state with the release disarmed,
        // whatever the state was.
        if (headerHeight == 0) {
            this.state = 0;
            isReleaseReady = false;
        }

    }

    public void startUpdate() {
        Log.d("pengyou", "startUpdate");
        this.state = 1;
        startHeight = headerHeight;
        // The height shrinks back to the content height. For example, header 300 and content 180
        // give a delta of 120, ending at 180 after 120 ms. If the header is shorter than its
        // content, it collapses to 0 instead.
        heightDelta = headerHeight - contentHeight;

        if (heightDelta < 0) {
            heightDelta = headerHeight;
        }
        int duration = heightDelta > 350 ? 350 : heightDelta;
        new CloseTimer(duration).startTimer();

    }

    private void showIdleState() {
        progressBar.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.VISIBLE);

        tipsText.setText(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text"));
        String currentTime = new Date().toLocaleString();
        timeText.setText(currentTime);

    }

    private void showLoadingState() {
        Log.d("pengyou", "onViewUpdating");
        progressBar.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        tipsText.setText(ResourcesUtil.getString("mgp_drop_down_list_header_loading_text"));

    }

    private void updateArrowState() {
        if (isReleaseReady) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(releaseArrowAnimation);
            tipsText.setText(context.getString(ResourcesUtil.getString("mgp_drop_down_list_header_release_text")));
        } else {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(pullArrowAnimation);
            tipsText.setText(context.getString(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text")));
        }
    }

    /** 下拉框高度动画计时器 */
    private class CloseTimer extends CountDownTimer {
        /**
         * startTime is the animation-clock reading from startTimer, and timeScale turns elapsed ms
         * into a 0-to-1 fraction.
         */
        private long  startTime;
        private float timeScale;

        public CloseTimer(long duration) {
            // The timer ticks about every 15 ms for the given duration in milliseconds.
            super(duration, 15);
            timeScale = 1f / duration;
        }

        @Override
        public void onFinish() {
            // Only a timer started by close sets pendingState, so the end of a startUpdate
            // animation leaves the list state and the loading view alone.
            if (pendingState != -1) {
                listView.setState(pendingState);
                pendingState = -1;
                showIdleState();
            }
            // The final step sets the exact target height, in case the last tick stopped short.
            setHeaderHeight((int) (startHeight - heightDelta * 1.0f));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int passed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            // Elapsed time comes from the animation clock rather than millisUntilFinished. For
            // example, 60 ms into a 120 ms run gives 0.5, which eases to 0.875, so 300 - 120*0.875
            // gives a height of 195.
            float progress = passed * timeScale;
            progress = MGPDropDownListHeaderView.DECELERATE_INTERPOLATOR.getInterpolation(progress);
            setHeaderHeight((int) (startHeight - heightDelta * progress));
        }

        public void startTimer() {
            // startTime must be recorded before start(), because the ticks measure progress from
            // it.
            startTime = AnimationUtils.currentAnimationTimeMillis();
            start();
        }
    }

}
