/*
 * Holds an optional document title and link read from JSON. Either field stays null when its key
 * is absent, and any JSONException leaves the constructor unchanged.
 */
package app.product;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentLink {
  @Nullable
  private String title;
  @Nullable
  private String link;

  public DocumentLink(@NotNull JSONObject jsonObject) {
    super();
    try {
      // has is also true for a key holding JSON null, so such a key still reaches getString.
      if (jsonObject.has("documentTitle")) {
        this.title = jsonObject.getString("documentTitle");
      }

      if (jsonObject.has("documentLink")) {
        this.link = jsonObject.getString("documentLink");
      }
    } catch (JSONException e) {
      throw rethrow(e);
    }

  }

  @Nullable
  public String getLink() {
    return this.link;
  }

  @Nullable
  public String getTitle() {
    return this.title;
  }

  // Rethrows a checked exception without declaring it on the constructor.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked, erased cast lets the original JSONException propagate undeclared.
    throw (T) thrown;
  }
}
