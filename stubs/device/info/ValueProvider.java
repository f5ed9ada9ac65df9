// Stands in for Crashlytics' read-once value provider interface under its renamed name, for device.info.CachedValueProvider.
package device.info;

public interface ValueProvider {
    String getValue();
}
