/*
 * Contract for flow items; a PageSection returns itself as its only section.
 */
package table;

import app.flow.FenriNoItem;

import java.util.ArrayList;

public interface Sectioned extends FenriNoItem {
    public Integer getRemaining();
    public ArrayList getSections();
    public SectionType getType();
}
