/*
 * Extends JUnit's Computer so that suites and test classes can run their children concurrently.
 * getSuite wraps the runner for the whole class set when parallelClasses is set, so test classes
 * run side by side. getRunner wraps each class's runner when parallelMethods is set, so that
 * class's test methods run side by side. Wrapping swaps a ParentRunner's scheduler for one backed
 * by its own cached thread pool, whose finished() shuts the pool down and blocks until the
 * submitted work ends.
 */
package com;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.runner.Computer;
import org.junit.runner.Runner;
import org.junit.runners.ParentRunner;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runners.model.RunnerScheduler;

public class ParallelRunner extends Computer {

    /**
     * When true, getSuite hands the suite's child runners to a thread pool.
     */
    public final boolean parallelClasses;

    public final boolean parallelMethods;

    public ParallelRunner(boolean parallelClasses, boolean parallelMethods) {
        super();
        this.parallelClasses = parallelClasses;
        this.parallelMethods = parallelMethods;
    }

    @Override
    public Runner getRunner(RunnerBuilder builder, Class<?> testClass) throws Throwable {

        // super builds the normal sequential runner; wrapping happens once per test class, so each
        // class gets a separate pool.
        Runner sequentialRunner = super.getRunner(builder, testClass);

        return parallelMethods ? withExecutor(sequentialRunner) : sequentialRunner;
    }

    @Override
    public Runner getSuite(RunnerBuilder builder, Class<?>[] classes) throws InitializationError {
        Runner sequentialRunners = super.getSuite(builder, classes);

        return parallelClasses ? withExecutor(sequentialRunners) : sequentialRunners;
    }

    public static Computer forParallelClasses() {
        // Parallel across classes only; methods inside one class still run in order.
        return new ParallelRunner(true, false);
    }

    public static Computer forParallelMethods() {
        return new ParallelRunner(false, true);
    }

    /**
     * Makes the runner hand its work to a cached thread pool and wait for all of it when finished.
     */
    public static Runner withExecutor(Runner sequentialRunner) {

        // Runners that are not ParentRunner are returned unchanged and stay sequential.
        if (sequentialRunner instanceof ParentRunner) {

            ((ParentRunner) sequentialRunner)
                    .setScheduler(new RunnerScheduler() {

                        // A cached pool creates threads as needed with no upper bound, so each
                        // scheduled child can get its own thread.
                        public final ExecutorService executor = Executors.newCachedThreadPool();

                        @Override
                        public void schedule(Runnable runnable) {
                            executor.submit(runnable);
                        }

                        @Override
                        public void finished() {
                            try {
                                // shutdown must come first: it stops new submissions, so
                                // awaitTermination can return once the running tasks end instead
                                // of waiting out the full timeout.
                                executor.shutdown();
                                // Long.MAX_VALUE nanoseconds waits without practical limit. On
                                // interruption the trace is printed and finished() returns.
                                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                            } catch (InterruptedException e) {

                                e.printStackTrace(System.err);
                            }
                        }
                    });
        }

        return sequentialRunner;

    }
}
