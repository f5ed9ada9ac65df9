/*
 * Builds a PresentationInfo from the PrsnttnId key of a JSONObject, read as a string; a missing or
 * JSON-null key gives an empty id.
 */
package app.industrial;

import org.json.JSONException;
import org.json.JSONObject;

public final class PresentationParser {
   private PresentationParser() {
   }

   public final PresentationInfo parse(JSONObject jsonObject) throws JSONException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
      String id;
      if (!jsonObject.isNull("PrsnttnId")) {
         id = jsonObject.getString("PrsnttnId");
      } else {
         id = "";
      }

      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(id, "id");
      return new PresentationInfo(id);
   }

   /**
    * The marker is ignored; this only runs the private constructor.
    */
   public PresentationParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }
}
