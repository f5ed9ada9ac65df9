package app.flow;

import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FlowItemMetrics;

import layout.Bounds;

/**
 * Pairs a laid-out section's bounds with the metrics of its header cell. Both fields are public and
 * reassignable.
 */
public class PageBinding {
    public Bounds bounds;
    public FlowItemMetrics header;

    public PageBinding(Bounds bounds, FlowItemMetrics header) {
        this.bounds = bounds;
        this.header = header;
    }
}
