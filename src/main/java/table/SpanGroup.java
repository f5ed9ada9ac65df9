/*
 * Holds the columns covered by one spanning header cell, a parallel list of their indices in the
 * same order, and a weak reference to that owner cell. FlowTable builds these groups from
 * super-header cells, and also builds them for lone columns, where the owner is null.
 */
package table;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// Tracks columns merged into a single cell span
public class SpanGroup {

  private ArrayList cellIds;
  private ArrayList cells;
  private WeakReference owner;

  private SpanGroup(ArrayList cells, ArrayList cellIds, FlowCell owner) {
    this.cells = cells;
    this.cellIds = cellIds;
    this.owner = new WeakReference(owner);
  }

  public static SpanGroup ofCells(ArrayList cells, FlowCell owner) {
    ArrayList cellIds = new ArrayList();
    for(Column column : (ArrayList<Column>) cells)
      cellIds.add(column.getIndex());

    return new SpanGroup(cells, cellIds, owner);
  }

  public ArrayList getCellIds() {
    return this.cellIds;
  }

  public ArrayList getCells() {
    return this.cells;
  }

  public WeakReference getOwner() {
    return this.owner;
  }
}
