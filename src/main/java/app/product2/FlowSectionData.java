/*
 * Read-only view of a section's title, description, link flags and children.
 */
package app.product2;

import java.util.ArrayList;

import app.flow.FenriNoItem;

public interface FlowSectionData extends FenriNoItem {

    String getTitle();
    String getDescription();
    boolean hasLink();
    boolean isLinkPage();
    ArrayList getChildren();
}
