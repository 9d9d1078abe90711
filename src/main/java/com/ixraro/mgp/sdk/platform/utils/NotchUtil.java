/*
 * Detects whether the display has a notch or cutout, stores that verdict in private shared
 * preferences, and uses the stored verdict to pad, resize or reposition views. fullScreen is the
 * entry point: it lets the activity window draw into the cutout area, asks IsNotchScreen (the
 * standard DisplayCutout check first, then several reflective or feature-based device checks), and
 * records the answer through saveScreen. The layout helpers never detect anything themselves; they
 * read the stored flag through getScreenType, so their notch branches only run after fullScreen or
 * saveScreen has stored true. The remaining helpers attach full-screen listeners to windows and
 * classify fold displays as small screens.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixraro.mgp.sdk.permissions.utils.SystemProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * All members are static; the cached reflective getter is the only mutable state.
 */
public class NotchUtil {

     /**
      * Below API 26 the answer is false without any check. The checks short-circuit in the order
      * written, so the first true wins and the later reflective lookups are skipped. windowInsets
      * may be null, and then only the device-specific checks decide.
      */
     public static boolean IsNotchScreen(Context context,WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isAndroidPNotchScreen(windowInsets) || hasNotchInScreenAtVivo(context) || hasNotchInScreenAtOppo(context) || hasNotchInScreenAtHuawei(context) || hasNotchInScreenAtMI();
        }
        return false;
    }


    /**
     * The context must be an Activity: any other Context makes the cast throw, and that is caught
     * and logged like every other failure, so the method never throws. The cutout mode is applied
     * before the insets are read. getRootWindowInsets is null while the decor view is detached,
     * and then detection falls back to the device checks. On API 23 to 25 IsNotchScreen always
     * returns false, so false is what gets saved there.
     */
    public static void fullScreen(Context context) {
        try {
            Activity activity = (Activity) context;
            setActivityAndroidP(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isNitchPhone = IsNotchScreen(activity,activity.getWindow().getDecorView().getRootWindowInsets());
                PlatformLog.d("异形屏工具类->","是否异形屏:"+isNitchPhone);
                saveScreen(activity,isNitchPhone);
            }
        }catch (Throwable throwable) {
            PlatformLog.e("异形屏工具类->","屏幕适配异常"+throwable.getMessage());
        }

    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection. If any of the
     * listed reflection exceptions is caught, it logs and returns the empty string it started
     * with.
     */
    public static String getNotchOppoProperty(){
        String returnValue = "";
        try {
            Class<?> classobj = Class.forName("android.os.SystemProperties");
            Class<?>[] paramTypes= new Class[1];
            paramTypes[0]=String.class;
            Method method = classobj.getMethod("get", paramTypes);
            Object[] methodobj = new Object[1];
            methodobj[0]= "ro.oppo.screen.heteromorphism";
            Object obj = classobj.newInstance();
            returnValue = (String)method.invoke(obj, methodobj);
        } catch (ClassNotFoundException e) {
            PlatformLog.e("异形屏工具类->","getNotchOppoProperty()->get error() "+e.getMessage());
        } catch (NoSuchMethodException e) {
            PlatformLog.e("异形屏工具类->","getNotchOppoProperty()->get error() "+e.getMessage());
        } catch (InstantiationException e) {
            PlatformLog.e("异形屏工具类->","getNotchOppoProperty()->get error() "+e.getMessage());
        } catch (IllegalAccessException e) {
            PlatformLog.e("异形屏工具类->","getNotchOppoProperty()->get error() "+e.getMessage());
        } catch (IllegalArgumentException e) {
            PlatformLog.e("异形屏工具类->","getNotchOppoProperty()->get error() "+e.getMessage());
        } catch (InvocationTargetException e) {
            PlatformLog.e("异形屏工具类->","getNotchOppoProperty()->get error() "+e.getMessage());
        }
        return returnValue;
    }


    /**
     * This is a plain package-manager feature query with no reflection, so a device without the
     * feature simply yields false.
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * @param context context
     * @return 返回是否有刘海
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        // Loads a class through the context's class loader and invokes its isFeatureSupport(int)
        // with NOTCH_IN_SCREEN_VOIO. The Class object is passed as the receiver, which
        // Method.invoke ignores when the method is static. On devices without that class the
        // lookup fails, is logged, and the result is false.
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) (get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO));
        } catch (ClassNotFoundException e) {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtVivo()-> ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtVivo()-> NoSuchMethodException");
        } catch (Exception e) {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtVivo()-> Exception");
        } catch (Throwable throwable) {
            // Reached only for Errors, since every Exception is caught by the earlier clauses.
            return  false;
        }
        return false;
    }

    /**
     * 是否折叠屏
     */
    public static boolean isFoldDisplay() {
        // Only a property value of exactly 2 counts as a fold display; any other value gives
        // false.
        return SystemProperties.get("persist.sys.muiltdisplay_type", 0) == 2;
    }

    /*
    * 是否横屏
    * */
    public static boolean isLandscapeOrientation(Context context) {
        // Undefined orientation makes both this check and the portrait check return false.
        Configuration cf = context.getResources().getConfiguration();
        int ori = cf.orientation;
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    /*
    * 是否竖屏
    * */

    public static boolean isPortraitOrientation(Context context) {
        Configuration cf = context.getResources().getConfiguration();
        int ori = cf.orientation;
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * Bit flag passed to the isFeatureSupport query in the device check above.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角



    /**
     * Android P 及以上是否有刘海（DisplayCutout）
     */
    public static boolean isAndroidPNotchScreen(WindowInsets windowInsets) {
        // True only when a cutout reports at least one bounding rect. A non-null cutout with an
        // empty list counts as no notch, and below API 28 the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rect = displayCutout.getBoundingRects();
                    if (rect != null && rect.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Cached handle to SystemProperties.getBoolean, filled on the first hasNotchInScreenAtMI call
     * so that later calls skip the lookup.
     */
    private static Method miuiBooleanGetter;

    /**
     * Uses the same pattern as the other reflective device check: it invokes a static no-argument
     * hasNotchInScreen() and returns false when the class or method is absent.
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtHuawei()-> ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtHuawei()-> NoSuchMethodException");
        } catch (Exception e) {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtHuawei()-> Exception");
        } catch (Throwable throwable) {
            return false;
        } finally {
            PlatformLog.e("异形屏工具类->","hasNotchInScreenAtHuawei()-> ClassNotFoundException");
        }
        return false;
    }

    /**
     * The null receiver makes this a static call, and the property is read with false as its
     * fallback argument. Any exception, including a failed lookup, leaves hasNotch false.
     */
    public static boolean hasNotchInScreenAtMI() {
        boolean hasNotch = false;
        try {
            if (miuiBooleanGetter == null) {
                miuiBooleanGetter = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            }
            hasNotch = (Boolean) miuiBooleanGetter.invoke(null, "ro.miui.notch", false);
        } catch (Exception e) {
            // 读取失败时视为没有刘海
        }
        return hasNotch;
    }


    /**
     * Returns {0, 0} when the class or method cannot be found or invoked. Otherwise the vendor
     * array is returned as is, without any check on its length.
     */
    public static int[] getNotchSizeForHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            PlatformLog.e("异形屏工具类->","HUAWEI-getNotchSize()-> ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PlatformLog.e("异形屏工具类->","HUAWEI-getNotchSize()-> NoSuchMethodException");
        } catch (Exception e) {
            PlatformLog.e("异形屏工具类->","HUAWEI-getNotchSize()-> Exception");
        } catch (Throwable throwable) {

        }
        return ret;
    }


    /**
     * Reads the flag written by saveScreen and gives false until something has been stored.
     */
    public static boolean getScreenType(Context context) {
        return context.getSharedPreferences("CHANG_YOU_NOTCH_SP", Context.MODE_PRIVATE
        ).getBoolean("KEY_IS_NOTCH_SCREEN", false);
    }

    /**
     * 保存当前机型是否是异形屏
     * @param context 上下文
     */
    public static void saveScreen(Context context,boolean isNitch) {
        //获取sp实例,存储键值对
        SharedPreferences sharedPreferences = context.getSharedPreferences("CHANG_YOU_NOTCH_SP", Context.MODE_PRIVATE);
        // A stored true is never overwritten, while a stored false is replaced by the new result.
        // Example: the first run sees no insets and stores false; the next run detects a notch and
        // stores true; a later false result leaves true in place. commit() writes synchronously on
        // the calling thread, even when nothing was changed.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        //第一次保存
        if (!sharedPreferences.contains("KEY_IS_NOTCH_SCREEN")) {
            editor.putBoolean("KEY_IS_NOTCH_SCREEN",isNitch);
        }else if (sharedPreferences.contains("KEY_IS_NOTCH_SCREEN") && !sharedPreferences.getBoolean("KEY_IS_NOTCH_SCREEN", false)){
            //曾经判定过不是异形屏,以本次结果为准
            editor.putBoolean("KEY_IS_NOTCH_SCREEN",isNitch);
        }

        //提交
        editor.commit();
    }


    /**
     * A View holds only one system-UI visibility listener, so this replaces any listener set
     * earlier. A null activity or window is ignored without logging.
     */
    public static void hideBottomUIMenuForActivity(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityFullScreenListener(activity));
    }




    /**
     * Same as the activity variant, applied to the dialog's decor view.
     */
    public static void hideBottomUIMenuForDialog(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new DialogFullScreenListener(dialog));
    }

    /**
     * The content view is used here instead of a window decor view.
     */
    public static void hideBottomUIMenuForPopupWindow(PopupWindow popupWindow) {
        if (popupWindow == null || popupWindow.getContentView() == null) {
            return;
        }
        popupWindow.getContentView().setOnSystemUiVisibilityChangeListener(new PopupWindowFullScreenListener(popupWindow));
    }

    /**
     * 设置AndroidP的界面全屏
     */
    public static void setActivityAndroidP(Activity activity) {
        // Below API 28 nothing happens and nothing is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (activity !=null && activity.getWindow() != null ){
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // The attributes are read, changed and set back, because only setAttributes makes
                // the window apply the new cutout mode.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }else {
                PlatformLog.e("异形屏工具类->","activity全屏设置失败,activity或window为空");
            }
        }
    }

    /**
     * 设置AndroidP的界面全屏
     */
    public static void setDialogAndroidP(Dialog dialog) {
        // This mirrors setActivityAndroidP, applied to the dialog's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (dialog !=null && dialog.getWindow() != null){
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(lp);
            }else {
                PlatformLog.e("异形屏工具类->","dialog全屏设置失败,dialog或window为空");
            }
        }
    }

    /*
    * 横屏 设置异形屏间距
    * */

    public static void setNotchScreenLayout(Context context,View view, WindowInsets windowInsets){

        // Acts only in landscape when the stored flag is true. On API 28+ with a cutout that has
        // bounding rects, the padding equals the safe insets; a cutout with no rects changes
        // nothing and does not fall back. Without cutout insets, the status-bar height is used on
        // both sides: a value of 80 gives padding (80, 0, 80, 0). setPadding replaces all four
        // existing paddings.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getScreenType(context)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null && windowInsets.getDisplayCutout() != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rect = displayCutout.getBoundingRects();
                        if (rect != null && rect.size() > 0) {
                            PlatformLog.e("异形屏工具类->","异形屏->设置横屏间距->安卓9.0之后系统,间距左"+ displayCutout.getSafeInsetLeft()+",上:"+displayCutout.getSafeInsetTop()+",右:"+displayCutout.getSafeInsetRight()+",下:"+displayCutout.getSafeInsetBottom());
                            view.setPadding(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(),
                                    displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                        }
                    }
                } else {
                    int statusHeight = PlatformUtils.getStatusBarHeightPX(context);
                    PlatformLog.e("异形屏工具类->","异形屏->设置横屏间距->安卓9.0之前手机,刘海高度:"+statusHeight);
                    view.setPadding(statusHeight,0,statusHeight,0);
                }
            }
        }
    }

    /*
     * 横屏 设置异形屏间距
     * */

    public static void setNotchScreenWebViewMargins(Context context,WebView view, WindowInsets windowInsets){
        // Uses the same branch logic as setNotchScreenLayout, but applies margins instead of
        // padding. Each branch installs new MATCH_PARENT LinearLayout params, so any earlier
        // layout params on the WebView, such as weight or gravity, are discarded.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //只有是异形屏才设置margin
            if (getScreenType(context)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null && windowInsets.getDisplayCutout() != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rect = displayCutout.getBoundingRects();
                        if (rect != null && rect.size() > 0) {
                            PlatformLog.e("异形屏工具类->","异形屏->设置横屏间距->安卓9.0之后系统,间距左"+ displayCutout.getSafeInsetLeft()+",上:"+displayCutout.getSafeInsetTop()+",右:"+displayCutout.getSafeInsetRight()+",下:"+displayCutout.getSafeInsetBottom());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                            );
                            layoutParams.setMargins(
                                    displayCutout.getSafeInsetLeft(),
                                    displayCutout.getSafeInsetTop(),
                                    displayCutout.getSafeInsetRight(),
                                    displayCutout.getSafeInsetBottom()
                            );
                            view.setLayoutParams(layoutParams);
                        }
                    }
                } else {
                    int statusHeight = PlatformUtils.getStatusBarHeightPX(context);
                    PlatformLog.e("异形屏工具类->","异形屏->设置横屏间距->安卓9.0之前手机,刘海高度:"+statusHeight);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    layoutParams.setMargins(
                            statusHeight,
                            0,
                            statusHeight,
                            0
                    );
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }




    /*
    LinearLayout 中设置左侧按钮的间距
     */
    public static void setTitleLeftButtonMargins(Context context,View view,int leftDp,int topDp) {
        // In landscape with a stored notch, the button gets a size of dip2px(leftDp) wide and
        // dip2px(topDp) tall, a left margin equal to the status-bar height, and left-bottom
        // gravity. Its previous params are replaced and it requests focus in both normal and touch
        // mode. Portrait or non-notch screens are left untouched.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //只有是异形屏才设置margin
            if (getScreenType(context)){
                int statusHeight = PlatformUtils.getStatusBarHeightPX(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PlatformUtils.dip2px(context,leftDp), PlatformUtils.dip2px(context,topDp));
                layoutParams.setMargins(statusHeight,0,0,0);
                layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
                view.setLayoutParams(layoutParams);
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }
    }


    /*
   RelativeLayout 中设置左侧按钮的间距
    */
    public static void setTitleLeftButtonMarginsRelativeLayout(Context context,View view,int leftDp,int topDp) {
        // This is the RelativeLayout form of the left-button helper: vertical centring and
        // parent-left alignment rules replace gravity.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //只有是异形屏才设置margin
            if (getScreenType(context)){
                int statusHeight = PlatformUtils.getStatusBarHeightPX(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PlatformUtils.dip2px(context,leftDp), PlatformUtils.dip2px(context,topDp));
                layoutParams.setMargins(statusHeight,0,0,0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                view.setLayoutParams(layoutParams);
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }
    }

    /*
  LinearLayout 中设置右侧按钮的间距
   */
    public static void setTitleRightButtonMargins(Context context,View view,int leftDp,int topDp) {
        // Mirror of the left-button helper: the status-bar height becomes the right margin, and
        // gravity is right and bottom.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //只有是异形屏才设置margin
            if (getScreenType(context)){
                int statusHeight = PlatformUtils.getStatusBarHeightPX(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PlatformUtils.dip2px(context,leftDp), PlatformUtils.dip2px(context,topDp));
                layoutParams.setMargins(0,0,statusHeight,0);
                layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
                view.setLayoutParams(layoutParams);
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }
    }


    /*
   RelativeLayout 中设置右侧按钮的间距
    */
    public static void setTitleRightButtonMarginsRelativeLayout(Context context,View view,int leftDp,int topDp) {
        // This is the RelativeLayout form of the right-button helper: vertical centring and
        // parent-right alignment rules replace gravity.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //只有是异形屏才设置margin
            if (getScreenType(context)){
                int statusHeight = PlatformUtils.getStatusBarHeightPX(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PlatformUtils.dip2px(context,leftDp), PlatformUtils.dip2px(context,topDp));
                layoutParams.setMargins(0,0,statusHeight,0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.setLayoutParams(layoutParams);
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }
    }


    /*
    设置头部的高度
     */
    public static void setTitleViewHeight(Context context,View view) {
        // Acts only in portrait. With a stored notch, the status-bar height becomes the top
        // padding and the height is left alone. Otherwise the height is forced to 45 dp, which
        // needs the view to already have layout params.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (getScreenType(context)){
                view.setPadding(0,PlatformUtils.getStatusBarHeightPX(context),0,0);
            }else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = PlatformUtils.dip2px(context,45.0F);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /*
   设置头部的高度
    */
    public static void setTitleViewHeightScreen(Context context,View view) {
        // Same as setTitleViewHeight but without the fallback, so views on non-notch screens keep
        // their height.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (getScreenType(context)){
                view.setPadding(0,PlatformUtils.getStatusBarHeightPX(context),0,0);
            }
        }
    }

    /**
     * 判断是否为小屏
     */

    public static boolean isSmallScreenPortrait(Context context){
        // 判断是否为小屏
        boolean isSmallScreen = false;
        // Only fold displays can count as small. Integer division truncates: 2400 by 800 gives 3,
        // which is small, but 2300 by 800 gives 2, which is not, even though the ratio is 2.875.
        if (isFoldDisplay()) {
            // 折叠屏情况下，根据实际屏幕高宽比判断
            int width = PlatformUtils.getRealWidth((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            int height = PlatformUtils.getRealHeight((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            int mul = height / width;
            if (mul >= 3) {
                isSmallScreen = true;
            }
        }

        return isSmallScreen;
    }


    public static boolean isSmallScreenLandscape(Context context){
        // 判断是否为小屏
        boolean isSmallScreen = false;
        try{
            if (isFoldDisplay()) {
                // 折叠屏情况下，根据实际屏幕宽高比判断
                int width = PlatformUtils.getRealWidth((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
                int height = PlatformUtils.getRealHeight((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
                // Width is divided by height here, the inverse of the portrait check, with the
                // same truncation; any throwable leaves the result false.
                int mul = width / height;
                if (mul >= 3) {
                    isSmallScreen = true;
                }
            }
        }catch (Throwable throwable){

        }


        return isSmallScreen;
    }



}
