/*
 * Reads a value through ContextInfo on the first getValue call and returns that cached result on
 * every later call.
 */
package device.info;

import android.content.Context;

import support.ContextInfo;

public class CachedValueProvider implements ValueProvider {

  private final Context context;

  private String cachedValue;

  /**
   * Tracked apart from the value so a null result is not read again.
   */
  private boolean loaded = false;

  public CachedValueProvider(Context context) {
    this.context = context;
  }

  @Override
  public String getValue() {
    if (!loaded) {
      cachedValue = ContextInfo.read(context);
      loaded = true;
    }
    return cachedValue != null ? cachedValue : null;
  }
}
