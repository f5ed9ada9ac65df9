/*
 * Describes one table column by its sequence index and a CellType kind, which fromHeader maps from
 * a header's type string. The column reaches its FlowTable through a weak reference and asks it
 * for its span group and for the cells that start at its index, so these lookups require the table
 * to still be reachable.
 */
package table;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// Table column -- sequence index, kind, and a weak link back to its table
public class Column {

  private Integer index;
  private CellType kind;
  private WeakReference table;

  public Column(Integer index, CellType kind, FlowTable table) {
    this.index = index;
    this.kind = kind;
    this.table = new WeakReference(table);
  }

  private FlowTable getTable() {
    return (FlowTable) this.table.get();
  }

  /**
   * Matching is exact and case-sensitive; any other type string becomes UNKNOWN, so UNSET is never
   * the result.
   */
  public static Column fromHeader(ColumnHeader header, FlowTable table) {
    CellType kind = CellType.UNSET;
    if(header.getType().equals("DISPL_TXT")) {
      kind = CellType.DISPLAY_TEXT;
    } else if(header.getType().equals("PARTNBR")) {
      kind = CellType.PART_NUMBER;
    } else if(header.getType().equals("PIVOT_IMG")) {
      kind = CellType.PIVOT_IMAGE;
    } else if(header.getType().equals("PRCE")) {
      kind = CellType.PRICE;
    } else if(header.getType().equals("SPEC")) {
      kind = CellType.SPEC;
    } else if(header.getType().equals("UM")) {
      kind = CellType.UM;
    } else {
      kind = CellType.UNKNOWN;
    }

    return new Column(header.getSeq(), kind, table);
  }

  public SpanGroup getSpanGroup() {
    return ((FlowTable) this.table.get()).getSpanGroup(this);
  }

  public ArrayList getContentCells() {
    return ((FlowTable) this.table.get()).getCellsOfKind(getIndex(), SectionType.CONTENT);
  }

  /**
   * Only HEADER and SUB_HEADER rows are searched; SUPER_HEADER rows are left out.
   */
  public ArrayList getHeaderCells() {
    ArrayList rowTypes = new ArrayList();
    rowTypes.add(SectionType.HEADER);
    rowTypes.add(SectionType.SUB_HEADER);
    return getTable().getCellsForRows(getIndex(), rowTypes);
  }

  public Integer getIndex() {
    return this.index;
  }

  public CellType getKind() {
    return this.kind;
  }
}
