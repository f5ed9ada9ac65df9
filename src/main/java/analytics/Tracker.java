/*
 * Marker listener type tying measurement callbacks to the analytics package.
 */
package analytics;

import measurement.MeasurementListener;

public interface Tracker extends MeasurementListener {}
