package com.ixraro.mgp.sdk.cmbi.utils.time;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

public class ServerTime {
    private static ServerTime instance = null;

    /**
     * -1 means not yet loaded. A stored offset that equals -1 is read from storage again on every
     * call.
     */
    private static long offset = -1;

    public static ServerTime getInstance() {
        if (instance == null)
            instance = new ServerTime();
        return instance;
    }

    /**
     * Current time corrected by the stored server offset; offsets larger than a day are ignored.
     */
    public long getCorrectedTime(Context context) {
        if (offset == -1) {
            // Defaults to 0 when nothing is stored, which leaves device time unchanged.
            offset = (long) ShareUtils.get(context,"date",0L);
        }
        long time = System.currentTimeMillis();
        // e.g. offset 5000 turns device time 1000000 into 995000.
        return Math.abs(offset) <= 86400000 ? time - offset : time;
    }

    /**
     * Stores a new offset when the corrected time is more than ten seconds off the server time.
     */
    public synchronized void updateOffset(Context context, long serverTime) {
        // Measured against the already corrected time, so a stored offset that still fits is not
        // rewritten.
        long commDiff = getCorrectedTime(context) - serverTime;
        if (commDiff < -10 * 1000 || commDiff > 10 * 1000) {
            // Device minus server, e.g. device 100000 and server 95000 give 5000.
            offset = System.currentTimeMillis() - serverTime;
            ShareUtils.putAndApply(context,"date",offset);
            MbiLog.d("update server date difference = " + offset);
        }
    }

    private ServerTime() {
    }
}
