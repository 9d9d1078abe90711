/*
 * Told when a service's task starts and when it ends.
 */
package com.priterex.replaykit.interfaces;

public interface IServiceTaskStatusListener {

    void onServiceTaskStarted();

    void onServiceTaskEnded();
}
