/*
 * Lets onNext run on one thread while onError or onComplete may arrive concurrently from another,
 * and still delivers downstream calls one at a time. Each downstream shares one AtomicInteger and
 * one AtomicThrowable across all calls. Whichever call moves the counter from zero gets to emit.
 * If a terminal call arrives while onNext is running, it only bumps the counter (and stores its
 * error), and the thread that ran onNext delivers the terminal event afterwards. Errors that
 * arrive after termination go to RxJavaPlugins.
 */
package com;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observer;
import org.reactivestreams.Subscriber;
import io.reactivex.plugins.RxJavaPlugins;

public final class HalfSerializer {

    /**
     * Throwing here keeps the class usable only through its static methods.
     */
    public HalfSerializer() {
        throw new IllegalStateException("No instances!");
    }

    public static <T> void emitNext(final Subscriber<? super T> actual,
            final T value,
            final AtomicInteger wip,
            final AtomicThrowable error) {
        // The plain read skips the compare-and-set when the counter is already non-zero. In that
        // case a terminal event has been delivered or is pending, and this value is dropped.
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            return;
        }
        actual.onNext(value);
        // A non-zero result means a terminal call arrived during onNext. For example, emitComplete
        // raised the counter from 1 to 2, so the decrement leaves 1 and this thread delivers the
        // stored error or completion.
        if (wip.decrementAndGet() != 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public static <T> void emitNext(final Observer<? super T> actual,
            final T value,
            final AtomicInteger wip,
            final AtomicThrowable error) {
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            return;
        }

        actual.onNext(value);
        if (wip.decrementAndGet() != 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void emitError(Subscriber<?> actual, Throwable e, AtomicInteger wip,
            AtomicThrowable error) {
        // addThrowable returns false once the holder has terminated. Late errors then go to
        // RxJavaPlugins instead of the observer.
        if (error.addThrowable(e)) {
            // Only the call that finds the counter at 0 delivers. If onNext is running, the error
            // waits in the holder for emitNext. terminate also closes the holder, so later
            // addThrowable calls fail.
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    public static void emitError(Observer<?> actual, Throwable e, AtomicInteger wip,
            AtomicThrowable error) {
        if (error.addThrowable(e)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    public static void emitComplete(Subscriber<?> actual, AtomicInteger wip,
            AtomicThrowable error) {
        // The stored error is checked first, so an error already held takes precedence over
        // completion.
        if (wip.getAndIncrement() == 0) {
            Throwable e = error.terminate();
            if (e != null) {
                actual.onError(e);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void emitComplete(Observer<?> actual, AtomicInteger wip,
        AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable e = error.terminate();
            if (e != null) {
                actual.onError(e);
            } else {
                actual.onComplete();
            }
        }
    }
}
