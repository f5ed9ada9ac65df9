/*
 * Single-method callback through which a caller hands back one boolean result.
 */
package app.client;

public interface BooleanCallback {
   void onResult(boolean value);
}
