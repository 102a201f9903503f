package com;

import org.junit.runners.model.Statement;

public class ExecutionStatement extends Statement {

    public final MethodInvoker method;
    public final Object target;

    public ExecutionStatement(MethodInvoker method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public void evaluate() throws Throwable {
        // Nothing is caught here, so any throwable reaches the caller.
        method.invoke(target);
    }
}
