/*
 * Wraps one constructor or method parameter's type and annotations; fromMethod and fromConstructor
 * build these in bulk from reflection through fromArrays. The assignability checks combine
 * Class.isAssignableFrom with a shared primitive-wrapper table, so boxing and unboxing count as
 * compatible. Annotation lookup either checks direct annotations only or walks meta-annotations
 * down to a fixed depth.
 */
package com;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes the constructor / method param.
 * <p>
 * Works as a facade to access simpler API to checking the parameter.
 *
 */
public class ParameterInfo {
    /**
     * Holds eight pairs in both directions, for example int maps to Integer and Integer maps to
     * int, and it cannot be modified after creation.
     */
    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = createPrimitiveToWrapperMap();
    public final Annotation[] annotations;
    public final Class<?> type;

    public ParameterInfo(final Class<?> type, final Annotation[] annotations) {
        this.type = type;
        this.annotations = annotations;
    }

    public static Map<Class<?>, Class<?>> createPrimitiveToWrapperMap() {
        final Map<Class<?>, Class<?>> map = new HashMap<>();
        putBidirectional(map, Boolean.TYPE, Boolean.class);
        putBidirectional(map, Byte.TYPE, Byte.class);
        putBidirectional(map, Short.TYPE, Short.class);
        putBidirectional(map, Character.TYPE, Character.class);
        putBidirectional(map, Integer.TYPE, Integer.class);
        putBidirectional(map, Long.TYPE, Long.class);
        putBidirectional(map, Float.TYPE, Float.class);
        putBidirectional(map, Double.TYPE, Double.class);
        return Collections.unmodifiableMap(map);
    }

    public static <T> void putBidirectional(final Map<T, T> map, T primitive, T wrapper) {
        map.put(primitive, wrapper);
        map.put(wrapper, primitive);
    }

    public static ArrayList<ParameterInfo> fromArrays(final Class<?>[] types, final Annotation[][] annotations) {
        final ArrayList<ParameterInfo> parameters = new ArrayList<>();
        // The two arrays are paired by position; annotations needs at least as many entries as
        // types, or indexing throws.
        for (int index = 0; index < types.length; index++) {
            parameters.add(new ParameterInfo(types[index], annotations[index]));
        }
        return parameters;
    }

    public <T extends Annotation> T getAnnotation(final Class<T> type) {
        // Depth 3 reaches the parameter's own annotations, their meta-annotations and one level
        // beyond. For example, if the parameter carries Foo and Foo is annotated with Bar, asking
        // for Bar finds it on the second level.
        return findAnnotation(annotations, type, 3);
    }

    public final <T extends Annotation> T findAnnotation(final Annotation[] annotations, final Class<T> type, int depth) {

        // Limit recursion depth.
        if (depth == 0) {
            return null;
        }

        for (final Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }

            // Each annotation is tested itself before its own annotations, so a direct match wins
            // over a meta-annotation. The depth cap also ends recursion through self-annotated
            // types such as Retention.
            final Annotation metaAnnotation = findAnnotation(annotation.annotationType().getAnnotations(), type, depth - 1);

            if (metaAnnotation != null) {
                return type.cast(metaAnnotation);
            }
        }

        return null;
    }

    public <T extends Annotation> T getDirectAnnotation(final Class<T> type) {
        // Meta-annotations are ignored here, unlike in getAnnotation, and hasAnnotation relies on
        // this direct-only lookup.
        for (final Annotation annotation : getAnnotationList()) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }
        }
        return null;
    }


    public final boolean isAssignableWrapped(final Class<?> to, final Class<?> from) {
        // For from = int and to = Number, the table gives Integer, which Number accepts. For from
        // = Integer and to = int, it gives int, which matches. Primitive widening is not covered,
        // so int to long is rejected.
        return PRIMITIVE_TO_WRAPPER.containsKey(from) && to.isAssignableFrom(PRIMITIVE_TO_WRAPPER.get(from));
    }

    public static ArrayList<ParameterInfo> fromMethod(final Method m) {
        return fromArrays(m.getParameterTypes(), m.getParameterAnnotations());
    }

    public static List<ParameterInfo> fromConstructor(final Constructor<?> m) {
        return fromArrays(m.getParameterTypes(), m.getParameterAnnotations());
    }

    public boolean isAssignableTo(final Class<?> to) {
        // Only a value of this type flowing into the target is accepted, directly or through
        // boxing and unboxing.
        return to.isAssignableFrom(type) || isAssignableWrapped(to, type);
    }

    public boolean isAssignableFrom(final Class<?> from) {
        return type.isAssignableFrom(from) || isAssignableWrapped(type, from);
    }

    public boolean acceptsValue(final Object value) {
        // null fits any reference type but no primitive. A non-null value's class is never
        // primitive, so an Integer for an int parameter passes only through the wrapper table.
        return value == null ? !type.isPrimitive() : isAssignableFrom(value.getClass());
    }

    public List<Annotation> getAnnotationList() {
        // Arrays.asList returns a fixed-size list backed by the annotations array, so the list
        // cannot grow or shrink.
        return Arrays.asList(annotations);
    }

    public Class<?> getType() {
        return type;
    }

    public boolean hasAnnotation(final Class<? extends Annotation> type) {
        return getDirectAnnotation(type) != null;
    }

}
