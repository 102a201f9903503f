package com;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.runner.manipulation.Filter;

/**
 * Factory of filters that include the given classes.
 */
public final class ClassFilterFactory extends FilterFactory {

  @Override
  public Filter createFilter(List<Class<?>> clazzes) {
    // Each call returns a new filter over the given classes.
    return new IncludeClassFilter(clazzes);
  }

  /**
   * A class filter that includes classes specified using {@code includeClasses}.
   */
  public static class IncludeClassFilter extends ClassFilters.ClassFilter {

    /**
     * Duplicates in the list collapse into one entry, and list order is not kept.
     */
    public IncludeClassFilter(List<Class<?>> includedClasses) {
      this(new HashSet<>(includedClasses));
    }

    public IncludeClassFilter(Set<Class<?>> includeClasses) {
      super(
          true,
          includeClasses,
          true,
          null);
    }

    @Override
    public String describe() {
      // Prefixes the superclass description with "includes ".
      return "includes " + super.describe();
    }
  }
}
