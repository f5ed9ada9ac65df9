/*
 * A FilterLink that also carries a list of JSON objects and can render them as one encoded JSON
 * array string.
 */
package app.product;

import java.util.ArrayList;

import filter.FilterLink;
import app.ui.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class PriceList extends FilterLink {
  @Nullable
  private ArrayList items = new ArrayList();

  @Nullable
  public ArrayList getItems() {
    return this.items;
  }

  public void setItems(@Nullable ArrayList items) {
    this.items = items;
  }

  @NotNull
  public String toJsonString() {
    StringBuilder builder = new StringBuilder();
    builder.append("[");

    // Every item must be a JSONObject for the cast. Items are joined by commas with no trailing
    // comma: {"a":1} and {"b":2} give [{"a":1},{"b":2}], and an empty list gives [].
    for(int i = 0; i< this.getItems().size(); ++i) {
      builder.append(((JSONObject) this.getItems().get(i)).toString());
      if (i < this.getItems().size() - 1) {
        builder.append(",");
      }
    }

    builder.append("]");
    // The complete array text, brackets included, is passed through AppUtils.urlEncode as one
    // string.
    String encoded = AppUtils.urlEncode(builder.toString());
    return encoded;
  }

  public PriceList(@NotNull FilterLink inpLink) {
    super(inpLink);
  }
}
