/*
 * Builds a JUnit suite from the public member classes of the annotated class. Only non-abstract
 * ones are passed to Suite, so abstract bases and interfaces, whose modifiers include ABSTRACT,
 * are not run as tests.
 */
package com;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.runners.Suite;
import org.junit.runners.model.RunnerBuilder;

public class ConcreteClassList extends Suite {
    public static Class<?>[] filterConcrete(Class<?>[] classes) {
        List<Class<?>> list = new ArrayList<>(classes.length);
        for (Class<?> cls : classes) {
            if (!Modifier.isAbstract(cls.getModifiers())) {
                list.add(cls);
            }
        }
        return list.toArray(new Class[list.size()]);
    }

    public ConcreteClassList(Class<?> c, RunnerBuilder suiteRunnerBuilder) throws Throwable {
        super(suiteRunnerBuilder, c, filterConcrete(c.getClasses()));
    }
}
