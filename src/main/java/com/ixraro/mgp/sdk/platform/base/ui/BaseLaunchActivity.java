/*
 * Shows a full-screen splash sequence at start-up and then hands control to
 * ChannelHandle.launchGameActivity. onCreate first drops duplicate launches. It then collects up
 * to three drawables, named by orientation, into the static splash list and posts message 0. After
 * that, CustomHandler and switchImage take turns, and each image stays on screen for TIME ms
 * before the next message arrives. The static isLaunched flag and splash list are shared by every
 * instance of the activity in the process.
 */
package com.ixraro.mgp.sdk.platform.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseLaunchActivity extends Activity {

    /**
     * Delay in milliseconds between one splash step and the next.
     */
    private static final int TIME = 2000;
    /**
     * Resource ids still to be shown. switchImage removes them from the front, so the list empties
     * as the sequence runs.
     */
    private static final List<Integer> splash = new ArrayList<>();
    /**
     * Set on the first full onCreate. Later creations see true and only forward their Intent.
     */
    private static boolean isLaunched = false;
    private FrameLayout frameLayout;
    private Handler handler;
    private ImageView imageView;

    /**
     * Shows the next image and schedules what follows. Example with two ids found: image one
     * appears at 0 ms, image two at 2000 ms, and message 1 at 4000 ms launches the game. With no
     * ids at all, the first call launches at once.
     */
    private void switchImage() {
        if (splash.size() == 0) {
            ChannelHandle.launchGameActivity(this);
            finish();
            return;
        }
        Integer anInt = splash.remove(0);
        imageView.setImageResource(anInt);
        // After the last image, message 1 goes straight to the launch instead of calling back here
        // with an empty list.
        if (splash.isEmpty()) {
            handler.sendEmptyMessageDelayed(1,TIME);
        } else {
            handler.sendEmptyMessageDelayed(0,TIME);
        }

    }

    /**
     * Lets a subclass lay a view over the splash image, since FrameLayout draws later children on
     * top. It is only usable after onCreate has built frameLayout; on the early-finish paths
     * frameLayout stays null.
     */
    protected void addFloatingLayer(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        frameLayout.addView(view);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the splash cannot be left before the handover.
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the first frame is
        // already full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        //不是任务栈根且由桌面图标启动时，直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    Log.e("LaunchActivity", "Second Activity,Finish It");
                    finish();
                    return;
                }
            }
        }

        // 已经启动过：转交 Intent 后关闭
        if (isLaunched) {
            // Forwarding the Intent to PlatformGame.lifecycle().onNewIntent passes the new launch
            // data on before this duplicate closes.
            Log.e("LaunchActivity", "Always Launched Activity,Finish It");
            Intent intent = getIntent();
            if (intent != null) {
                PlatformGame.lifecycle().onNewIntent(intent);
            }
            finish();
            return;
        }
        isLaunched = true;

        // The orientation setting picks which name set, horizontal or vertical, is looked up.
        boolean launchLandscape = PlatformConfig.configLandscape(this);
        for (int i = 1; i <= 3; i++) {
            String key = null;
            if(launchLandscape){
                key = "splash_horizontal_"+i;
            } else {
                key = "splash_vertical_"+i;
            }
            int drawable = ResourcesUtil.getDrawable(key);
            // A result of 0 means no such drawable exists, so that step is skipped and fewer than
            // three images can show.
            if (drawable!= 0) {
                splash.add(Integer.valueOf(drawable));
            } else {
                PlatformLog.ee(key+" not exist,not displayed");
            }
        }
        // Created with no Looper argument, so it posts to the thread running onCreate.
        handler = new CustomHandler();

        frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(imageView);

        setContentView(frameLayout);

        // Message 0 with no delay runs switchImage for the first image.
        handler.sendEmptyMessage(0);
    }

    private class CustomHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 launches the game; any other value, including 0, advances the images.
            if (msg.what == 1) {
                ChannelHandle.launchGameActivity(BaseLaunchActivity.this);
                finish();
            } else {
                switchImage();
            }
        }
    }
}
