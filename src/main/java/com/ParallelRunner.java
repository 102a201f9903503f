package com;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.runners.model.InitializationError;

/**
 * Builds runners that run classes of a suite, or methods of a class, on a thread pool, depending
 * on the two flags.
 */
public class ParallelRunner extends BaseRunnerBuilder {

    public final boolean parallelClasses;

    public final boolean parallelMethods;

    public ParallelRunner(boolean parallelClasses, boolean parallelMethods) {
        super();
        this.parallelClasses = parallelClasses;
        this.parallelMethods = parallelMethods;
    }

    @Override
    public TestRunner buildRunner(SuiteRunnerBuilder builder, Class<?> testClass) throws Throwable {

        TestRunner sequentialRunner = super.buildRunner(builder, testClass);

        // parallelMethods affects only the runner for one class; parallelClasses affects only the
        // suite runner.
        return parallelMethods ? withExecutor(sequentialRunner) : sequentialRunner;
    }

    @Override
    public TestRunner buildRunners(SuiteRunnerBuilder builder, Class<?>[] classes) throws InitializationError {
        TestRunner sequentialRunners = super.buildRunners(builder, classes);

        return parallelClasses ? withExecutor(sequentialRunners) : sequentialRunners;
    }

    public static BaseRunnerBuilder forParallelClasses() {
        return new ParallelRunner(true, false);
    }

    public static BaseRunnerBuilder forParallelMethods() {
        return new ParallelRunner(false, true);
    }

    /**
     * Makes the runner hand its work to a cached thread pool and wait for all of it when finished.
     */
    public static TestRunner withExecutor(TestRunner sequentialRunner) {

        // Runners that are not ParallelCapableRunner are returned unchanged and stay sequential.
        if (sequentialRunner instanceof ParallelCapableRunner) {

            ((ParallelCapableRunner) sequentialRunner)
                    .addHook(new ExecutionListener() {

                        // One pool per wrapped runner; a cached pool creates threads as needed,
                        // with no upper bound.
                        public final ExecutorService executor = Executors.newCachedThreadPool();

                        @Override
                        public void execute(Runnable runnable) {
                            executor.submit(runnable);
                        }

                        @Override
                        public void finish() {
                            try {
                                executor.shutdown();
                                // Long.MAX_VALUE nanoseconds waits without practical limit. On
                                // interruption the trace is printed and finish() returns.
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
