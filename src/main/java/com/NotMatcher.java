package com;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Factory;
import org.hamcrest.Matcher;
import org.hamcrest.core.IsEqual;

/**
 * Returns a matcher which inverts the matching logic of the decorated matcher
 *
 */
public class NotMatcher<T> extends BaseMatcher<T> 
{

  public final Matcher<T> matcher;

  public NotMatcher(Matcher<T> matcher) {
    this.matcher = matcher;
  }

  @Override
  public void describeTo(Description description) {
    description.appendText("not ").appendDescriptionOf(matcher);
  }

  @Override
  public boolean matches(Object item) {
    // The result is the exact negation of the wrapped matcher's result; exceptions it throws pass
    // through unchanged.
    return !matcher.matches(item);
  }

  /**
   * Returns an inverse matcher of the one supplied 
   *
   */
  @Factory
  public static <T> Matcher<T> not(Matcher<T> matcher) {
    return new NotMatcher<T>(matcher);
  }
  
  /**
   * Returns an matcher which inverts the matching logic by testing for equality on the supplied value
   *
   */
  @Factory
  public static <T> Matcher<T> notValue(T expected) {
    // Wraps an equality matcher for expected, so only values unequal to it match.
    return not(IsEqual.equalTo(expected));
  }
}
