/*
 * Builds a table node for the flow tree from a parsed TableSection and answers column, row and
 * layout queries about it. create turns headers into columns and source rows into PageSection
 * rows. It then may add a footnotes column, always adds a stretching column, marks cells, collects
 * span groups from super-header cells and nests the rows beneath the table. Row and cell lookups
 * filter the row list by SectionType and pick the cell that starts at a column index. Layout
 * queries share one TableLayout2, which is rebuilt only when a different key is requested.
 */
package table;

import android.text.SpannableString;

import app.flow.FlowNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

// Table model -- binds columns, rows, cells and span groups, and caches a layout per key
public class FlowTable extends FlowNode {

  /**
   * Key of the layout held in layout; it starts at -1, before any layout is built.
   */
  private int cachedKey = -1;
  private ArrayList columns;
  /**
   * Holds the largest first-cell indent level across the rows; create replaces the constructor's
   * 0.
   */
  private Integer maxIndex;
  private TableLayout2 layout;
  private ItemRole tableKind;
  private ArrayList rows;
  private ArrayList spanGroups;

  private FlowTable(Integer position) {
    super.initFromString("", position, null);
    this.maxIndex = 0;
  }

  // Appends a stretching column: empty cells for ordinary rows, widened cells for footer and pivot rows
  private void applyStretching() {
    // The new column gets an index one above the current maximum, so it lands after any footnotes
    // column that create added earlier.
    addColumn(CellType.STRETCHING);
    Column stretchingColumn = findSingleColumn(CellType.STRETCHING);

    for(PageSection row : (ArrayList<PageSection>) this.rows) {
      // Other row types get a filler cell in the new column, while footer and pivot rows widen the
      // cell that reaches the previous last column.
      if(row.getType() != SectionType.FOOTER && row.getType() != SectionType.PIVOT)
        addEmptyCell(row, stretchingColumn);
      else
        extendFooterCell(row, stretchingColumn);
    }
  }

  private void addColumn(CellType kind) {
    // maxColumnIndex starts from 0, so with header seqs 1 to 5 the new column gets 6, and a table
    // with no columns yet gets 1.
    Integer columnIndex = maxColumnIndex().intValue() + 1;
    Column column = new Column(columnIndex, kind, this);
    this.columns.add(column);
  }

  private TableLayout2 getLayoutFor(int key) {
    // The layout is rebuilt only when the key differs from the last one built, so repeated calls
    // with the same key reuse this.layout; for example, keys 2, 2, 3 cause two builds.
    if(!getCachedKey().equals(key)) {
      this.layout = TableLayout2.build(getColumns(), getRows(), key);
      this.cachedKey = key;
    }

    return getLayoutCache();
  }

  private ArrayList buildSpanGroups(ArrayList columns, ArrayList rows) {
    ArrayList spanGroups = new ArrayList();
    HashMap cols = new HashMap();

    for(Column column : (ArrayList<Column>) columns)
      cols.put(column.getIndex(), column);

    for(PageSection row : (ArrayList<PageSection>) getRowsOfKind(SectionType.SUPER_HEADER)) {
      for(FlowCell cell : (ArrayList<FlowCell>) row.getCells()) {
        // A group is started only by a super-header cell of type ATTRIBUTE_GROUP or UM that is not
        // selectable, has non-empty text and spans more than one column.
        boolean flag = 
          ((cell.getType() == CellType2.ATTRIBUTE_GROUP ||
            cell.getType() == CellType2.UM) &&
          !cell.isSelectable() &&
          (cell.getText().length() > 0)) && 
          (cell.getSpan().intValue() > 1);

        if(flag) {
          Integer idx1 = cell.getStart();
          // The last covered index is start plus span minus one: a cell starting at 3 with span 2
          // covers columns 3 and 4.
          Integer idx2 = cell.getStart().intValue() + (cell.getSpan().intValue() - 1);

          ArrayList cells = new ArrayList();
          // Columns are looked up by index in the map built above, and the spanning cell becomes
          // the group's owner.
          for(int i = idx1; i <= idx2; i++)
            cells.add(cols.get(i));

          spanGroups.add(SpanGroup.ofCells(cells, cell));
        }
      }
    }

    return spanGroups;
  }

  private void extendFooterCell(PageSection row, Column column) {
    // Widens by one whichever cell covers the column just left of the new one; for example, a cell
    // covering column 5 with span 2 becomes span 3 and reaches the new column 6.
    FlowCell cell = row.findCellCovering(column.getIndex().intValue() - 1);
    cell.setSpan(cell.getSpan().intValue() + 1);
  }

  private Column findSingleColumn(CellType kind) {
    ArrayList columns = getColumnsOfKind(kind);
    // Returns null both when no column has this kind and when several do.
    if(columns.size() != 1) {
      return null;
    } else {
      return (Column) columns.get(0);
    }
  }

  private Integer maxColumnIndex() {
    Integer maxIdx = 0;
    for(Column column : (ArrayList<Column>) getColumns()) {
      maxIdx = Math.max(maxIdx.intValue(), column.getIndex().intValue());
    }

    return maxIdx;
  }

  private boolean hasPartNumberFootnotes() {
    boolean flag = false;

    // Visits the cells that start at each part-number column; the inner break leaves a column as
    // soon as one of its cells has parts.
    for(Column column : (ArrayList<Column>) getColumnsOfKind(CellType.PART_NUMBER)) {
      for(FlowCell cell : (ArrayList<FlowCell>) getCellsForColumn(column.getIndex())) {
        flag = cell.getParts().size() > 0;
        if(flag)
          break;
      }
    }

    return flag;
  }

  public static FlowTable create(TableSection section, Integer sectionCount) {
    FlowTable table = new FlowTable(sectionCount);

    ArrayList columns = new ArrayList();
    for(ColumnHeader header : (ArrayList<ColumnHeader>) section.getHeaders()) {
      Column column = Column.fromHeader(header, table);
      columns.add(column);
    }
    table.columns = columns;

    // Starting at -1 means a section with no rows leaves maxIndex at -1; each row needs at least
    // one cell, because get(0) reads the first.
    Integer maxLevel = -1;
    for(TableRow2 row : (ArrayList<TableRow2>) section.getRows())
      maxLevel = Math.max(maxLevel.intValue(), ((CellData) row.getCells().get(0)).getIndentLevel().intValue());
    table.maxIndex = maxLevel;

    // Section type codes 0 to 3 map to item roles, and any other code gives UNKNOWN.
    ItemRole kind = ItemRole.UNSET;
    switch(section.getType()) {
      case 0:
        kind = ItemRole.PRIMARY;
        break;
      case 1:
        kind = ItemRole.PRESENTATION_ACCESSORY;
        break;
      case 2:
        kind = ItemRole.PRODUCT_ACCESSORY;
        break;
      case 3:
        kind = ItemRole.SECONDARY_DATA;
        break;
      default:
        kind = ItemRole.UNKNOWN;
    }
    table.tableKind = kind;

    ArrayList rows = new ArrayList();
    for(TableRow2 row : (ArrayList<TableRow2>) section.getRows())
      rows.add(PageSection.create(row, table, sectionCount));
    table.rows = rows;

    // Order matters here: footnotes come before stretching so that the stretching column is last,
    // and span groups and the hierarchy are built only after all columns and cells exist.
    table.addFootnotesIfNeeded();
    table.applyStretching();
    table.markFirstContentCell();

    table.spanGroups = table.buildSpanGroups(table.getColumns(), table.getRows());
    table.buildHierarchy(table.getRows());

    return table;
  }

  private void addFillerCell(PageSection row, Column column) {
    FlowCell cell = new FlowCell(
      column.getIndex(), 
      new ArrayList(), 
      1, 
      new ArrayList(), 
      0, 
      true, 
      new ArrayList(), 
      new SpannableString(""), 
      CellType2.FILLER);
    row.addCell(cell);
  }

  private void addEmptyCell(PageSection row, Column column) {
    row.addCell(FlowCell.createFiller(column.getIndex()));
  }

  /**
   * The part-number cell's parts list is handed over as the footnote cell's parts.
   */
  private void addFootnoteCell(ArrayList parts, PageSection row, Column column) {
    FlowCell cell = new FlowCell(
      column.getIndex(), 
      parts, 
      1, 
      new ArrayList(), 
      0, 
      false, 
      new ArrayList(), 
      new SpannableString(""), 
      CellType2.FOOTNOTES);
    row.addCell(cell);
  }

  private void fillFootnotes() {
    Column footnotesColumn = findSingleColumn(CellType.FOOTNOTES);
    Column partNumberColumn = findSingleColumn(CellType.PART_NUMBER);

    for(PageSection row : (ArrayList<PageSection>) getRows()) {
      // pnCell is read only in the CONTENT branch, so non-content rows with no cell at the
      // part-number column pass through unharmed.
      FlowCell pnCell = row.findCellStartingAt(partNumberColumn.getIndex());
      switch(row.getType()) {
        case CONTENT:
          if(pnCell.getParts().size() > 0)
            addFootnoteCell(pnCell.getParts(), row, footnotesColumn);
          else
            addFillerCell(row, footnotesColumn);
          break;
        case PIVOT:
        case FOOTER:
          extendFooterCell(row, footnotesColumn);
          break;
        default:
          addFillerCell(row, footnotesColumn);
      }
    }
  }

  private void addFootnotesIfNeeded() {
    // The footnotes column is added only when hasPartNumberFootnotes finds a part-number cell with
    // parts.
    if(hasPartNumberFootnotes()) {
      addColumn(CellType.FOOTNOTES);
      fillFootnotes();
    }
  }

  // Nests pivot rows by level and gathers header rows into header groups
  private void buildHierarchy(ArrayList rows) {
    // The stack starts with the table itself, so any row that has no open parent becomes a direct
    // child of the table.
    Stack rowStack = new Stack();
    rowStack.push(this);

    for(PageSection row : (ArrayList<PageSection>) rows) {
      switch(row.getType()) {
        case PIVOT:
        case PIVOT_IMAGE:
          // Pops pivot rows at the same or a deeper position2, so a new pivot becomes a child of
          // the nearest shallower one. For example, with pivots at 1, 2, 2, the first goes under
          // the table, the second under the first, and the third pops the second and also goes
          // under the first.
          while(
            rowStack.peek() instanceof PageSection &&
              (((PageSection) rowStack.peek()).getType() == SectionType.PIVOT || 
              ((PageSection) rowStack.peek()).getType() == SectionType.PIVOT_IMAGE) &&
              ((PageSection) rowStack.peek()).getPosition2().intValue() >= row.getPosition2().intValue())
          {
            rowStack.pop();
          }

          ((FlowNode) rowStack.peek()).addChild(row);
          rowStack.push(row);

          break;
        case HEADER:
        case SUPER_HEADER:
          // Consecutive HEADER and SUPER_HEADER rows share one group; the group stays on the
          // stack, so later rows of other types are added as its children.
          if(!(rowStack.peek() instanceof TableHeaderGroup)) {
            TableHeaderGroup group = TableHeaderGroup.create(this);
            ((FlowNode) rowStack.peek()).addChild(group);
            rowStack.push(group);
          }

          ((TableHeaderGroup) rowStack.peek()).addRow(row);

          break;
        // SUB_HEADER is not in the case list above, so it falls through to here like ordinary
        // rows.
        default:
          ((FlowNode) rowStack.peek()).addChild(row);
      }
    }
  }

  private ArrayList getRowsOfKind(SectionType kind) {
    ArrayList rowTypes = new ArrayList();
    rowTypes.add(kind);
    return filterRowsByKind(rowTypes);
  }

  private ArrayList filterRowsByKind(ArrayList rowTypes) {
    ArrayList filteredRows = new ArrayList();
    for(PageSection row : (ArrayList<PageSection>) getRows()) {
      if(rowTypes.contains(row.getType()))
        filteredRows.add(row);
    }

    return filteredRows;
  }

  private void markFirstContentCell() {
    for(Column c : (ArrayList<Column>) getColumns()) {
      // For each column, the first content cell that is not selectable is marked selected; the
      // cells after it are left alone.
      ArrayList cells = getCellsOfKind(c.getIndex(), SectionType.CONTENT);
      for(FlowCell cell : (ArrayList<FlowCell>) cells) {
        if(!cell.isSelectable()) {
          cell.setSelected(true);
          break;
        }
      }
    }
  }

  public ArrayList getRows() {
    return this.rows;
  }

  public SpanGroup getSpanGroup(Column column) {
    // Returns the first group that lists this column; a column in no group gets a new
    // single-column group with no owner, built fresh on each call and not stored.
    SpanGroup spanGroup = null;
    for(SpanGroup group : (ArrayList<SpanGroup>) getSpanGroups()) {
      if(group.getCells().contains(column)) {
        spanGroup = group;
        break;
      }
    }

    if(spanGroup == null) {
      ArrayList singleColumnGroup = new ArrayList();
      singleColumnGroup.add(column);
      spanGroup = SpanGroup.ofCells(singleColumnGroup, null);
    }

    return spanGroup;
  }

  /**
   * Returns null when no column has the given index.
   */
  public SpanGroup getSpanGroupForColumn(Integer columnIndex) {
    SpanGroup spanGroup = null;
    for(Column column : (ArrayList<Column>) getColumns()) {
      if(column.getIndex().equals(columnIndex)) {
        spanGroup = getSpanGroup(column);
        break;
      }
    }

    return spanGroup;
  }

  public TableLayout2 getLayoutCache() {
    return this.layout;
  }

  public ArrayList getSpanGroups() {
    return this.spanGroups;
  }

  public ArrayList getColumns() {
    return this.columns;
  }

  public ArrayList getColumnsOfKind(CellType kind) {
    ArrayList columns = new ArrayList();
    for(Column column : (ArrayList<Column>) getColumns()) {
      if(column.getKind() == kind)
        columns.add(column);
    }

    return columns;
  }

  public Integer getMaxIndex() {
    return this.maxIndex;
  }

  public ItemRole getTableKind() {
    return this.tableKind;
  }

  public Integer getCachedKey() {
    return this.cachedKey;
  }

  public ArrayList getHeaderRowsBefore(PageSection row) {
    ArrayList headerRows = new ArrayList();

    // indexOf gives -1 for a row not in the table, so the loop never runs and the list is empty.
    // The walk goes backward, so the nearest header row comes first, and SUPER_HEADER rows are
    // skipped.
    Integer rowIndex = getRows().indexOf(row);
    for(int i = rowIndex - 1; i >= 0; i--) {
      PageSection headerRow = (PageSection) getRows().get(i);
      if(headerRow.getType() == SectionType.HEADER || headerRow.getType() == SectionType.SUB_HEADER)
        headerRows.add(headerRow);
    }

    return headerRows;
  }

  /**
   * Matches on each row's getRowIndex and returns its position in the rows list, or -1 when
   * nothing matches.
   */
  public int indexOfRowWithId(Integer id) {
    int rowIndex = -1;
    for(int i = 0; i < getRows().size(); i++) {
      PageSection row = (PageSection) getRows().get(i);
      if(id.equals(row.getRowIndex())) {
        rowIndex = i;
        break;
      }
    }

    return rowIndex;
  }

  /**
   * Reads getPadding from the cell found in the layout for this key, and getCellEnd reads
   * getColumnIndex the same way; both may rebuild the cached layout.
   */
  public int getCellStart(Integer cellIndex, Integer key) {
    return getLayoutFor(key).getCellByIndex(cellIndex).getPadding();
  }

  public ArrayList getLayoutGroups(ColumnFit colFit, Integer key) {
    return getLayoutFor(key).getIndicesByFit(colFit);
  }

  public int getCellEnd(Integer cellIndex, Integer key) {
    return getLayoutFor(key).getCellByIndex(cellIndex).getColumnIndex();
  }

  public ArrayList getCellsForColumn(Integer columnIndex) {
    List rows = getRows();
    return getCellsIn(columnIndex, rows);
  }

  public ArrayList getCellsForRows(Integer columnIndex, ArrayList rowTypes) {
    List rows = filterRowsByKind(rowTypes);
    return getCellsIn(columnIndex, rows);
  }

  /**
   * A row with no cell starting at the index, for example where a spanning cell covers the column,
   * adds nothing, so the result can be shorter than rows.
   */
  public ArrayList getCellsIn(Integer columnIndex, List rows) {
    ArrayList cells = new ArrayList();
    for(PageSection row : (List<PageSection>) rows) {
      FlowCell cell = row.findCellStartingAt(columnIndex);
      if(cell != null)
        cells.add(cell);
    }

    return cells;
  }

  public ArrayList getCellsOfKind(Integer columnIndex, SectionType kind) {
    ArrayList rowTypes = new ArrayList();
    rowTypes.add(kind);
    return getCellsForRows(columnIndex, rowTypes);
  }

  /**
   * Delegates to the layout's widthOf for this key, which may rebuild the cached layout.
   */
  public int countCellsIn(ArrayList cells, Integer key) {
    return getLayoutFor(key).widthOf(cells);
  }
}
