package com;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.List;

/**
 * Checks a method's generic parameter types and collects one error per unresolved type variable
 * instead of throwing.
 */
public class MethodTypeValidator
{
    public final Method method;

    public MethodTypeValidator(final Method m)
    {
        method = m;
    }

    /**
     * Recurses through type arguments, wildcard bounds and array components. Plain classes add
     * nothing. For example, List<Map<K, String>> yields one error, for K.
     */
    public final void validateType(final Type type, final List<Throwable> errors)
    {
        // Case 1: Type is an unresolved type variable. This is reported
        // as an error.
        if (type instanceof TypeVariable)
        {
            errors.add(new Exception("Method " + method.getName()
                + "() contains unresolved type variable " + type));
        }
        // Case 2: Type is a parameterized type. The type arguments
        // have to be verified.
        else if (type instanceof ParameterizedType)
        {
            validateParameterizedType((ParameterizedType) type, errors);
        }
        // Case 3: Type is a wildcard type. I.e. an expression like <? extends Object. The
        // upper and lower bounds have to be verified.
        else if (type instanceof WildcardType)
        {
            validateWildcardType((WildcardType) type, errors);
        }
        // Case 4: Type is a generic array type. The component type
        // has to be verified.
        else if (type instanceof GenericArrayType)
        {
            validateGenericArrayType((GenericArrayType) type, errors);
        }
    }

    public final void validateWildcardType(final WildcardType type, final List<Throwable> errors)
    {
        // An unbounded wildcard has only Object as its upper bound and no lower bounds, so it adds
        // no errors.
        final Type[] upper = type.getUpperBounds();
        for (final Type t : upper)
        {
            validateType(t, errors);
        }

        final Type[] lower = type.getLowerBounds();
        for (final Type t : lower)
        {
            validateType(t, errors);
        }
    }

    /**
     * Only parameter types are checked here. The return type is not visited.
     */
    public void validateParameterTypes(final List<Throwable> errors)
    {
        // Retrieve method parameter types.
        final Type[] parameterTypes = method.getGenericParameterTypes();

        // Types have to be verified.
        for (final Type type : parameterTypes)
        {
            validateType(type, errors);
        }
    }

    public final void validateParameterizedType(final ParameterizedType type,
        final List<Throwable> errors)
    {
        // Retrieve actual type arguments.
        final Type[] actualArgs = type.getActualTypeArguments();
        for (final Type t : actualArgs)
        {
            // Validate each type individually.
            validateType(t, errors);
        }
    }

    public final void validateGenericArrayType(final GenericArrayType type,
        final List<Throwable> errors)
    {
        validateType(type.getGenericComponentType(), errors);
    }
}
