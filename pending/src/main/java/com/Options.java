package com;

import java.security.MessageDigest;

/**
 * Holds a set of option values that can be written into a message digest.
 */
public final class Options implements DigestKey {
  /**
   * Equality, hashing and the digest all go through this map, so two Options holding the same
   * pairs are equal.
   */
  public final IndexedMap<OptionKey<?>, Object> values = new IndexedArrayMap<>();

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  /**
   * Feeds every option and the value paired with it into the given digest.
   */
  @Override
  public void updateDigest(@NonNullable MessageDigest digest) {
    // Pairs are fed in the map's index order, and a digest depends on the order of its input, so
    // that order shapes the resulting key.
    for (int i = 0; i < values.size(); i++) {
      OptionKey<?> option = values.keyAt(i);
      Object value = values.valueAt(i);
      updateOption(option, value, digest);
    }
  }

  /**
   * Adds the option and the value with which it's been paired to the digest.
   */
  public static <T> void updateOption(
      @NonNullable OptionKey<T> option, @NonNullable Object value, @NonNullable MessageDigest messageDigest) {
    // Unchecked cast: it holds only because set() stores a value of the key's own type T.
    option.updateDiskCacheKey((T) value, messageDigest);
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  public void putAll(@NonNullable Options options) {
    values.putAll(options.values);
  }

  /**
   * Set an {@link OptionKey} and the value to use for the {@link OptionKey}.
   *
   * @param option The {@link OptionKey} to use as the key.
   * @param value The {@link OptionKey}s value to use.
   * @param <T> The option value type.
   */
  @NonNullable
  public <T> Options set(@NonNullable OptionKey<T> option, @NonNullable T value) {
    values.put(option, value);
    return this;
  }

  /**
   * Returns the value set for the option, or the option's default value if
   * {@link #set(OptionKey, Object)} has not been called for it.
   *
   * @param option The {@link OptionKey} to get the value for.
   * @param <T> The type of the option's value.
   */
  @Nullable2
  public <T> T get(@NonNullable OptionKey<T> option) {
    // An explicitly set value wins over the default; the default is used only when no entry
    // exists.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }
}
