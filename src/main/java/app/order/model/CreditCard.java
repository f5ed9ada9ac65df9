/*
 * Builds an immutable card record from one JSON object, keeping the expiry month and year plus
 * three text fields; the getters only return what the constructor stored.
 */
package app.order.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CreditCard {
  private final int expirationMonth;
  private final int expirationYear;
  private final String hkUpdtTs;
  private final String nickName;
  private final String webId;

  public CreditCard(JSONObject jsonObj) {
    // A missing key never throws here: optInt yields 0 and optString yields an empty string, so an
    // object with no ExpirationMonth gives a month of 0.
    Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
    this.expirationMonth = jsonObj.optInt("ExpirationMonth");
    this.expirationYear = jsonObj.optInt("ExpirationYear");
    String value = jsonObj.optString("HkUpdtTs");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"HkUpdtTs\")");
    this.hkUpdtTs = value;
    value = jsonObj.optString("NickName");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"NickName\")");
    this.nickName = value;
    value = jsonObj.optString("WebID");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"WebID\")");
    this.webId = value;
  }

  public final int getExpirationMonth() {
    return this.expirationMonth;
  }

  public final int getExpirationYear() {
    return this.expirationYear;
  }

  public final String getHkUpdtTs() {
    return this.hkUpdtTs;
  }

  public final String getNickName() {
    return this.nickName;
  }

  public final String getWebId() {
    return this.webId;
  }
}
