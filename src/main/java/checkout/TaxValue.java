/*
 * A mutable copy of one tax option. copyFrom overwrites the id, text, option and the four
 * selection flags from a TaxJson, nulls included, and returns the same instance. copyFrom never
 * touches isPreselected, so a value set through setPreselected survives later copies.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class TaxValue implements Selectable {
    private Boolean canEdit;
    private Boolean canMakeDefault;
    private Boolean cannotDeselect;
    /**
     * A primitive, so it starts false until setPreselected is called.
     */
    private boolean isPreselected;
    private Boolean isSelected;
    private String taxId;
    private Integer taxOption;
    private String text;

    @Override
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    @Override
    public void setSelected(Boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public Boolean getSelected() {
        return this.isSelected;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public final String getTaxId() {
        return this.taxId;
    }

    public final boolean isPreselected() {
        return this.isPreselected;
    }

    public final Integer getTaxOption() {
        return this.taxOption;
    }

    public final String getText() {
        return this.text;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanMakeDefault(Boolean canMakeDefault) {
        this.canMakeDefault = canMakeDefault;
    }

    public void setCannotDeselect(Boolean cannotDeselect) {
        this.cannotDeselect = cannotDeselect;
    }

    public final void setPreselected(boolean preselected) {
        this.isPreselected = preselected;
    }

    /**
     * A null in the source clears the local value; for example, a TaxJson without "Text" sets text
     * to null.
     */
    public final TaxValue copyFrom(TaxJson taxValue) {
        Intrinsics.checkNotNullParameter(taxValue, "taxValue");
        this.taxId = taxValue.getTaxId();
        this.text = taxValue.getText();
        this.taxOption = taxValue.getTaxOption();
        this.setCanEdit(taxValue.getCanEdit());
        // Selection state follows the source on every copy, so a local setSelected is lost on the
        // next copyFrom.
        this.setSelected(taxValue.getSelected());
        this.setCannotDeselect(taxValue.getCannotDeselect());
        this.setCanMakeDefault(taxValue.getCanMakeDefault());
        return this;
    }
}
