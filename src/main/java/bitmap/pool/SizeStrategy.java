/*
 * Pools bitmaps by byte size for reuse. put files a bitmap under its byte count in a grouped map
 * and counts it in a sorted size map. get takes the smallest pooled size at least as large as the
 * request if it is at most four times the request, and reconfigures the removed bitmap to the
 * requested dimensions. Keys print as the size in brackets.
 */
package bitmap.pool;

import android.graphics.Bitmap;

import kotlin.collections.MapsKt;

import grouping.LinkedGroupMap;

import kotlin.jvm.internal.Intrinsics;

import sizing.AllocationSize;
import sizing.BitmapAllocation;

import java.util.TreeMap;

public final class SizeStrategy implements BitmapPool {
  static {
    new SizeStrategyDefaults(null);
  }

  private final LinkedGroupMap groupedMap = new LinkedGroupMap();
  private final TreeMap sizeCounts = new TreeMap<>();

  /**
   * Keeps only positive counts: a count of 1 removes the size, so ceilingKey in get lands only on
   * sizes still pooled. MapsKt.getValue throws if the size is absent.
   */
  private void decrementSize(int size) {
    Number currentSize = (Number) MapsKt.getValue(sizeCounts, size);
    if (currentSize.intValue() == 1) {
      sizeCounts.remove(size);
    } else {
      sizeCounts.put(size, currentSize.intValue() - 1);
    }
  }

  @Override
  public String makeKey(int width, int height, Bitmap.Config config) {
    Intrinsics.checkNotNullParameter(config, "config");
    int size = AllocationSize.INSTANCE.calculate(width, height, config);
    return "[" + size + "]";
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    Intrinsics.checkNotNullParameter(config, "config");
    int size = AllocationSize.INSTANCE.calculate(width, height, config);
    Integer closestSize = (Integer) sizeCounts.ceilingKey(size);
    // Example: a 1000-byte request with 1500 and 5000 pooled takes 1500; with only 5000 pooled,
    // 5000 exceeds 4000 and the exact size is tried instead.
    size = (closestSize != null && closestSize.intValue() <= size * 4) ? closestSize : size;
    Bitmap removed = (Bitmap) groupedMap.removeForKey(size);
    if (removed != null) {
      decrementSize(size);
      removed.reconfigure(width, height, config);
    }
    return removed;
  }

  @Override
  public void put(Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    int size = BitmapAllocation.byteCount(bitmap);
    groupedMap.put(size, bitmap);
    Integer current = (Integer) sizeCounts.get(size);
    sizeCounts.put(size, current == null ? 1 : (current + 1));
  }

  @Override
  public String getBitmapKey(Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    int size = BitmapAllocation.byteCount(bitmap);
    return "[" + size + "]";
  }

  @Override
  public Bitmap removeLast() {
    Bitmap removed = (Bitmap) groupedMap.removeLastEntry();
    if (removed != null) {
      decrementSize(removed.getAllocationByteCount());
    }
    return removed;
  }

  @Override
  public String toString() {
    return "SizeStrategy: entries=" + groupedMap + ", sizes=" + sizeCounts;
  }
}
