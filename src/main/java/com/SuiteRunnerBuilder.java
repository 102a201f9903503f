package com;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.internal.runners.ErrorReportingRunner;
import org.junit.runners.model.InitializationError;
import org.junit.runner.Runner;

/**
 * SuiteRunnerBuilder contains logic to construct a list of {@link Runner}
 * instances out of an array of {@link Class} instances.
 */
public abstract class SuiteRunnerBuilder {
    /**
     * Suite classes whose runners are currently being built. A class that is
     * met again while it is still being built contains itself and causes an
     * {@link InitializationError}.
     */
    public final Set<Class<?>> classesBeingBuilt = new HashSet<Class<?>>();

    /**
     * Builds a set of {@link Runner}s for the given collection of classes
     * ({@code classes}) of the suite {@code parent}.
     * @param parent The suite to build runners from
     * @param classes Classes to get {@link Runner}s for
     * @return A list of {@link Runner}s
     */
    public List<Runner> buildSuiteRunners(final Class<?> parent,
                                          final Class<?>[] classes)
            throws InitializationError {
        // This call sits outside the try, so when it throws, endBuilding is skipped and the mark
        // set by the outer build stays in place. Example: A contains B, and B contains A. Building
        // A marks A, building B marks B, and the nested beginBuilding(A) finds A marked and
        // throws.
        beginBuilding(parent);
        try {
            return buildRunners(classes);
        } finally {
            // The mark is cleared even when building fails, so a later build of this suite that is
            // not nested is not reported as recursive.
            endBuilding(parent);
        }
    }

    /**
     * Builds a set of {@link Runner}s for the given collection of classes
     * ({@code classes}) of the suite {@code expectedParent}.
     * @param expectedParent The suite to build runners from
     * @param classes Classes to get {@link Runner}s for
     * @return A list of {@link Runner}s
     */
    public List<Runner> buildSuiteRunners(final Class<?> expectedParent,
                                          final List<Class<?>> classes )
            throws InitializationError {
        // An empty list yields no runners but still runs the recursion check on expectedParent.
        return buildSuiteRunners(expectedParent,classes.toArray(new Class<?>[0]));
    }

    /**
     * Builds a set of {@link Runner}s for the given collection of classes
     * ({@code classes}), leaving out classes for which no runner was built.
     * @return A list of {@link Runner}s
     */
    public final List<Runner> buildRunners( final Class<?>[] classes ) {
        List<Runner> runners = new ArrayList<Runner>();
        for (Class<?> suiteClass: classes) {
            Runner runner = safeBuildRunner(suiteClass);
            // A null from buildRunnerForClass leaves the class out, while failures arrive as
            // ErrorReportingRunner and are kept. If every class yields null, the list is empty.
            if (runner != null) {
                runners.add(runner);
            }
        }

        return runners;
    }

    /**
     * Builds a {@link Runner} for the given class.
     * @param suiteClass {@link Class} to get a {@link Runner} for
     * @return A {@link Runner} for the given suiteClass
     */
    public abstract Runner buildRunnerForClass( Class<?> suiteClass )
            throws Throwable;

    /**
     * Calls {@link #buildRunnerForClass(Class)}; anything it throws for the
     * given suiteClass is wrapped into an {@link ErrorReportingRunner}.
     * @param suiteClass {@link Class} to get a {@link Runner} for
     * @return A {@link Runner} for the given suiteClass
     */
    public Runner safeBuildRunner( final Class<?> suiteClass ) {
        try {
            return buildRunnerForClass(suiteClass);
        } catch (Throwable t) {
            // Catching Throwable, Errors included, lets the remaining classes still be built. The
            // failure is reported through this class's runner.
            return new ErrorReportingRunner(suiteClass, t);
        }
    }

    /**
     * Marks the suite class as being built; fails if it is already being built.
     */
    public Class<?> beginBuilding( final Class<?> suiteClass )
            throws InitializationError {
        if ( classesBeingBuilt.contains(suiteClass) ) {
            String gripe = String.format(
                    "class '%s' (possibly indirectly) contains itself as a SuiteClass",
                    suiteClass.getName());
            throw new InitializationError(gripe);
        }
        classesBeingBuilt.add(suiteClass);
        return suiteClass;
    }

    public void endBuilding( final Class<?> suiteClass ) {
        // Removing a class that was never marked has no effect.
        classesBeingBuilt.remove(suiteClass);
    }
}
