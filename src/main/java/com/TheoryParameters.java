/*
 * Tracks the filling of a theory's parameters, one at a time. The signatures list holds the
 * parameters still to fill, constructor parameters first and then the test method's. The
 * assignments list holds the values chosen so far, in the same order. Each withAssignment call
 * returns a new instance with one more value and one fewer signature, and isEmpty reports when all
 * are filled. The value getters split assignments into constructor and method arguments using the
 * constructor's parameter count.
 */
package com;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.experimental.theories.ParameterSignature;
import org.junit.experimental.theories.ParametersSuppliedBy;
import org.junit.experimental.theories.PotentialAssignment;
import org.junit.experimental.theories.internal.AllMembersSupplier;
import org.junit.experimental.theories.internal.BooleanSupplier;
import org.junit.experimental.theories.internal.EnumSupplier;
import org.junit.runners.model.TestClass;
import org.junit.experimental.theories.ParameterSupplier;

public class TheoryParameters {
    public final List<PotentialAssignment> assignments;
    public final List<ParameterSignature> signatures;
    public final TestClass context;

    public TheoryParameters(List<PotentialAssignment> assignments,
            List<ParameterSignature> parameterSignatures, TestClass context) {
        this.signatures = parameterSignatures;
        this.assignments = assignments;
        this.context = context;
    }

    public static TheoryParameters fromMethod(Method testMethod, TestClass context) {
        List<ParameterSignature> paramSources = ParameterSignature
                .signatures(context.getOnlyConstructor());
        paramSources.addAll(ParameterSignature.signatures(testMethod));
        // Starts with no assignments, and constructor parameters are filled before method ones.
        return new TheoryParameters(new ArrayList<>(), paramSources, context);
    }

    public final List<PotentialAssignment> enumOrBooleanValues(ParameterSignature source) {
        Class<?> type = source.getType();
        if (type.isEnum()) {
            // Unchecked cast: any enum type is accepted here.
            return new EnumSupplier((Class<Enum<?>>) type)
                    .getValueSources(source);
        }
        // Both boxed Boolean and primitive boolean parameters get the values from BooleanSupplier.
        if (type.equals(Boolean.class) || type.equals(Boolean.TYPE)) {
            return new BooleanSupplier().getValueSources(source);
        }
        // Other types get an immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    public Object[] valuesInRange(int start, int end)
            throws PotentialAssignment.CouldNotGenerateValueException {
        // The result has end - start slots: start 2 and end 5 copy assignments 2, 3 and 4.
        Object[] values = new Object[end - start];
        for (int i = start; i < end; i++)
            values[i - start] = assignments.get(i).getValue();
        return values;
    }

    // Collects the description of every assigned value.
    public Object[] allValues(boolean freshInstances)
            throws PotentialAssignment.CouldNotGenerateValueException {
        Object[] values = new Object[assignments.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = assignments.get(i).getDescription();
        return values;
    }

    public TheoryParameters withAssignment(PotentialAssignment next) {
        List<PotentialAssignment> assigned = new ArrayList<>(
                assignments);
        assigned.add(next);
        // subList is a view of this instance's list, so the new instance shares that list;
        // signatures must be non-empty, or this call throws.
        List<ParameterSignature> unassigned = signatures.subList(1, signatures
                .size());
        return new TheoryParameters(assigned, unassigned, context);
    }

    public final ParameterSupplier instantiate(Class<? extends ParameterSupplier> complexSupplier)
            throws Exception {
        // Only public constructors are examined, and one that takes just a TestClass is preferred
        // so the supplier receives the test class.
        for (Constructor<?> constructor : complexSupplier.getConstructors()) {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length == 1
                    && parameterTypes[0].equals(TestClass.class)) {
                return (ParameterSupplier) constructor.newInstance(context);
            }
        }
        // Otherwise the supplier is created through its no-argument constructor via
        // Class.newInstance.
        return complexSupplier.newInstance();
    }

    public final int getParameterCount() {
        // Counts only constructor parameters and recomputes them on every call; this count marks
        // where constructor values end and method values begin in assignments.
        return ParameterSignature.signatures(context.getOnlyConstructor()).size();
    }

    /**
     * A supplier named by the annotation wins; any parameter without one gets AllMembersSupplier.
     */
    public final ParameterSupplier getSupplier(ParameterSignature info) throws Exception {
        ParametersSuppliedBy sp = info
                .findDeepAnnotation(ParametersSuppliedBy.class);
        if (sp != null)
            return instantiate(sp.value());
        return new AllMembersSupplier(context);
    }

    public List<PotentialAssignment> nextSignature() throws Throwable {
        ParameterSignature parameter = getFirstSignature();
        ParameterSupplier supplier = getSupplier(parameter);
        List<PotentialAssignment> values = supplier.getValueSources(parameter);

        // An empty supplier result falls back to the enum or boolean values, and to an empty list
        // for any other type.
        if (values.size() == 0)
            values = enumOrBooleanValues(parameter);
        return values;
    }

    public boolean isEmpty() {
        return signatures.size() == 0;
    }

    public Object[] getAllValues() throws PotentialAssignment.CouldNotGenerateValueException {
        // Returns every value assigned so far, in assignment order.
        return valuesInRange(0, assignments.size());
    }

    public Object[] getFirstValues() throws PotentialAssignment.CouldNotGenerateValueException {
        // Example: with a two-parameter constructor and a three-parameter method, once all five
        // values are assigned, getFirstValues returns indices 0 to 1 and getRemainingValues
        // returns indices 2 to 4.
        return valuesInRange(0, getParameterCount());
    }

    public Object[] getRemainingValues() throws PotentialAssignment.CouldNotGenerateValueException {
        return valuesInRange(getParameterCount(), assignments.size());
    }

    public ParameterSignature getFirstSignature() {
        // Throws IndexOutOfBoundsException when no signatures remain, so check isEmpty first.
        return signatures.get(0);
    }
}
