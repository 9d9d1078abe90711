/*
 * Owns the executors that drive log uploads. A one-minute timer queues the upload task through
 * FlushTask. When the first-start flag is false, a five-second timer also runs RetryTask. The
 * timers do nothing until setUploadTask supplies a task. submit runs any task on the same single
 * thread used for periodic uploads, so the two never overlap.
 */
package com.ixraro.mgp.sdk.cmbi.a;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.b.LogUploadTask;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogScheduler
{
    private final ScheduledExecutorService timerPool = Executors.newScheduledThreadPool(1);

    /**
     * A single thread, so submitted tasks and periodic uploads run strictly in order.
     */
    final ScheduledExecutorService uploadPool = Executors.newSingleThreadScheduledExecutor();

    final ScheduledExecutorService retryPool = Executors.newScheduledThreadPool(1);

    final ScheduledExecutorService shutdownPool = Executors.newSingleThreadScheduledExecutor();

    /**
     * Null until setUploadTask is called. FlushTask and RetryTask read it from their timer
     * threads.
     */
    LogUploadTask uploadTask;

    /**
     * Counts retry runs; RetryTask stops once this reaches 11.
     */
    int retryCount = 0;

    public LogScheduler(Context context)
    {
        if(!ShareUtils.getFirstStart(context))
            retryPool.scheduleAtFixedRate(new RetryTask(this), 5000L, 5000L, TimeUnit.MILLISECONDS);
        timerPool.scheduleAtFixedRate(new FlushTask(this), 60000L, 60000L, TimeUnit.MILLISECONDS);
    }

    public void setUploadTask(LogUploadTask task)
    {
        uploadTask = task;
    }

    public void shutdown()
    {
        timerPool.shutdown();
        uploadPool.shutdown();
        retryPool.shutdown();
        shutdownPool.shutdown();
    }

    /**
     * Null tasks, and tasks arriving after shutdown, are dropped silently instead of throwing.
     */
    public void submit(Runnable task)
    {
        if ((task != null) && (!uploadPool.isShutdown())) {
            uploadPool.execute(task);
        }
    }
}
