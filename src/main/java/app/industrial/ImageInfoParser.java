/*
 * Turns a JSONObject into an ImageInfo by reading ImgSeq, ImgSrcTxt and PrsnttnId. A key that is
 * missing or JSON null falls back to 0, an empty string or 0.0. A present value of an unusable
 * type makes the getter throw JSONException.
 */
package app.industrial;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageInfoParser {
   private ImageInfoParser() {
   }

   public final ImageInfo parse(JSONObject jsonObject) throws JSONException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
      int sequence = 0;
      if (!jsonObject.isNull("ImgSeq")) {
         sequence = jsonObject.getInt("ImgSeq");
      }

      String source;
      if (!jsonObject.isNull("ImgSrcTxt")) {
         source = jsonObject.getString("ImgSrcTxt");
      } else {
         source = "";
      }

      // PrsnttnId is read as a double here, while PresentationParser reads the same key as a
      // string.
      double presentationId = 0.0D;
      if (!jsonObject.isNull("PrsnttnId")) {
         presentationId = jsonObject.getDouble("PrsnttnId");
      }

      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(source, "src");
      return new ImageInfo(sequence, source, presentationId);
   }

   /**
    * This is the public entry point the static parser field uses; the marker argument is ignored
    * and only the private constructor runs.
    */
   public ImageInfoParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }
}
