/*
 * Reads two optional nested JSON objects, the 2D and 3D download options, into string-to-string
 * maps. Each map is a LinkedHashMap, so entries keep the order the key iterator yields them. Keys
 * holding JSON null are skipped. A section that is absent or not an object leaves its map empty.
 * ProductDetails keeps an instance only when at least one map has an entry.
 */
package app.product;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class CadDownloadOptions {
  @NotNull
  private Map options2D;
  @NotNull
  private Map options3D;

  public CadDownloadOptions(@NotNull JSONObject jsonObject) {
    try {
      this.options2D = new LinkedHashMap();
      this.options3D = new LinkedHashMap();

      if (jsonObject.has("downloadCAD2DOptions")) {
        // optJSONObject returns null when the value is not an object, so a string or array here is
        // ignored instead of raising.
        JSONObject relativePaths2DObject = jsonObject.optJSONObject("downloadCAD2DOptions");
        if (relativePaths2DObject != null) {
          Iterator keys = relativePaths2DObject.keys();
          while(keys.hasNext()) {
            String key = (String)keys.next();
            // Null entries are dropped; for example, {"x":"p","y":null} yields the single entry x
            // to p.
            if (!relativePaths2DObject.isNull(key)) {
              String value = relativePaths2DObject.getString(key);
              this.options2D.put(key, value);
            }
          }
        }
      }

      if (jsonObject.has("downloadCAD3DOptions")) {
        JSONObject relativePaths3DObject = jsonObject.optJSONObject("downloadCAD3DOptions");
        if (relativePaths3DObject != null) {
          Iterator keys = relativePaths3DObject.keys();
          while(keys.hasNext()) {
            String key = (String)keys.next();
            if (!relativePaths3DObject.isNull(key)) {
              String value = relativePaths3DObject.getString(key);
              this.options3D.put(key, value);
            }
          }
        }
      }
    } catch (JSONException e) {
      throw rethrow(e);
    }

  }

  @NotNull
  public final Map get2DOptions() {
    // Both getters return the live maps, not copies.
    return this.options2D;
  }

  @NotNull
  public final Map get3DOptions() {
    return this.options3D;
  }

  // Rethrows a checked exception without declaring it on the constructor.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked, erased cast lets the JSONException leave the constructor as itself.
    throw (T) thrown;
  }

}
