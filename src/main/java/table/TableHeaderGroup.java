/*
 * Groups consecutive table header rows under one node in the flow tree; FlowTable.buildHierarchy
 * creates it when it meets HEADER or SUPER_HEADER rows. The group reports itself as a HEADER
 * section, with the page-level TABLE_HEADER cell type and the table's item role. It exposes its
 * rows through getSections and has no text of its own.
 */
package table;

import android.text.SpannableString;

import java.util.ArrayList;

import app.flow.FlowNode;

// Container for table header rows in the flow tree
public class TableHeaderGroup extends FlowNode implements Sectioned {

  private ArrayList headerRows;
  private com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType pageType;
  private ItemRole sourceType;
  private SectionType rowKind;

  public TableHeaderGroup(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType pageType, ItemRole sourceType) {
    this.pageType = pageType;
    this.sourceType = sourceType;
    this.headerRows = new ArrayList();
    this.rowKind = SectionType.HEADER;
    // Every group starts expanded.
    this.setExpanded(true);
  }

  public static TableHeaderGroup create(FlowTable table) {
    return new TableHeaderGroup(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.TABLE_HEADER, table.getTableKind());
  }

  @Override
  public ArrayList getSections() {
    return this.headerRows;
  }

  /**
   * Rows are kept in the order they were added, duplicates included.
   */
  public void addRow(PageSection section) {
    this.headerRows.add(section);
  }

  public ItemRole getSourceType() {
    return this.sourceType;
  }

  @Override
  public com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType getCellType() {
    return this.pageType;
  }

  @Override
  public SectionType getType() {
    return this.rowKind;
  }

  @Override
  public SpannableString getText() {
    // Returns a new empty string on every call, and getRemaining likewise returns null.
    return new SpannableString("");
  }

  @Override
  public Integer getRemaining() {
    return null;
  }
}
