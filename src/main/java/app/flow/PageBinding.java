package app.flow;

import app.dynamicpanel.Panel;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FlowItemMetrics;

/**
 * Pairs a Panel with its FlowItemMetrics. Both fields are public and reassignable.
 */
public class PageBinding {
    public Panel panel;
    public FlowItemMetrics panelType;

    public PageBinding(Panel panel, FlowItemMetrics panelType) {
        this.panel = panel;
        this.panelType = panelType;
    }
}
