/*
 * Represents one saved payment card and offers three ways to fill it: from saved-payment JSON,
 * from web JSON and from an order's CreditCard. The two JSON readers copy a field only when its
 * key is present and not JSON null, so calling one on a reused object keeps earlier values for
 * absent keys. The web and order paths first reset the flags to an editable, unselected,
 * non-default card that should be saved. PaymentValue.copyFrom reads every getter to build its
 * editable copy, and CheckoutSummary shows the nickname of the selected method.
 */
package checkout;

import org.json.JSONObject;

import app.order.model.CreditCard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class PaymentMethod implements Selectable{
    private Long webCcId;
    private String id;
    private String nickname;
    private String expirationMonth;
    private String expirationYear;
    private Integer sequence;
    private String hkUpdateTs;
    private String name;
    /**
     * Read as a long number, so any leading zeros in a string value are not kept.
     */
    private Long cardNumber;
    private Boolean shouldSave;
    private Boolean isDefault;

    private Boolean canEdit;
    private Boolean selected;

    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    @Override
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    @Override
    public void setSelected(Boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public Boolean getSelected() {
        return this.selected;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public void setCanEdit(Boolean isCanEdit) {
        this.canEdit = isCanEdit;
    }

    public void setCannotDeselect(Boolean editable) {
        this.cannotDeselect = editable;
    }

    public void setCanMakeDefault(Boolean currentCanMakeDefault) {
        this.canMakeDefault = currentCanMakeDefault;
    }

    public final Long getCardNumber() {
        return this.cardNumber;
    }

    public final String getExpirationMonth() {
        return this.expirationMonth;
    }

    public final String getExpirationYear() {
        return this.expirationYear;
    }

    public final String getHkUpdateTs() {
        return this.hkUpdateTs;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final Integer getSequence() {
        return this.sequence;
    }

    public final Boolean getShouldSave() {
        return this.shouldSave;
    }

    public final Long getWebCcId() {
        return this.webCcId;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }

    /**
     * Reads the keys used by saved payment data, such as WebCcId, Nickname, IsDefault and the flag
     * keys. Missing keys leave fields untouched, and a present but non-numeric WebCcId or
     * CardNumber becomes 0.
     */
    public final void populateFromJson(JSONObject paymentJson) {
        Intrinsics.checkNotNullParameter(paymentJson, "paymentJson");

        // Populate properties from json
        if (!paymentJson.isNull("WebCcId")) {
            this.webCcId = Long.valueOf(paymentJson.optLong("WebCcId"));
        }

        if (!paymentJson.isNull("id")) {
            this.id = paymentJson.optString("id");
        }

        if (!paymentJson.isNull("Nickname")) {
            this.nickname = paymentJson.optString("Nickname");
        }

        if (!paymentJson.isNull("ExpirationMonth")) {
            this.expirationMonth = paymentJson.optString("ExpirationMonth");
        }

        if (!paymentJson.isNull("ExpirationYear")) {
            this.expirationYear = paymentJson.optString("ExpirationYear");
        }

        if (!paymentJson.isNull("Sequence")) {
            this.sequence = paymentJson.optInt("Sequence");
        }

        if (!paymentJson.isNull("HkUpdtTs")) {
            this.hkUpdateTs = paymentJson.optString("HkUpdtTs");
        }

        if (!paymentJson.isNull("Name")) {
            this.name = paymentJson.optString("Name");
        }

        if (!paymentJson.isNull("CardNumber")) {
            this.cardNumber = Long.valueOf(paymentJson.optLong("CardNumber"));
        }

        if (!paymentJson.isNull("ShouldSave")) {
            this.shouldSave = paymentJson.optBoolean("ShouldSave");
        }

        if (!paymentJson.isNull("IsDefault")) {
            this.isDefault = paymentJson.optBoolean("IsDefault");
        }

        if (!paymentJson.isNull("CanEdit")) {
            this.setCanEdit(paymentJson.optBoolean("CanEdit"));
        }

        if (!paymentJson.isNull("IsSelected")) {
            this.setSelected(paymentJson.optBoolean("IsSelected"));
        }

        if (!paymentJson.isNull("CannotDeselect")) {
            this.setCannotDeselect(paymentJson.optBoolean("CannotDeselect"));
        }

        if (!paymentJson.isNull("CanMakeDefault")) {
            this.setCanMakeDefault(paymentJson.optBoolean("CanMakeDefault"));
        }

    }

    /**
     * Reads the web format, whose keys differ: WebID instead of WebCcId and NickName instead of
     * Nickname. The defaults are set first, so a present IsSelected key can still override the
     * selection. ShouldSave, IsDefault and the edit flags are never read from this format.
     */
    public final void populateFromWebJson(JSONObject paymentJson) {
        Intrinsics.checkNotNullParameter(paymentJson, "paymentJson");

        // Populate properties from json
        setCanEdit(Boolean.TRUE);
        setCannotDeselect(Boolean.FALSE);
        setCanMakeDefault(Boolean.FALSE);

        this.isDefault = Boolean.FALSE;
        this.shouldSave = Boolean.TRUE;
        this.setSelected(Boolean.FALSE);
        // The id mirrors the numeric web id as text: WebID 123 gives webCcId 123 and id "123".
        if (!paymentJson.isNull("WebID")) {
            this.webCcId = paymentJson.optLong("WebID");
            this.id = String.valueOf(this.webCcId);
        }

        // Without WebID the id keeps any earlier value; if that value is null or blank it becomes
        // "0".
        String webId = this.id;
        boolean isWebIdEmpty = webId == null || StringsKt.isBlank(webId);
        if (isWebIdEmpty) {
            this.id = "0";
        }

        if (!paymentJson.isNull("NickName")) {
            this.nickname = paymentJson.optString("NickName");
        }

        if (!paymentJson.isNull("ExpirationMonth")) {
            this.expirationMonth = paymentJson.optString("ExpirationMonth");
        }

        if (!paymentJson.isNull("ExpirationYear")) {
            this.expirationYear = paymentJson.optString("ExpirationYear");
        }

        if (!paymentJson.isNull("Sequence")) {
            this.sequence = paymentJson.optInt("Sequence");
        }

        if (!paymentJson.isNull("HkUpdtTs")) {
            this.hkUpdateTs = paymentJson.optString("HkUpdtTs");
        }

        if (!paymentJson.isNull("Name")) {
            this.name = paymentJson.optString("Name");
        }

        if (!paymentJson.isNull("CardNumber")) {
            this.cardNumber = Long.valueOf(paymentJson.optLong("CardNumber"));
        }

        if (!paymentJson.isNull("IsSelected")) {
            this.setSelected(paymentJson.optBoolean("IsSelected"));
        }
    }

    /**
     * Fills the card from an order's credit card with the same editable defaults as the web path.
     * Sequence, name and card number are not set here and keep their earlier values.
     */
    public final void populateFromOrderCreditCard(CreditCard orderDetailCreditCardData) {
      Intrinsics.checkNotNullParameter(orderDetailCreditCardData, "orderDetailCreditCardData");

      setCanEdit(Boolean.TRUE);
      setCannotDeselect(Boolean.FALSE);
      setCanMakeDefault(Boolean.FALSE);

      this.isDefault = Boolean.FALSE;
      this.shouldSave = Boolean.TRUE;
      this.setSelected(Boolean.FALSE);

      // Long.parseLong throws NumberFormatException when the web id is not a plain decimal number,
      // after the defaults above have already been applied.
      this.webCcId = Long.parseLong(orderDetailCreditCardData.getWebId());
      this.id = !StringsKt.isBlank(orderDetailCreditCardData.getWebId()) ? orderDetailCreditCardData.getWebId() : "0";
      this.nickname = orderDetailCreditCardData.getNickName();
      // String.valueOf turns the expiration parts into text; a month given as the number 7 becomes
      // "7", without a leading zero.
      this.expirationMonth = String.valueOf(orderDetailCreditCardData.getExpirationMonth());
      this.expirationYear = String.valueOf(orderDetailCreditCardData.getExpirationYear());
      this.hkUpdateTs = orderDetailCreditCardData.getHkUpdtTs();
    }
}
