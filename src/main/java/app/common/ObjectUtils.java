package app.common;

import java.util.Arrays;

/**
 * Null-safe equality and hashing over several values.
 */
public final class ObjectUtils {
  private ObjectUtils() {
  }

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static int hash(Object... values) {
    return Arrays.hashCode(values);
  }
}
