package com;

import java.lang.management.ManagementFactory;
import java.util.List;

import org.junit.runner.Description;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Wraps another {@link TestRule} such that the {@code delegate} is invoked only if the
 * debugger is not attached. If the debugger <i>is</i> attached then no rules will be invoked.
 */
public class DebuggerAwareRule implements TestRule {

    public final TestRule delegate;
    public final boolean debuggerAttached;

    public DebuggerAwareRule(TestRule delegate) {
        // JVM arguments are read once, so a debugger attached later is not detected.
        this(delegate, ManagementFactory.getRuntimeMXBean().getInputArguments());
    }

    public DebuggerAwareRule(TestRule delegate, List<String> args) {
        this.delegate = delegate;
        debuggerAttached = hasDebuggerFlag(args);
    }

    public boolean isDebuggerAttached() {
        return debuggerAttached;
    }

    @Override
    public Statement apply(Statement base, Description description) {
        // With a debugger attached, the delegate is skipped entirely and the base statement runs
        // unwrapped.
        if (debuggerAttached) {
            return base;
        }
        return delegate.apply(base, description);
    }

    /* Looks for JVM debug agent flags among the input arguments */
    public static boolean hasDebuggerFlag(List<String> args) {
        for (String arg : args) {
            // Matches "-Xdebug" exactly and any "-agentlib:jdwp" argument by prefix, whatever
            // options follow it.
            if ("-Xdebug".equals(arg)) {
                return true;
            }
            if (arg.startsWith("-agentlib:jdwp")) {
                return true;
            }
        }
        return false;
    }
}
