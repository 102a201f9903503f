/*
 * Wraps an optional value for chains of Hamcrest checks. A present value carries the Description
 * that mismatch text is written to, and flatMap hands both the value and that Description to a
 * Transform, which yields the next step. An absent value fails every check and turns every
 * transform into another absent value, so a chain stops at the first step that produced nothing.
 */
package com;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

public abstract class Maybe<T> {

    /**
     * Absent holds no value, so this single shared instance can serve every type; absent() casts
     * it.
     */
    public static final Absent<Object> ABSENT = new Absent<>();

    public abstract boolean check(Matcher<T> matcher, String description);

    public final boolean check(Matcher<T> matcher) {
        return check(matcher, "");
    }

    public abstract <U> Maybe<U> flatMap(final Transform<? super T, U> transform);

    public final <U> Maybe<U> map(final Transform<? super T, U> transform) {
        // Transform already returns a Maybe, so map and flatMap behave identically.
        return flatMap(transform);
    }

    @SuppressWarnings("unchecked")
    public static <T> Maybe<T> absent() {
        return (Maybe<T>) ABSENT;
    }

    public static <T> Maybe<T> of(final T value, Description callback) {
        return new Present<>(value, callback);
    }

    public static final class Absent<T> extends Maybe<T> {

        @Override
        public boolean check(Matcher<T> matcher, String description) {
            // Fails without writing anything to a Description.
            return false;
        }

        @Override
        public <U> Maybe<U> flatMap(final Transform<? super T, U> transform) {
            return absent();
        }
    }

    public static final class Present<T> extends Maybe<T> {
        public final T value;
        public final Description handler;

        public Present(final T value, Description handler) {
            this.value = value;
            this.handler = handler;
        }

        @Override
        public boolean check(Matcher<T> matcher, String description) {
            boolean result = matcher.matches(value);
            // On a mismatch, the caller's prefix is written before the matcher's own mismatch
            // text. check(matcher) passes an empty prefix.
            if (!result) {
                handler.appendText(description);
                matcher.describeMismatch(value, handler);
            }
            return result;
        }

        @Override
        public <U> Maybe<U> flatMap(Transform<? super T, U> transform) {
            // The same handler is passed on, so later checks in the chain append to one
            // Description.
            return transform.apply(value, handler);
        }
    }

    public interface Transform<I, O> {
        Maybe<O> apply(I input, Description handler);
    }
}
