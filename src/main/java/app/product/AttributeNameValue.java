/*
 * Pairs an attribute name with a value and serializes the pair as a JSON object.
 */
package app.product;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributeNameValue {
  @NotNull
  private String name = "";
  @NotNull
  private String value = "";

  @NotNull
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();

    try {
      // For example, name "Color" and value "Red" give
      // {"attributeName":"Color","attributeValue":"Red"}.
      jsonObject.put("attributeName", this.name);
      jsonObject.put("attributeValue", this.value);
    } catch (JSONException e) {
      ;
    }

    return jsonObject;
  }

  public AttributeNameValue(@NotNull String inpName, @NotNull String inpValue) {
    super();
    this.name = inpName;
    this.value = inpValue;
  }
}
