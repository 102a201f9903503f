package com;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.ConcurrentInitializer;

public class ConstantInitializer<T> implements ConcurrentInitializer<T> {

    /**
     * The %d slot takes the identity hash. For example, "ConstantInitializer@1234 [ object = abc
     * ]".
     */
    public static final String FORMAT = "ConstantInitializer@%d [ object = %s ]";

    /**
     * The managed object by this initializer.
     */
    public final T object;

    /**
     * Creates a new instance of {@link ConstantInitializer} and initializes the object to be returned
     * by this initializer.
     *
     * @param object the {@code Object}
     */
    public ConstantInitializer(final T object) {
        this.object = object;
    }

    /**
     * Returns a hash code for this object. This implementation returns the hash
     * code of the managed object.
     *
     * @return a hash code for this instance
     */
    @Override
    public int hashCode() {
        // A null object hashes to 0, which keeps hashCode consistent with equals for two
        // null-holding instances.
        return getObject() != null ? getObject().hashCode() : 0;
    }

    /**
     * Compares this object with another one. This implementation returns <b>true</b> if
     * and only if the passed in object is also a <code>ConstantInitializer</code> and if both
     * objects have the same managed object.
     *
     * @param obj the object to compare with
     * @return a flag whether these objects are equal
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The type argument is not checked, so instances with different T but equal objects
        // compare equal.
        if (!(obj instanceof ConstantInitializer<?>)) {
            return false;
        }
        final ConstantInitializer<?> c = (ConstantInitializer<?>) obj;
        return ObjectUtils.equals(getObject(), c.getObject());
    }

    /**
     * Creates a string representation for this object. This string contains the
     * hash code of this instance and the string representation of the managed
     * object.
     *
     * @return a string for this object
     */
    @Override
    public String toString() {
        // The identity hash makes equal instances print different strings.
        return String.format(FORMAT, System.identityHashCode(this), String
                .valueOf(getObject()));
    }

    /**
     * Implements the {@code get()} method of the {@link ConcurrentInitializer} interface. This
     * implementation just returns the managed object.
     */
    @Override
    public T get() throws ConcurrentException {
        // No lazy work happens here. The value is fixed at construction and may be null.
        // ConcurrentException is never thrown.
        return getObject();
    }

    /**
     * Returns the managed object.
     *
     * @return the managed object
     */
    public final T getObject() {
        return this.object;
    }
}
