/*
 * Lazily created singleton around a persisted counter in the SDK's preference file. getNumber
 * returns the stored value and writes back that value plus one, so successive calls yield 0, 1, 2
 * and so on. The Context is a static field replaced by each getInstance call. The other methods
 * read or write preferences through ShareUtils.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import android.content.Context;

public class MbiNumberSharePreUtils {

    private static final String SHARE_PRE_NUMBER_KEY = "number";
    private static MbiNumberSharePreUtils sInstance;
    private static Context sContext;

    private MbiNumberSharePreUtils() {
        // sInstance is set only after InstanceHolder has built the single instance, so any further
        // construction, such as by reflection after getInstance, throws.
        if (sInstance != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    private static class InstanceHolder {
        private static final MbiNumberSharePreUtils INSTANCE = new MbiNumberSharePreUtils();
    }

    private synchronized void storeNextNumber(Long number) {
        ShareUtils.putAndApply(sContext, SHARE_PRE_NUMBER_KEY, ++number);
    }

    public static MbiNumberSharePreUtils getInstance(Context context) {
        sContext = context;
        sInstance = InstanceHolder.INSTANCE;
        return sInstance;
    }

    @Deprecated
    public synchronized boolean getNewMbiSwitch() {
        return ShareUtils.getBISwitch(sContext);
    }

    public synchronized long getNumber() {
        long n;
        try {
            n = (long) ShareUtils.get(sContext, SHARE_PRE_NUMBER_KEY, 0L);
            storeNextNumber(n);
        } catch (Throwable e) {
            n = 0;
        }
        return n;
    }

    @Deprecated
    public synchronized String getUserId() {
        return ShareUtils.getUserId(sContext);
    }

    @Deprecated
    public synchronized void setNewMbiSwitch(boolean value) {
        ShareUtils.putAndApply(sContext, ShareUtils.COMMON_SHARED_NAME_COMMON, ShareUtils.BI_SWITCH, value);
    }

    @Deprecated
    public synchronized void setUserId(String userId) {
        ShareUtils.putAndApply(sContext, ShareUtils.COMMON_SHARED_NAME_COMMON, ShareUtils.COMMON_USER_ID, userId);
    }
}
