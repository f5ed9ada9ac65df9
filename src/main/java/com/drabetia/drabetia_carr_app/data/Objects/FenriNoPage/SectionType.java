/*
 * Pairs two section kinds with the codes 0 and 1.
 */
package com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage;

public enum SectionType {

    PubElementSectionTypeStandard(0),
    PubElementSectionTypeRemoveSelf(1);

    private int value;

    SectionType(int v) {
        this.value = v;
    }

    /**
     * Returns null rather than throwing for any code other than 0 or 1, so callers must check the
     * result.
     */
    public static SectionType fromValue(int v) {
        if (v == SectionType.PubElementSectionTypeStandard.getValue()) {
            return SectionType.PubElementSectionTypeStandard;
        } else if (v == SectionType.PubElementSectionTypeRemoveSelf.getValue()) {
            return SectionType.PubElementSectionTypeRemoveSelf;
        } else {
            return null;
        }
    }

    public int getValue() {
        return this.value;
    }

}
