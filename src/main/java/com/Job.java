/*
 * Contract for starting, pausing and clearing a job and querying its state.
 */
package com;

public interface Job {
    void pause();

    void start();

    void clear();

    boolean isRunning();

    boolean isActive();

    boolean isFinished();

    boolean isEquivalent(Job job);

    boolean isPaused();
}
