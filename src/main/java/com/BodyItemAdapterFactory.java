/*
 * Gson consults the factory once per type and keeps the adapter it returns for the base class. On
 * write, that adapter sends each value to the adapter of the value's runtime class. On read, it
 * hands on to the adapter Gson would use for the base class without this factory.
 */
package com;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets Gson write a value declared as a base type (e.g. IBodyItem) with the fields of its runtime
 * class; reading goes to the adapter registered for the base type.
 */
public final class BodyItemAdapterFactory implements TypeAdapterFactory {

    private final Class<?> baseType;

    private BodyItemAdapterFactory(Class<?> baseType) {
        this.baseType = baseType;
    }

    public static BodyItemAdapterFactory forType(Class<?> baseType) {
        return new BodyItemAdapterFactory(baseType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to try its other factories. The match is exact, so subclasses
        // and unrelated types are not wrapped.
        if (type.getRawType() != baseType) {
            return null;
        }
        // getDelegateAdapter skips this factory, so asking for the base type does not come back
        // here and recurse.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // A base-class instance must use the delegate, because gson.getAdapter(baseType)
                // would return this wrapper again and loop.
                if (value == null || value.getClass() == baseType) {
                    delegate.write(out, value);
                    return;
                }
                ((TypeAdapter<Object>) gson.getAdapter(value.getClass())).write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }
        };
    }
}
