/*
 * Every five seconds, runs the upload task on the shutdown executor while fewer than 11 attempts
 * have been made, counting each one. Once 11 is reached, it shuts down both the retry and shutdown
 * executors. Runs before an upload task is set are skipped without being counted.
 */
package com.ixraro.mgp.sdk.cmbi.a;

class RetryTask implements Runnable {
    final LogScheduler scheduler;

    RetryTask(LogScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if ((scheduler.uploadTask != null) && (scheduler.retryCount < 11)) {
            scheduler.retryCount++;
            scheduler.shutdownPool.execute(scheduler.uploadTask);
        } else {
            if (scheduler.retryCount >= 11) {
                scheduler.retryPool.shutdown();
                scheduler.shutdownPool.shutdown();
            }
        }
    }
}
