/*
 * Singleton that owns the floating account icon and its pop-out menu as overlay windows. It adds
 * and removes them through WindowManager, clamps and snaps the icon while it is dragged, and
 * animates the menu in and out from the screen edge. The public start, stop and resume calls set
 * running and post ShowFloatTask or FloatHideTask to the main looper. Two CountDownTimers drive
 * idle behaviour: after showing, a 5 s hide timer slides the icon half off the edge; after the
 * menu expands, a 10 s timer collapses it. The timer and animation-listener classes in this
 * package read and write its package-private fields directly, and init should run first because it
 * sets the context the timers use.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatAccountCallback;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatDragListener;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

/**
 * 悬浮窗的管理类，显示、隐藏、拖动
 */
public class FloatWindowManager implements FloatDragListener {
    FrameLayout iconLayout;
    FloatMenuView floatView;
    WindowManager windowManager;
    ImageView rotateIcon;
    LinearLayout containerLayout;
    /**
     * bottomMargin and bottomOffset set the top line of the hide drop zone, screenHeight -
     * bottomMargin + bottomOffset.
     */
    int bottomMargin;
    int bottomOffset;
    int floatWidth;
    int floatHeight;
    /**
     * Drop target window shown while dragging; its width sets the horizontal extent of the hide
     * zone.
     */
    RelativeLayout hideView;
    ImageView hideTipIcon;
    TextView hideTipText;
    int hideViewWidth = 0;
    /**
     * Offset of the touch point inside the icon, subtracted from the raw touch to get the window's
     * x and y.
     */
    float touchOffsetX = 0;
    float touchOffsetY = 0;

    /**
     * Last raw screen coordinates of the touch, read by moveFloatWindow.
     */
    float rawX = 0;
    float rawY = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Remembers that a start was requested, so resumeIfStarted can show the window again.
     */
    private boolean running = false;
    boolean expanded = false;
    /**
     * True while the three windows are added; it guards against adding them twice or removing them
     * when absent.
     */
    private boolean visible = false;
    /**
     * Which screen half the icon was last snapped to; it chooses the slide direction and the
     * menu's scale pivot.
     */
    private boolean onRightSide = false;
    /**
     * Set by the slide-out and slide-in animation listeners once their animation ends.
     */
    boolean hidden = false;
    boolean enabled = true;
    /**
     * Set by onFloatClick; while true, showFloatWindow does nothing, and nothing here resets it.
     */
    boolean stopped = false;
    /**
     * Layout of the icon container window; x and y are the icon's top-left corner in pixels.
     */
    final WindowManager.LayoutParams iconParams = new WindowManager.LayoutParams();
    /**
     * Shared by the floatView and menu windows, so both always get the same position.
     */
    private final WindowManager.LayoutParams menuParams = new WindowManager.LayoutParams();
    final WindowManager.LayoutParams hideParams = new WindowManager.LayoutParams();
    Context context;
    CountDownTimer collapseTimer;
    CountDownTimer hideTimer;
    /**
     * Added to floatView.menuWidth to estimate the menu width before its layout has been measured.
     */
    int fallbackMenuWidth;

    /**
     * Horizontal padding for the menu layout: the wide value goes on the screen-edge side the icon
     * is docked to, the narrow value on the inner side.
     */
    int paddingVertical = 5;
    int paddingNarrow = 55;
    int paddingWide = 145;

    /**
     * During the holder's own static initialisation getInstance still returns null, so only later
     * constructions, such as by reflection, throw.
     */
    private FloatWindowManager() {
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * 在屏幕边缘滑出
     */
    final void slideOutToEdge() {
        if (iconLayout != null) {
            // Integer division happens before the float conversion: floatWidth 121 on the right
            // gives 60, on the left -60.
            float slideDistance = (onRightSide ? floatWidth : -floatWidth) / 2;
            // Start and end X are equal, so the icon jumps to the offset, and fillAfter keeps it
            // there after the 300 ms.
            TranslateAnimation anim = new TranslateAnimation(slideDistance, slideDistance, 0f, 0f);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new SlideOutEndListener(this));
            iconLayout.startAnimation(anim);
        }
    }

    /**
     * 在屏幕边缘滑入
     */
    final void slideInFromEdge() {
        if (iconLayout != null) {
            // All deltas are zero; with fillAfter this replaces the slide-out offset and puts the
            // icon back at its window position.
            TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, 0f);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new SlideInEndListener(this));
            iconLayout.startAnimation(anim);
        }
    }

    /**
     * 隐藏悬浮窗
     */
    final void hideFloatWindow() {
        try {
            removeHideView();
            // Windows are removed in the reverse order showFloatWindow added them.
            if (iconLayout != null && visible) {
                windowManager.removeView(containerLayout);
                windowManager.removeView(floatView.getFloatWindowMenu());
                windowManager.removeView(floatView);
                iconLayout.setVisibility(View.GONE);
                floatView.getFXMLLayout().setVisibility(View.GONE);
                visible = false;
                expanded = false;
            }
        } catch (Throwable throwable) {
            AccountLog.e("hide float:" + throwable.getMessage());
        }
    }

    /**
     * Example: screenWidth 1080 and hideViewWidth 300 give a zone of x 390 to 690; an icon at x
     * 400 that is 120 wide has its centre at 460, inside the zone, if its centre y is also low
     * enough.
     */
    final boolean isInHideZone() {
        WindowManager.LayoutParams params = iconParams;
        int iconCenterX = params.x + floatWidth / 2;
        int hideZoneLeft = (screenWidth - hideViewWidth) / 2;
        int hideZoneRight = screenWidth / 2 + hideViewWidth / 2;
        int iconCenterY = params.y + floatHeight / 2;
        return iconCenterY >= screenHeight - bottomMargin + bottomOffset &&
                iconCenterX >= hideZoneLeft && iconCenterX <= hideZoneRight;
    }

    /**
     * A parent is present only while the view is added as a window.
     */
    private boolean isHideViewAttached() {
        return hideView != null && hideView.getParent() != null;
    }

    final void removeHideView() {
        if (isHideViewAttached()) {
            try {
                windowManager.removeView(hideView);
            } catch (Throwable throwable) {
                AccountLog.d("remove hide view：" + throwable.getMessage());
            }
        }
    }

    final void showFloatWindow() {
        if (iconLayout != null && !visible && !stopped) {
            try {
                // menuParams is rebuilt on every show: overlay type, flags, position 0,0 and
                // wrap-content size (-2).
                setupLayoutParams(menuParams, -2, -2);
                windowManager.addView(floatView, menuParams);
                windowManager.addView(floatView.getFloatWindowMenu(), menuParams);
                windowManager.addView(containerLayout, iconParams);
                // Snapped once the views are attached, since updateViewLayout throws for a view
                // that is not.
                snapToEdge();
                iconLayout.setVisibility(View.VISIBLE);
                // initial menu hidden
                floatView.getFXMLLayout().setVisibility(View.GONE);
                visible = true;
                hidden = false;
            } catch (IllegalStateException | WindowManager.BadTokenException exception) {
                AccountLog.d("show float:" + exception.getMessage());
            }
        }
    }

    final void showHideView() {
        try {
            // Removing first keeps addView from failing on a view that is already added; the tip
            // is reset to its unselected look.
            removeHideView();
            updateHideTip(false);
            windowManager.addView(hideView, hideParams);
        } catch (IllegalStateException | WindowManager.BadTokenException exception) {
            AccountLog.d("show float hide view" + exception.getMessage());
        }
    }

    /**
     * Example: rawX 500 and touchOffsetX 40 give x 460, which is then clamped to 0 through
     * screenWidth minus the measured icon width.
     */
    final void moveFloatWindow() {
        try {
            int newX = (int) (rawX - touchOffsetX);
            int newY = (int) (rawY - touchOffsetY);
            int maxX = screenWidth - iconLayout.getWidth();
            int maxY = screenHeight - iconLayout.getHeight();
            if (newX <= 0) {
                newX = 0;
            } else if (newX > maxX) {
                newX = maxX;
            }
            if (newY <= 0) {
                newY = 0;
            } else if (newY > maxY) {
                newY = maxY;
            }
            iconParams.x = newX;
            iconParams.y = newY;
            windowManager.updateViewLayout(containerLayout, iconParams);
        } catch (Throwable e) {
            AccountLog.d(e.getMessage());
        }
    }

    final void snapToEdge() {
        try {
            // Example: screenWidth 1080 and an icon 120 wide at x 700 snap to x 960 on the right;
            // at x 300 they snap to 0.
            iconParams.x = iconParams.x > screenWidth / 2 ? screenWidth - iconLayout.getWidth() : 0;
            onRightSide = iconParams.x > screenWidth / 2;
            windowManager.updateViewLayout(containerLayout, iconParams);
            // Uses the measured layout width, or the menuWidth estimate when the layout is missing
            // or not yet measured (width 0).
            int menuW = floatView.getFXMLLayout() == null || floatView.getFXMLLayout().getWidth() == 0 ? floatView.menuWidth + fallbackMenuWidth : floatView.getFXMLLayout().getWidth();
            // The menu sits flush against the same edge as the icon and at the icon's y.
            menuParams.x = iconParams.x > screenWidth / 2 ? screenWidth - menuW : 0;
            menuParams.y = iconParams.y;
            windowManager.updateViewLayout(floatView.getFloatWindowMenu(), menuParams);
        } catch (Exception e) {
            AccountLog.e(e.getMessage());
        }
    }

    final void spinIcon() {
        if (rotateIcon != null) {
            // One full turn about the vertical axis, from 360 to 0 degrees, over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rotateIcon, "rotationY", new float[]{360f, 0f});
            animator.setDuration(300L);
            animator.start();
        }
    }

    final void flipIcon() {
        if (rotateIcon != null) {
            // The same 300 ms turn as spinIcon.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rotateIcon, "rotationY", new float[]{360f, 0f});
            animator.setDuration(300L);
            animator.start();
        }
    }

    final void collapseToEdge() {
        if (floatView.getFXMLLayout() != null) {
            ScaleAnimation anim;
            if (onRightSide) {
                floatView.getFXMLLayout().setPadding(paddingNarrow, paddingVertical, paddingWide, paddingVertical);
                // Scales X from 1 to 0 around the layout's own right edge, so the menu shrinks
                // toward the right screen edge.
                anim = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            } else {
                floatView.getFXMLLayout().setPadding(paddingWide, paddingVertical, paddingNarrow, paddingVertical);
                // This constructor takes the pivot in absolute pixels, (1, 1), so the menu shrinks
                // toward its left edge.
                anim = new ScaleAnimation(1f, 0f, 1f, 1f, 1f, 1f);
            }
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setFillAfter(true);
            anim.setAnimationListener(new CollapseEndListener(this));
            // Cleared before the animation starts, so timer ticks and onFloatMove do not start
            // another collapse while it runs.
            expanded = false;
            floatView.getFXMLLayout().startAnimation(anim);
        }
    }

    final void expandFromEdge() {
        if (floatView.getFXMLLayout() != null) {
            // Made visible before the grow starts so it can be seen; expanded is only set when
            // ExpandEndListener runs.
            floatView.getFloatWindowMenu().setVisibility(View.VISIBLE);
            floatView.getFXMLLayout().setVisibility(View.VISIBLE);
            ScaleAnimation anim;
            if (onRightSide) {
                floatView.getFXMLLayout().setPadding(paddingNarrow, paddingVertical, paddingWide, paddingVertical);
                anim = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            } else {
                floatView.getFXMLLayout().setPadding(paddingWide, paddingVertical, paddingNarrow, paddingVertical);
                anim = new ScaleAnimation(0f, 1f, 1f, 1f, 1f, 1f);
            }
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setFillAfter(true);
            anim.setAnimationListener(new ExpandEndListener(this));
            floatView.getFXMLLayout().startAnimation(anim);
        }
    }

    public void postOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new FloatShowTask(this));
    }

    /**
     * 恢复悬浮窗
     */
    public void resumeIfStarted() {
        // Shows again only if startFloatWindow was called and stopFloatWindow has not been called
        // since.
        if (running) {
            startFloatWindow();
        }
    }

    /**
     * 在主线程显示悬浮窗
     */
    public void startFloatWindow() {
        // running is set at once, not when the window actually appears.
        running = true;
        new Handler(Looper.getMainLooper()).post(new ShowFloatTask(this));
    }

    final void startCollapseTimer(Context context) {
        // The timer is built once and reused, so it keeps the context from the first call.
        if (collapseTimer == null) {
            collapseTimer = new CollapseCountdown(this, 10000L, 1000L, context);
        }
        collapseTimer.start();
    }

    final void startHideTimer(Context context) {
        // Built once with 5000 ms and 1000 ms ticks; later calls reuse it with its first context.
        if (hideTimer == null) {
            hideTimer = new HideCountdown(this, 5000L, 1000L, context);
        }
        hideTimer.start();
    }

    /**
     * 获取悬浮窗单例对象
     */
    public static FloatWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    final void cancelCollapseTimer(Context context) {
        if (collapseTimer != null) {
            // Restores the opaque icon image before cancelling; does nothing if the timer was
            // never created.
            updateIconAsync(context, false);
            collapseTimer.cancel();
        }
    }

    final void stopHideTimer(Context context) {
        if (hideTimer != null) {
            updateIconAsync(context, false);
            hideTimer.cancel();
        }
    }

    public void stopFloatWindow() {
        // Cleared first so a later resumeIfStarted does not show the window again.
        running = false;
        new Handler(Looper.getMainLooper()).post(new FloatHideTask(this));
    }

    public void destroyViews() {
        // Removes the windows without checking visible; errors, such as removing a view that is
        // not added, are logged.
        try {
            if (containerLayout != null) {
                windowManager.removeView(containerLayout);
            }
            if (floatView.getFloatWindowMenu() != null) {
                windowManager.removeView(floatView.getFloatWindowMenu());
            }
            if (floatView != null) {
                windowManager.removeView(floatView);
            }
        } catch (Throwable e) {
            AccountLog.e("on destroy:" + e.getMessage());
        }
    }

    public void init(Activity activity, FloatOpenListener floatListener,
                     FloatAccountCallback callback) {
        // The application context is stored because it outlives the activity.
        context = activity.getApplicationContext();
        // The config request's result goes to FloatConfigRequestListener along with the activity
        // and both listeners.
        CyNetwork.getInstance().requestFloatWindowConfig(activity,
                new FloatConfigRequestListener(this, activity,
                        floatListener, callback));
    }

    public void updateHideTip(boolean isBelow) {
        // true picks the selected tip drawable and pressed colour, false the normal ones; both are
        // looked up by resource name.
        if (isBelow) {
            hideTipIcon.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_2_0_float_hide_tip_sel"));
            hideTipText.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_sdk_pressed_float_tab_title")));
        } else {
            hideTipIcon.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_2_0_float_hide_tip_nor"));
            hideTipText.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_sdk_sel_float_tab_title")));
        }
    }

    // float move
    final void moveBy(int dx, int dy) {
        // Only iconParams changes here; the window is not relaid out. Example: x 10 with dx -30
        // gives -20, clamped to 0.
        iconParams.x += dx;
        iconParams.y += dy;
        if (iconParams.x <= 0) {
            iconParams.x = 0;
        }
        if (iconParams.x >= screenWidth - floatWidth) {
            iconParams.x = screenWidth - floatWidth;
        }
        if (iconParams.y <= 0) {
            iconParams.y = 0;
        }
        if (iconParams.y >= screenHeight - floatHeight) {
            iconParams.y = screenHeight - floatHeight;
        }
        // The tip is only updated while the hide view is attached.
        if (hideView != null && hideView.getParent() != null) {
            boolean isBelow = isInHideZone();
            updateHideTip(isBelow);
        }
    }

    final void setupLayoutParams(WindowManager.LayoutParams params, int width, int height) {
        // API 26 and later need TYPE_APPLICATION_OVERLAY for overlay windows; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.alpha = 1.0f;
        // With START|TOP gravity, x and y are measured from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = width;
        params.height = height;
    }

    void updateIconAsync(Context context, boolean clearAnim) {
        // With clearAnim true the icon turns transparent unless the menu is expanded; false
        // restores the normal image.
        new Handler(Looper.getMainLooper()).post(new IconRotateUpdater(this, clearAnim, context));
    }

    @Override
    public void onFloatMove(float newX, float newY) {
        // Dragging an open menu swaps the collapse timer for the hide timer and folds the menu at
        // once.
        if (floatView != null && expanded) {
            cancelCollapseTimer(context);
            startHideTimer(context);
            collapseToEdge();
        }
    }

    @Override
    public void onFloatClick() {
        // Setting stopped makes every later showFloatWindow call do nothing.
        stopped = true;
        hideFloatWindow();
    }

    /**
     * Holder class creates the instance lazily, on the first getInstance, through thread-safe
     * class initialisation.
     */
    private static class InstanceHolder {
        private static final FloatWindowManager instance = new FloatWindowManager();
    }
}
