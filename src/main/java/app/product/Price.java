/*
 * Holds a price value and its description, either parsed from JSON or built directly through
 * create. priceValue is required, and a missing key makes parsing throw. A missing or null
 * priceDsc becomes the empty string.
 */
package app.product;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class Price {
  @NotNull
  private String value;
  @NotNull
  private String description;

  public Price(@NotNull JSONObject jsonObject) {
    super();
    try {
      String text = jsonObject.getString("priceValue");
      this.value = text;
      // isNull covers both an absent key and JSON null, so description is never left unset here.
      if (jsonObject.isNull("priceDsc")) {
        text = "";
      } else {
        text = jsonObject.getString("priceDsc");
      }

      this.description = text;
    } catch (JSONException e) {
      throw rethrow(e);
    }
  }

  @NotNull
  public String getValue() {
    return this.value;
  }

  @NotNull
  public String getDescription() {
    return this.description;
  }

  @NotNull
  public static Price create(@NotNull String inpValue, @NotNull String inpDescription) {
    // Uses the private no-argument constructor to skip JSON parsing, then assigns both fields
    // before returning.
    Price price = new Price();
    price.value = inpValue;
    price.description = inpDescription;
    return price;
  }

  private Price() {
  }

  // Rethrows a checked exception without declaring it on the constructor.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
