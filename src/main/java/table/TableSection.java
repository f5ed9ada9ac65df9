/*
 * Parses a table section from JSON: an integer Typ, column headers from BaseHdrCols and rows from
 * Rows, each list kept in array order. FlowTable.create consumes the result, mapping Typ codes 0
 * to 3 to item roles and turning headers into columns and rows into PageSection rows.
 */
package table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parsed JSON representation of a table section
public class TableSection {

  private ArrayList headers;
  private ArrayList rows;
  private Integer typ;

  private TableSection(ArrayList headers, ArrayList rows, Integer typ) {
    this.headers = headers;
    this.rows = rows;
    this.typ = typ;
  }

  public static TableSection parse(JSONObject json) throws JSONException {
    // Typ, BaseHdrCols and Rows are all required, and a failure in any nested header or row parse
    // aborts the whole section.
    Integer typ = json.getInt("Typ");

    ArrayList headers = new ArrayList();
    JSONArray headersJSON = json.getJSONArray("BaseHdrCols");
    for(int i = 0; i < headersJSON.length(); i++) {
      JSONObject headerJSON = headersJSON.getJSONObject(i);
      ColumnHeader header = ColumnHeader.parse(headerJSON);
      headers.add(header);
    }

    ArrayList rows = new ArrayList();
    JSONArray rowsJSON = json.getJSONArray("Rows");
    for(int i = 0; i < rowsJSON.length(); i++) {
      JSONObject rowJSON = rowsJSON.getJSONObject(i);
      TableRow2 row = TableRow2.parse(rowJSON);
      rows.add(row);
    }

    return new TableSection(headers, rows, typ);
  }

  public ArrayList getHeaders() {
    return this.headers;
  }

  public ArrayList getRows() {
    return this.rows;
  }

  public Integer getType() {
    return this.typ;
  }
}
