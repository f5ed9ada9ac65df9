/*
 * Immutable record that pairs a key and a value with a size and a timestamp, all fixed at
 * construction.
 */
package app.files;

class CacheEntry {
   public final String key;
   public final long size;
   public final long timestamp;
   public final String value;
   public CacheEntry(long timestamp, long size, String key, String value) {
      this.timestamp = timestamp;
      this.size = size;
      this.key = key;
      this.value = value;
   }
}
