package com;

/**
 * Returns a matcher which inverts the matching logic of the decorated matcher
 *
 */
public class NotMatcher<T> extends u1d54ufe76<T> 
{

  public final q21<T> matcher;

  public NotMatcher(q21<T> matcher) {
    this.matcher = matcher;
  }

  @Override
  public void describeTo(Callback2 description) {
    description.ʻ("not ").ʾˆˆˆˆˆʾ(matcher);
  }

  @Override
  public boolean ʾˆˆˆʾ(Object item) {
    // The result is the exact negation of the wrapped matcher's result; exceptions it throws pass
    // through unchanged.
    return !matcher.ʾˆˆˆʾ(item);
  }

  /**
   * Returns an inverse matcher of the one supplied 
   *
   */
  @uw
  public static <T> q21<T> not(q21<T> matcher) {
    return new NotMatcher<T>(matcher);
  }
  
  /**
   * Returns an matcher which inverts the matching logic by testing for equality on the supplied value
   *
   */
  @uw
  public static <T> q21<T> notValue(T expected) {
    // Wraps an equality matcher for expected, so only values unequal to it match.
    return not(dm0.ʿ(expected));
  }
}
