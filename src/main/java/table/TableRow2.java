/*
 * Parses one table row from JSON: its hierarchy level, its type text, its cells as CellData in
 * array order, and an optional product link. TableSection.parse builds one of these for each entry
 * in Rows. FlowTable.create turns each row into a PageSection and reads the first cell's indent
 * level, so each row there is expected to have at least one cell.
 */
package table;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableRow2 {

  private ArrayList cells;
  private Integer hierarchyLevel;
  private DynamicPageLinkData productLink;
  private String typTxt;

  private TableRow2(ArrayList cells, Integer hierarchyLevel, DynamicPageLinkData productLink, String typTxt) {
    this.cells = cells;
    this.hierarchyLevel = hierarchyLevel;
    this.productLink = productLink;
    this.typTxt = typTxt;
  }

  public static TableRow2 parse(JSONObject json) throws JSONException {
    Integer hierarchyLevel = json.getInt("HierarchyLevel");
    String typTxt = json.getString("TypTxt");

    ArrayList cells = new ArrayList();
    JSONArray cellsJSON = json.getJSONArray("Cells");
    for(int i = 0; i < cellsJSON.length(); i++) {
      JSONObject cellJSON = cellsJSON.getJSONObject(i);
      CellData cell = CellData.parse(cellJSON);
      cells.add(cell);
    }

    DynamicPageLinkData productLink = null;
    // ProductLink is optional: an absent key and a JSON null both leave productLink null, so
    // callers of getProductLink must handle null.
    if(!json.isNull("ProductLink")) {
      JSONObject productLinkJSON = json.getJSONObject("ProductLink");
      productLink = new DynamicPageLinkData(productLinkJSON);
    }

    return new TableRow2(cells, hierarchyLevel, productLink, typTxt);
  }

  public ArrayList getCells() {
    return this.cells;
  }

  public Integer getHierarchyLevel() {
    return this.hierarchyLevel;
  }

  public DynamicPageLinkData getProductLink() {
    return this.productLink;
  }

  public String getTypeText() {
    return this.typTxt;
  }
}
