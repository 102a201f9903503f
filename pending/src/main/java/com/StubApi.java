/*
 * Static resolve, count and clear entry points keyed by ids, timestamps or plain objects. Whatever
 * the arguments, each resolve method returns null, each count method returns zero, and the two
 * clear methods do nothing.
 */
package com;

@SinceVersion(version = "1.2")
public class StubApi {

  /**
   * T is inferred at each call site, so the result can be assigned to any reference type without a
   * cast.
   */
  public static <T> T resolveTriple(int parts, Object keys, Object arg0) {
    return null;
  }

  public static <T> T resolveQuad(int parts, Object keys, Object arg0, Object arg1, Object arg2) {
    return null;
  }

  public static <T> T resolveSingle(Object args) {
    return null;
  }

  /**
   * Counts are plain ints, so callers get zero here rather than null.
   */
  public static int getCountForId(int arg0) {
    return 0;
  }

  public static <T> T resolveById(int arg0) {
    return null;
  }

  /**
   * Both the timestamp and keys arguments are longs.
   */
  public static <T> T resolveTimed(int parts, long timestamp, long keys, Object args) {
    return null;
  }

  public static <T> T resolveTimedSingle(int offset, long timestamp, Object args) {
    return null;
  }

  public static int getTimedCount(int parts, long timestamp, long keys, Object args) {
    return 0;
  }

  public static int getTimedCountSingle(int offset, long timestamp, Object args) {
    return 0;
  }

  public static int getPairCount(int arg0, Object arg1, Object arg2) {
    return 0;
  }

  public static int getQuadCount(int parts, Object keys, Object arg0, Object arg1, Object arg2) {
    return 0;
  }

  public static int getSingleCount(Object arg0) {
    return 0;
  }

  public static void clearById(int arg0) {
  }

  public static void clearSingle(Object arg0) {
  }
}
