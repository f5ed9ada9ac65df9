/*
 * Reads a column header's required Seq number and Typ string from JSON; Column.fromHeader uses Seq
 * as the column index and maps Typ to a CellType.
 */
package table;

import org.json.JSONException;
import org.json.JSONObject;

// Column header metadata -- seq plus type of column data
public class ColumnHeader {

  private Integer seq;
  private String typ;

  private ColumnHeader(Integer seq, String typ) {
    this.seq = seq;
    this.typ = typ;
  }

  public static ColumnHeader parse(JSONObject json) throws JSONException {
    Integer seq = json.getInt("Seq");
    String typ = json.getString("Typ");

    return new ColumnHeader(seq, typ);
  }

  public Integer getSeq() {
    return this.seq;
  }

  public String getType() {
    return this.typ;
  }
}
