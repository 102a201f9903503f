/*
 * JUnit rule that times each test. apply wraps the test in a StopwatchStatement watcher, which
 * stamps start and end times from the clock and then calls the overridable hooks with the elapsed
 * nanoseconds. A startNanos of zero means not started, and an endNanos of zero means still
 * running. Subclasses override the empty hooks, and the Clock can be replaced to control time.
 */
package com;

import java.util.concurrent.TimeUnit;

import org.junit.AssumptionViolatedException;
import org.junit.runner.Description;
import org.junit.rules.TestRule;
import org.junit.rules.TestWatcher;
import org.junit.runners.model.Statement;

public abstract class Stopwatch implements TestRule {
    public final Clock clock;

    /**
     * Volatile so a thread reading elapsed time sees the latest stamps.
     */
    public volatile long startNanos;
    public volatile long endNanos;

    public Stopwatch() {
        this(new Clock());
    }

    public Stopwatch(Clock clock) {
        this.clock = clock;
    }

    public void onStarted(long nanos, Description description) {
    }

    public void onSkipped(long nanos, AssumptionViolatedException e,
                          Description description) {
    }

    public void onFailure(long nanos, Throwable e, Description description) {
    }

    public void onFinished(long nanos, Description description) {
    }

    public final long getElapsedNanos() {
        if (startNanos == 0) {
            throw new IllegalStateException("Test has not started");
        }
        // endNanos is read once so the zero check and the subtraction see the same value. While
        // running, time is measured to now: start 1000 and now 1600 gives 600.
        long end = endNanos;
        long endOrNow = end == 0 ? clock.nanoTime() : end;
        return endOrNow - startNanos;
    }

    public long getElapsed(TimeUnit unit) {
        // TimeUnit.convert truncates, so 1,500,000 ns in MILLISECONDS gives 1.
        return unit.convert(getElapsedNanos(), TimeUnit.NANOSECONDS);
    }

    public static void startOf(Stopwatch stopwatch) {
        stopwatch.start();
    }

    public static long elapsedOf(Stopwatch stopwatch) {
        return stopwatch.getElapsedNanos();
    }

    public static void stopOf(Stopwatch stopwatch) {
        stopwatch.stop();
    }

    @Override
    public final Statement apply(Statement base, Description description) {
        return new StopwatchStatement().apply(base, description);
    }

    public final void start() {
        startNanos = clock.nanoTime();
        // Clearing the end stamp makes a restarted watch read as running again.
        endNanos = 0;
    }

    public final void stop() {
        endNanos = clock.nanoTime();
    }

    public class StopwatchStatement extends TestWatcher {
        /**
         * @see TestWatcher#starting(org.junit.runner.Description)
         */
        @Override
        public void starting(Description description) {
            startOf(Stopwatch.this);
            onStarted(elapsedOf(Stopwatch.this), description);
        }

        /**
         * @see TestWatcher#succeeded(org.junit.runner.Description)
         */
        @Override
        public void succeeded(Description description) {
            // No hook is called here. finished runs afterwards and stops the clock again.
            stopOf(Stopwatch.this);
        }

        /**
         * @see TestWatcher#failed(Throwable, org.junit.runner.Description)
         */
        @Override
        public void failed(Throwable e, Description description) {
            stopOf(Stopwatch.this);
            onFailure(elapsedOf(Stopwatch.this), e, description);
        }

        /**
         * @see TestWatcher#skipped(org.junit.AssumptionViolatedException,
         * org.junit.runner.Description)
         */
        @Override
        public void skipped(AssumptionViolatedException e, Description description) {
            stopOf(Stopwatch.this);
            onSkipped(elapsedOf(Stopwatch.this), e, description);
        }

        /**
         * @see TestWatcher#finished(org.junit.runner.Description)
         */
        @Override
        public void finished(Description description) {
            // Runs after succeeded, failed or skipped, so endNanos is overwritten. The elapsed
            // time passed to onFinished can therefore slightly exceed the one given to onFailure
            // or onSkipped.
            stopOf(Stopwatch.this);
            onFinished(elapsedOf(Stopwatch.this), description);
        }
    }

    public static class Clock {
        public long nanoTime() {
            return System.nanoTime();
        }
    }
}
