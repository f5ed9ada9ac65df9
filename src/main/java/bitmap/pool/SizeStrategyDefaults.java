/*
 * Empty holder whose marker constructor just delegates to the private one.
 */
package bitmap.pool;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SizeStrategyDefaults {
  private SizeStrategyDefaults(){}

  public SizeStrategyDefaults(DefaultConstructorMarker marker) {
    this();
  }
}
