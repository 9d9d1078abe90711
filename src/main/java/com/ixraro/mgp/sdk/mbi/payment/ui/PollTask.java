package com.ixraro.mgp.sdk.mbi.payment.ui;

/**
 * Periodic task that queries the order status.
 */
class PollTask implements Runnable {

    final CyNewPayScanCodeFragment fragment;

    @Override
    public void run() {
        // Runs on the scheduler thread. pollOrderStatus and scheduleNextPoll share the fragment's
        // lock.
        this.fragment.pollOrderStatus();
    }

    PollTask(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }
}
