/*
 * Runs one test method on a target object as a JUnit statement; invokeExplosively unwraps and
 * rethrows whatever the method throws.
 */
package com;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

public class ExecutionStatement extends Statement {

    public final FrameworkMethod method;
    public final Object target;

    public ExecutionStatement(FrameworkMethod method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public void evaluate() throws Throwable {
        method.invokeExplosively(target);
    }
}
