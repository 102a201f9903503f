/*
 * Checks the Stopwatch rule with a fake clock. The clock reads a one-element array that the
 * wrapped statement moves from 100 to 600, and an onFinished override records the nanos it is
 * given. That value must be the 500 between start and end.
 */
package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** The rule times a passing test from its start to its end. */
public class StopwatchTest {

    @Test
    public void aPassingTestIsTimedFromItsStartToItsEnd() throws Throwable {
        // One-element arrays let the anonymous classes change and read these values.
        long[] now = {100};
        long[] finished = {-1};
        Stopwatch watch = new Stopwatch(new Stopwatch.Clock() {
            @Override
            public long nanoTime() {
                return now[0];
            }
        }) {
            @Override
            public void onFinished(long nanos, Description description) {
                finished[0] = nanos;
            }
        };
        Statement test = new Statement() {
            @Override
            public void evaluate() {
                now[0] = 600;
            }
        };

        watch.apply(test, Description.createTestDescription(StopwatchTest.class, "timed")).evaluate();

        assertEquals(500, finished[0]);
    }
}
