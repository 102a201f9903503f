/*
 * Static assertion helpers that report failures as AssertionError or as JUnit's ComparisonFailure
 * and ArrayComparisonFailure, while assertThat hands off to Hamcrest's MatcherAssert. Most
 * overloads without a message pass null down to a variant that takes a message. Object equality
 * goes through objectsEqual, which handles null before calling equals. Float and double checks go
 * through floatsDiffer and doublesDiffer with a tolerance from the caller. Failure text is built
 * by small formatters that add the caller's message only when one is given.
 */
package com;

import org.junit.ComparisonFailure;
import org.junit.internal.ArrayComparisonFailure;
import org.junit.internal.ExactComparisonCriteria;
import org.junit.internal.InexactComparisonCriteria;
import org.hamcrest.MatcherAssert;
import org.hamcrest.Matcher;

public class AssertionUtils {

    public static void assertEquals(Object expected, Object actual) {
        // A null message means the failure text carries no prefix.
        assertEqualsOrFail(null, expected, actual);
    }

    @Deprecated
    public static void assertObjectArrayEqualsDeprecated(Object[] expected, Object[] actual) {
        assertObjectArrayEquals(expected, actual);
    }

    public static void assertIntArrayEquals(String message, int[] expected, int[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertLongArrayEquals(String message, long[] expected, long[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertByteArrayEquals(String message, byte[] expected, byte[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertCharArrayEquals(String message, char[] expected, char[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertShortArrayEquals(String message, short[] expected, short[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertBooleanArrayEquals(String message, boolean[] expected, boolean[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertDoubleArrayEquals(String message, double[] expected, double[] actual, double delta) throws ArrayComparisonFailure {
        // Elements are compared within delta, unlike the other primitive array overloads, which
        // require exact equality.
        new InexactComparisonCriteria(delta).arrayEquals(message, expected, actual);
    }

    public static void assertFloatArrayEquals(String message, float[] expected, float[] actual, float delta) throws ArrayComparisonFailure {
        new InexactComparisonCriteria(delta).arrayEquals(message, expected, actual);
    }

    public static void assertObjectArrayEquals(String message, Object[] expected, Object[] actual) throws ArrayComparisonFailure {
        assertArrayEqualsImpl(message, expected, actual);
    }

    public static void assertIntArrayEquals(int[] expected, int[] actual) {
        assertIntArrayEquals(null, expected, actual);
    }

    public static void assertLongArrayEquals(long[] expected, long[] actual) {
        assertLongArrayEquals(null, expected, actual);
    }

    public static void assertByteArrayEquals(byte[] expected, byte[] actual) {
        assertByteArrayEquals(null, expected, actual);
    }

    public static void assertCharArrayEquals(char[] expected, char[] actual) {
        assertCharArrayEquals(null, expected, actual);
    }

    public static void assertShortArrayEquals(short[] expected, short[] actual) {
        assertShortArrayEquals(null, expected, actual);
    }

    public static void assertBooleanArrayEquals(boolean[] expected, boolean[] actual) {
        assertBooleanArrayEquals(null, expected, actual);
    }

    public static void assertDoubleArrayEquals(double[] expected, double[] actual, double delta) {
        assertDoubleArrayEquals(null, expected, actual, delta);
    }

    public static void assertFloatArrayEquals(float[] expected, float[] actual, float delta) {
        assertFloatArrayEquals(null, expected, actual, delta);
    }

    public static void assertObjectArrayEquals(Object[] expected, Object[] actual) {
        assertObjectArrayEquals(null, expected, actual);
    }

    public static void assertTrue(boolean condition) {
        assertTrueWithMessage(null, condition);
    }

    @Deprecated
    public static void assertObjectArrayEqualsWithMessage(String message, Object[] expected, Object[] actual) {
        assertObjectArrayEquals(message, expected, actual);
    }

    public static void assertFalse(boolean condition) {
        assertFalseWithMessage(null, condition);
    }

    public static <T> void assertThat(T actual, Matcher<? super T> matcher) {
        // Passes an empty reason string rather than null.
        assertThat("", actual, matcher);
    }

    public static <T> void assertThat(String reason, T actual, Matcher<? super T> matcher) {
        MatcherAssert.assertThat(reason, actual, matcher);
    }

    public static void assertEquals(long expected, long actual) {
        assertLongEqualsWithMessage(null, expected, actual);
    }

    public static void assertEquals(float expected, float actual, float delta) {
        assertFloatEquals(null, expected, actual, delta);
    }

    public static void assertEquals(double expected, double actual, double delta) {
        assertDoubleEquals(null, expected, actual, delta);
    }

    public static void assertNull(Object object) {
        assertNullWithMessage(null, object);
    }

    public static void assertNotNullWithMessage(String message, Object object) {
        // Reuses assertTrueWithMessage, so a null object fails with only the given message and no
        // description of the value.
        assertTrueWithMessage(message, object != null);
    }

    public static void assertSame(Object expected, Object actual) {
        assertSameWithMessage(null, expected, actual);
    }

    public static void assertSameWithMessage(String message, Object expected, Object actual) {
        // Compares identity, not equals: two equal but distinct objects fail.
        if (expected == actual) {
            return;
        }
        failNotSame(message, expected, actual);
    }

    @Deprecated
    public static void failDoubleWithoutDelta(double unused, double unused2) {
        failDoubleWithoutDeltaMessage(null, unused, unused2);
    }

    @Deprecated
    public static void failDoubleWithoutDeltaMessage(String unused, double unused2, double unused3) {
        failWithMessage("Use assertEquals(expected, actual, delta) to compare floating-point numbers");
    }

    public static void assertNotEquals(String message, long unexpected, long actual) {
        if (unexpected == actual) {
            // Only the actual value is reported, since it matches the unexpected one.
            failEquals(message, Long.valueOf(actual));
        }
    }

    public static void assertNotEquals(long unexpected, long actual) {
        assertNotEquals(null, unexpected, actual);
    }

    public static void assertNotEquals(String message, double unexpected, double actual, double delta) {
        // Fails when the values are within delta or are both NaN; for example, 1.0 and 1.05 with
        // delta 0.1 differ by 0.05 and so fail.
        if (!doublesDiffer(unexpected, actual, delta)) {
            failEquals(message, Double.valueOf(actual));
        }
    }

    public static void assertNotEquals(String message, float unexpected, float actual, float delta) {
        if (!floatsDiffer(unexpected, actual, delta)) {
            failEquals(message, Float.valueOf(actual));
        }
    }

    public static void assertNotEquals(double unexpected, double actual, double delta) {
        assertNotEquals(null, unexpected, actual, delta);
    }

    public static void assertNotEquals(float unexpected, float actual, float delta) {
        assertNotEquals(null, unexpected, actual, delta);
    }

    public static void assertNotEquals(Object unexpected, Object actual) {
        assertNotEquals(null, unexpected, actual);
    }

    public static void assertNotEquals(String message, Object unexpected, Object actual) {
        // Two nulls count as equal here and fail.
        if (objectsEqual(unexpected, actual)) {
            failEquals(message, actual);
        }
    }

    public static void assertNotNull(Object object) {
        assertNotNullWithMessage(null, object);
    }

    public static void assertNotSame(Object unexpected, Object actual) {
        assertNotSameWithMessage(null, unexpected, actual);
    }

    public static void assertNotSameWithMessage(String message, Object unexpected, Object actual) {
        if (unexpected == actual) {
            failAlreadySame(message);
        }
    }

    public static boolean objectEquals(Object expected, Object actual) {
        // Calls equals on expected directly, so a null expected throws NullPointerException;
        // objectsEqual checks for null first.
        return expected.equals(actual);
    }

    public static boolean objectsEqual(Object o1, Object o2) {
        // Null matches only null; otherwise the first argument's equals decides, so an asymmetric
        // equals can give a different result when the arguments are swapped.
        if (o1 == null) {
            return o2 == null;
        }
        return objectEquals(o1, o2);
    }

    public static void failNoArgs() {
        failWithMessage(null);
    }

    public static void failNotEquals(String message, Object expected, Object actual) {
        failWithMessage(formatEqualityMessage(message, expected, actual));
    }

    public static String formatEqualityMessage(String prologue, Object expected, Object actual) {
        // A null or empty prologue adds nothing; any other prologue is followed by one space.
        String assertMessage = (prologue == null || prologue.equals("")) ? "" : prologue + " ";
        String expectedString = String.valueOf(expected);
        String actualString = String.valueOf(actual);
        // When both values print the same, class names are added to tell them apart: Integer 1
        // against Long 1 gives expected: java.lang.Integer<1> but was: java.lang.Long<1>.
        if (expectedString.equals(actualString)) {
            return assertMessage + "expected: " + describeValue(expected, expectedString) + " but was: " + describeValue(actual, actualString);
        }
        return assertMessage + "expected:<" + expectedString + "> but was:<" + actualString + ">";
    }

    public static String describeValue(Object value, String stringified) {
        // A null value is labelled null instead of with a class name.
        return (value == null ? "null" : value.getClass().getName()) + "<" + stringified + ">";
    }

    public static void failEquals(String message, Object actual) {
        String formatted = "Values should be different. ";
        // A supplied message replaces the default sentence rather than being placed before it:
        // message m and actual 5 give m. Actual: 5.
        if (message != null) {
            formatted = message + ". ";
        }
        failWithMessage(formatted + "Actual: " + String.valueOf(actual));
    }

    public static void failNotNull(String message, Object actual) {
        String formatted = "";
        if (message != null) {
            formatted = message + " ";
        }
        failWithMessage(formatted + "expected null, but was:<" + actual + ">");
    }

    public static void failNotSame(String message, Object expected, Object actual) {
        String formatted = "";
        if (message != null) {
            formatted = message + " ";
        }
        failWithMessage(formatted + "expected same:<" + expected + "> was not:<" + actual + ">");
    }

    public static void failAlreadySame(String message) {
        String formatted = "";
        if (message != null) {
            formatted = message + " ";
        }
        failWithMessage(formatted + "expected not same");
    }

    public static void assertEqualsOrFail(String message, Object expected, Object actual) {
        String newMessage;
        if (objectsEqual(expected, actual)) {
            return;
        }
        // Two strings throw ComparisonFailure, which carries both strings separately; a null
        // message becomes an empty one here.
        if ((expected instanceof String) && (actual instanceof String)) {
            if (message == null) {
                newMessage = "";
            } else {
                newMessage = message;
            }
            throw new ComparisonFailure(newMessage, (String) expected, (String) actual);
        }
        // Any other mismatch, including a string against a non-string, falls through to a plain
        // AssertionError with a formatted message.
        failNotEquals(message, expected, actual);
    }

    public static void failWithMessage(String message) {
        // A null message yields an AssertionError with no detail message, rather than the text
        // null.
        if (message == null) {
            throw new AssertionError();
        }
        throw new AssertionError(message);
    }

    public static void assertFalseWithMessage(String message, boolean condition) {
        assertTrueWithMessage(message, !condition);
    }

    public static void assertTrueWithMessage(String message, boolean condition) {
        if (!condition) {
            failWithMessage(message);
        }
    }

    public static void assertLongEqualsWithMessage(String message, long expected, long actual) {
        if (expected != actual) {
            // The values are boxed so the shared formatter can turn them into strings.
            failNotEquals(message, Long.valueOf(expected), Long.valueOf(actual));
        }
    }

    public static void assertNullWithMessage(String message, Object object) {
        if (object == null) {
            return;
        }
        failNotNull(message, object);
    }

    public static void assertFloatEquals(String message, float expected, float actual, float delta) {
        if (floatsDiffer(expected, actual, delta)) {
            failNotEquals(message, Float.valueOf(expected), Float.valueOf(actual));
        }
    }

    public static void assertDoubleEquals(String message, double expected, double actual, double delta) {
        if (doublesDiffer(expected, actual, delta)) {
            failNotEquals(message, Double.valueOf(expected), Double.valueOf(actual));
        }
    }

    public static boolean floatsDiffer(float expected, float actual, float delta) {
        // Float.compare returns 0 for two NaNs, so NaN equals NaN here even though NaN != NaN in
        // plain Java.
        if (Float.compare(expected, actual) == 0) {
            return false;
        }
        // The negated <= makes a NaN difference or a NaN delta count as differing: 1.0 and 1.2
        // with delta 0.1 differ by about 0.2, which is not <= 0.1, so they differ.
        return !(Math.abs(expected - actual) <= delta);
    }

    public static boolean doublesDiffer(double expected, double actual, double delta) {
        // Same rules as floatsDiffer, in double precision.
        if (Double.compare(expected, actual) == 0) {
            return false;
        }
        return !(Math.abs(expected - actual) <= delta);
    }

    /**
     * Every non-floating-point array is passed as Object and compared element by element by
     * ExactComparisonCriteria.
     */
    public static void assertArrayEqualsImpl(String message, Object expected, Object actual) throws ArrayComparisonFailure {
        new ExactComparisonCriteria().arrayEquals(message, expected, actual);
    }
}
