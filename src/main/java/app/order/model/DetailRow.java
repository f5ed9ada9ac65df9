/*
 * Turns one order line from JSON into an immutable row: two CAD option maps, an optional catalog
 * link and image, and text fields such as part number, quantity and prices. Fields are read in a
 * fixed order, and each text field falls back to an empty string when its key is absent. The CAD
 * maps are parsed leniently and swallow their own errors. Errors from the link, the image and
 * everything else escape through sneakyThrow, so a bad CatalogLink aborts the whole row but a bad
 * CAD block does not.
 */
package app.order.model;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.HashMap;
import java.util.Iterator;

import app.dynamicpanel.ImageInfo;

import org.json.JSONObject;

public final class DetailRow {
  private final String orderId;
  /**
   * Maps CAD 2D option names to their string values; never null, possibly empty.
   */
  private final HashMap cad2DOptions;
  private final HashMap cad3DOptions;
  private final DynamicPageLinkData catalogLink;
  private final String details;
  private final ImageInfo image;
  private final String lineNumber;
  private final String partNumber;
  private final String quantity;
  private final String title;
  private final String totalPrice;
  private final String unitOfMeasure;
  private final String unitPrice;
  private final String woLnSeq;

  /**
   * orderId comes from the enclosing group and is not read from the JSON.
   */
  public DetailRow(JSONObject jsonObj, String orderId) {
    try {
      Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
      Intrinsics.checkNotNullParameter(orderId, "orderId");
      this.orderId = orderId;
      this.cad2DOptions = new HashMap();
      this.cad3DOptions = new HashMap();
      String key;
      // has is true even when the value is JSON null. getJSONObject then throws, and the catch
      // below leaves the map empty rather than failing the row.
      if (jsonObj.has("CAD2DOptions")) {
        try {
          JSONObject cad2DList = jsonObj.getJSONObject("CAD2DOptions");
          Iterator keys = cad2DList.keys();
          Intrinsics.checkNotNullExpressionValue(keys, "cad2DList.keys()");

          // Keys whose value is JSON null are left out, so {"DWG":"a","DXF":null} yields a map
          // with one entry.
          while(keys.hasNext()) {
            key = (String) keys.next();
            if (!cad2DList.isNull(key)) {
              Intrinsics.checkNotNullExpressionValue(key, "key");
              String value = cad2DList.getString(key);
              Intrinsics.checkNotNullExpressionValue(value, "cad2DList.getString(key)");
              this.cad2DOptions.put(key, value);
            }
          }
        } catch (Exception ignored) {
        }
      }

      // Same lenient parsing as the 2D block, but it fills the 3D map on its own, so a failure
      // here keeps whatever the 2D map already holds.
      if (jsonObj.has("CAD3DOptions")) {
        try {
          JSONObject cad3DList = jsonObj.getJSONObject("CAD3DOptions");
          Iterator keys = cad3DList.keys();
          Intrinsics.checkNotNullExpressionValue(keys, "cad3DList.keys()");

          while(keys.hasNext()) {
            key = (String) keys.next();
            if (!cad3DList.isNull(key)) {
              Intrinsics.checkNotNullExpressionValue(key, "key");
              String value = cad3DList.getString(key);
              Intrinsics.checkNotNullExpressionValue(value, "cad3DList.getString(key)");
              this.cad3DOptions.put(key, value);
            }
          }
        } catch (Exception ignored) {
        }
      }

      DynamicPageLinkData link;
      // A missing or null CatalogLink leaves the link null, so callers must check getCatalogLink
      // before use. A non-object value throws and aborts the row.
      if (!jsonObj.isNull("CatalogLink")) {
        JSONObject catalogLinkJson = jsonObj.getJSONObject("CatalogLink");
        link = new DynamicPageLinkData(catalogLinkJson);
      } else {
        link = null;
      }

      this.catalogLink = link;
      // key is reused as a scratch variable for every text field from here on. Each value comes
      // from optString, so absent keys give empty strings.
      key = jsonObj.optString("Details");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"Details\")");
      this.details = key;
      ImageInfo imageInfo;
      // Same null rule as the catalog link: getImage returns null when Image is missing or null.
      if (!jsonObj.isNull("Image")) {
        JSONObject imageJson = jsonObj.getJSONObject("Image");
        imageInfo = new ImageInfo(imageJson);
      } else {
        imageInfo = null;
      }

      this.image = imageInfo;
      key = jsonObj.optString("LineNumber");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"LineNumber\")");
      this.lineNumber = key;
      key = jsonObj.optString("PartNbr");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"PartNbr\")");
      this.partNumber = key;
      key = jsonObj.optString("Quantity");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"Quantity\")");
      this.quantity = key;
      key = jsonObj.optString("Reference");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"Reference\")");
      key = jsonObj.optString("Title");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"Title\")");
      this.title = key;
      key = jsonObj.optString("TotalPrice");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"TotalPrice\")");
      this.totalPrice = key;
      key = jsonObj.optString("UnitOfMeasure");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"UnitOfMeasure\")");
      this.unitOfMeasure = key;
      key = jsonObj.optString("UnitPrice");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"UnitPrice\")");
      this.unitPrice = key;
      key = jsonObj.optString("WoLnSeq");
      Intrinsics.checkNotNullExpressionValue(key, "jsonObj.optString(\"WoLnSeq\")");
      this.woLnSeq = key;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns the live map, not a copy, so changes made by a caller are visible to every other
   * holder of this row.
   */
  public final HashMap<String, String> getCad2DOptions() {
    return this.cad2DOptions;
  }

  public final HashMap<String, String> getCad3DOptions() {
    return this.cad3DOptions;
  }

  public final DynamicPageLinkData getCatalogLink() {
    return this.catalogLink;
  }

  public final String getDetails() {
    return this.details;
  }

  public final ImageInfo getImage() {
    return this.image;
  }

  public final String getLineNumber() {
    return this.lineNumber;
  }

  public final String getOrderId() {
    return this.orderId;
  }

  public final String getPartNumber() {
    return this.partNumber;
  }

  public final String getQuantity() {
    return this.quantity;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getTotalPrice() {
    return this.totalPrice;
  }

  public final String getUnitOfMeasure() {
    return this.unitOfMeasure;
  }

  public final String getUnitPrice() {
    return this.unitPrice;
  }

  public final String getWoLnSeq() {
    return this.woLnSeq;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
