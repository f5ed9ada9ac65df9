/*
 * Forwards each analytics call unchanged to a measurement client. That covers event logging, user
 * properties, turning collection on or off, and registering a Tracker as the client's listener.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;

public class TrackerWrapper {
  /**
   * Every call goes to this client, which is fixed at construction.
   */
  private final MeasurementClient delegate;

  public TrackerWrapper(MeasurementClient delegate) {
    this.delegate = delegate;
  }

  public void logEvent(String name, String descriptor, Bundle bundle) {
    delegate.logEvent(name, descriptor, bundle);
  }

  public void setListener(Tracker tracker) {
    delegate.registerListener(tracker);
  }

  public void setUserProperty(String name, String value, Object metaData) {
    delegate.setUserProperty(name, value, metaData);
  }

  public final void setEnabled(boolean isEnabled) {
    delegate.setMeasurementEnabled(isEnabled);
  }
}
