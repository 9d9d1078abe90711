/*
 * Runs every minute from LogScheduler. If an upload task has been set, it is queued on the
 * single-thread upload executor.
 */
package com.ixraro.mgp.sdk.cmbi.a;

class FlushTask implements Runnable {
    final LogScheduler scheduler;

    FlushTask(LogScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (scheduler.uploadTask != null)
            scheduler.uploadPool.execute(scheduler.uploadTask);
    }
}
