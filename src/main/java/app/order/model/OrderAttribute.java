/*
 * Describes one labelled order attribute parsed from JSON: a label, a link flag, an order id, a
 * save-as name and a list of string values. Every key except WoLnSeq is required, so a missing one
 * makes the constructor throw. parseList builds attributes from a whole JSON array in one call.
 */
package app.order.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAttribute {
  /**
   * Defaults to an empty string and is replaced only when the JSON has a WoLnSeq key.
   */
  private String woLnSeq = "";
  private ArrayList values = new ArrayList();
  private String documentSaveAsName;
  private String label;
  private Boolean linkInd;
  private String orderId;

  public OrderAttribute(JSONObject jsonObj) {
    try {
      this.documentSaveAsName = jsonObj.getString("DocumentSaveAsName");
      this.label = jsonObj.getString("Label");
      this.linkInd = jsonObj.getBoolean("LinkInd");
      this.orderId = jsonObj.getString("OrderId");
      if (jsonObj.has("WoLnSeq")) {
        this.woLnSeq = jsonObj.getString("WoLnSeq");
      }

      JSONArray valuesArray = jsonObj.getJSONArray("Value");
      this.values = this.parseStrings(valuesArray);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static ArrayList<OrderAttribute> parseList(JSONArray jsonArray) throws JSONException {
    ArrayList objects = new ArrayList();
    int i = 0;

    // Null entries are skipped, and a non-object entry makes getJSONObject throw JSONException.
    for(int len = jsonArray.length(); i < len; ++i) {
      if (!jsonArray.isNull(i)) {
        JSONObject jsonObj = jsonArray.getJSONObject(i);
        objects.add(new OrderAttribute(jsonObj));
      }
    }

    return objects;
  }

  private ArrayList parseStrings(JSONArray jsonArray) {
    try {
      ArrayList objects = new ArrayList();
      int i = 0;

      for(int len = jsonArray.length(); i < len; ++i) {
        // JSON nulls are dropped, so ["a", null, "b"] gives a two-element list.
        if (!jsonArray.isNull(i)) {
          objects.add(jsonArray.getString(i));
        }
      }

      return objects;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getDocumentSaveAsName() {
    return this.documentSaveAsName;
  }

  public String getLabel() {
    return this.label;
  }

  public Boolean getLinkInd() {
    return this.linkInd;
  }

  public String getOrderId() {
    return this.orderId;
  }

  public ArrayList getValues() {
    return this.values;
  }

  public String getWoLnSeq() {
    return this.woLnSeq;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
