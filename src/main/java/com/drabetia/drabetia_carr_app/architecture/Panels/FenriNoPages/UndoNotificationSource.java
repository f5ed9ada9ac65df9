package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

/**
 * The style dimensions, in pixels, that a FenriNoLayout lays its cells out with; the layout sets
 * them in initMetrics.
 */
class UndoNotificationSource {
    final FenriNoLayout layout;
    int indent;
    int minRowHeight;
    int minImageWidth;
    int minHeaderOffset;
    int cellSpacing;
    int minFloatingHeight;
    int smallSpacing;
    int tableRowSpacing;
    int sectionSpacing;
    int columnGutter;
    int spacingUnit;
    int imageBorder;

    UndoNotificationSource(FenriNoLayout layout) {
        this.layout = layout;
    }
}
