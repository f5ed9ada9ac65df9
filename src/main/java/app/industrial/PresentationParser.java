package app.industrial;

import org.json.JSONException;
import org.json.JSONObject;

public final class PresentationParser {
   private PresentationParser() {
   }

   /**
    * A missing or JSON null PrsnttnId yields an empty id, so an absent key never raises an error.
    */
   public final PresentationInfo parse(JSONObject jsonObject) throws JSONException {
      cc.r_2.e(jsonObject, "jsonObject");
      String id;
      if (!jsonObject.isNull("PrsnttnId")) {
         id = jsonObject.getString("PrsnttnId");
      } else {
         id = "";
      }

      cc.r_2.d(id, "id");
      return new PresentationInfo(id);
   }

   public PresentationParser(cc.j_2 marker) {
      this();
   }
}
