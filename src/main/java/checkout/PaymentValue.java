/*
 * Holds an editable copy of one payment method, built by copyFrom from a PaymentMethod and then
 * adjusted through its setters. copyFrom replaces every field except available, which only
 * setAvailable changes, so availability set by callers survives each copy. copyFrom returns this
 * same object, so creating and copying can be chained in one expression. The Selectable methods
 * provide the shared edit and selection flags.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentValue implements Selectable {

    private Long webCcId;
    private String id;
    private String nickname;
    private String expirationMonth;
    private String expirationYear;
    private Integer sequence;
    private String hkUpdateTs;
    private String name;
    private Long cardNumber;
    private Boolean shouldSave;
    private Boolean isDefault;
    /**
     * PaymentMethod has no such field, so this stays null until setAvailable is called.
     */
    private Boolean available;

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

    public void setCanEdit(Boolean currentCanEdit) {
        this.canEdit = currentCanEdit;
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

    public final Boolean getAvailable() {
        return this.available;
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
     * The setters change only this copy. The next copyFrom replaces these values with the
     * source's, including nulls.
     */
    public final void setCardNumber(Long cardNumberJson) {
        this.cardNumber = cardNumberJson;
    }

    public final void setExpirationMonth(String expirationMonthJson) {
        this.expirationMonth = expirationMonthJson;
    }

    public final void setExpirationYear(String expirationYearJson) {
        this.expirationYear = expirationYearJson;
    }

    public final void setHkUpdateTs(String hkTsJson) {
        this.hkUpdateTs = hkTsJson;
    }

    public final void setId(String idJson) {
        this.id = idJson;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNickname(String nicknameJson) {
        this.nickname = nicknameJson;
    }

    public final void setAvailable(Boolean availableJson) {
        this.available = availableJson;
    }

    public final void setIsDefault(Boolean isDefaultJson) {
        this.isDefault = isDefaultJson;
    }

    public final void setSequence(Integer sequenceJson) {
        this.sequence = sequenceJson;
    }

    public final void setShouldSave(Boolean shouldSaveJson) {
        this.shouldSave = shouldSaveJson;
    }

    public final void setUnusedFlag(boolean flag) {
    }

    public final void setWebCcId(Long webCcId) {
        this.webCcId = webCcId;
    }

    /**
     * Copies each of the fifteen fields PaymentMethod exposes, null values included; for example,
     * a source without a nickname clears the nickname here. The source must not be null.
     */
    public final PaymentValue copyFrom(PaymentMethod paymentValue) {
        Intrinsics.checkNotNullParameter(paymentValue, "paymentValue");

        this.webCcId = paymentValue.getWebCcId();
        this.id = paymentValue.getId();
        this.nickname = paymentValue.getNickname();
        this.expirationMonth = paymentValue.getExpirationMonth();
        this.expirationYear = paymentValue.getExpirationYear();
        this.sequence = paymentValue.getSequence();
        this.hkUpdateTs = paymentValue.getHkUpdateTs();
        this.name = paymentValue.getName();
        this.cardNumber = paymentValue.getCardNumber();
        this.shouldSave = paymentValue.getShouldSave();
        this.isDefault =paymentValue.getIsDefault();
        this.setCanEdit(paymentValue.getCanEdit());
        this.setSelected(paymentValue.getSelected());
        this.setCannotDeselect(paymentValue.getCannotDeselect());
        this.setCanMakeDefault(paymentValue.getCanMakeDefault());

        return this;
    }
}
