/*
 * Builds a query string for one part number and quantity from the selections held in an
 * OptionIndex. It always starts with the part number, the quantity and two error-display flags. It
 * then appends, in order: the index's sort order as a JSON array, legacy filters when the index is
 * in fallback mode, and the JSON of each selected value that has a nonzero getProdAttrId. Both
 * filter arrays pass through AppUtils.urlEncode; the sort-order array does not.
 */
package app.product;

import java.util.ArrayList;
import java.util.Set;

import app.filter.OptionIndex;
import app.ui.AppUtils;
import filter.ProductAttributeValue;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryStringBuilder {
  private final String partNumber;
  private final String quantity;

  @NotNull
  public String buildQueryString(@NotNull OptionIndex index) throws JSONException {
    StringBuilder builder = new StringBuilder();
    // Part number and quantity are inserted as given; "ABC" and "5" give
    // partnbrtxt=ABC&qtytxt=5&qtyerrshowingind=true&attrerrshowingind=true.
    String testQuery = String.format("partnbrtxt=%s&qtytxt=%s&qtyerrshowingind=true&attrerrshowingind=true", this.partNumber, this.quantity);

    builder.append(testQuery);

    if (index.getSortOrder() != null && index.getSortOrder().size() > 0) {
      builder.append("&attributeComponentItemIds=" +  new JSONArray(index.getSortOrder()).toString());
    }

    // Keys with no selections are skipped, and only the first selection of each remaining key is
    // sent.
    if (index.isFallback() && index.getSelectionMap().size() > 0) {
      JSONArray legacyFilters = new JSONArray();

      for (String key : (Set<String>) index.getSelectionMap().keySet()) {
        if (((ArrayList)index.getSelectionMap().get(key)).size() > 0) {
          // The lookup always uses the selection text "Other". When the value found has a nonzero
          // getPubAttrId, that id replaces the key as attributeName.
          ProductAttributeValue value = index.findCell("Other", key);
          JSONObject filter = new JSONObject();
          if (value != null && value.getPubAttrId() != 0L) {
            filter.put("attributeName", value.getPubAttrId());
            filter.put("attributeValue", ((ArrayList)index.getSelectionMap().get(key)).get(0));
          } else {
            filter.put("attributeName", key);
            filter.put("attributeValue", ((ArrayList)index.getSelectionMap().get(key)).get(0));
          }
          legacyFilters.put(filter);
        }
      }

      builder.append("&legacyFilters=" + AppUtils.urlEncode(legacyFilters.toString()));
    }

    // This runs whether or not fallback is set, so fallback mode appends both legacyFilters and
    // filters.
    if (index.getSelectionMap().size() > 0) {
      JSONArray filters = new JSONArray();

      for (String key : (Set<String>) index.getSelectionMap().keySet()) {
        for (String selection : (ArrayList<String>) index.getSelectionMap().get(key)) {
          ProductAttributeValue value = index.findCell(selection, key);
          // Selections that are not found, or that have a zero getProdAttrId, are left out, so
          // filters can be [] even when selections exist.
          if (value != null && value.getProdAttrId() != 0L) {
            JSONObject filter = value.toJson();
            filters.put(filter);
          }
        }
      }

      builder.append("&filters=" + AppUtils.urlEncode(filters.toString()));
    }

    String query = builder.toString();
    return query;
  }

  public String getPartNumber() {
    return partNumber;
  }

  public String getQuantity() {
    return quantity;
  }

  public QueryStringBuilder(String inpPartNumber, String inpQuantity) {
    this.partNumber = inpPartNumber;
    this.quantity = inpQuantity;
  }
}
