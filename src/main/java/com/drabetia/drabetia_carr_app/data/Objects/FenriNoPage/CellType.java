/*
 * Defines the kinds of cell a page can hold, each tied to a fixed integer code, and turns codes
 * back into kinds. fromValue maps a code to its constant. The static predicates sort a kind into
 * overlapping groups: checkable, value, text, image, table body, table header and table cell. A
 * kind can fall into several groups or into none; PAGE_HEADER, CAD_IMAGE and
 * CONTENT_SUMMARY_CAROUSEL match no predicate. Every predicate returns false for null.
 */
package com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage;

public enum CellType {

    SECTION_HEADER(1),

    ABBR_ELEMENT(2),

    LANDING_PAGE_IMAGE_VALUE(3),

    IMAGE_ONLY(4),

    COPY_ONLY(5),

    VALUE_ONLY(6),

    IMAGE_VALUE_ADJACENT(7),

    IMAGE_VALUE_STACKED(8),

    LANDING_PAGE_LARGE_IMAGE_VALUE(9),

    PAGE_HEADER(10),

    CHECKABLE_IMAGE_VALUE_ADJACENT(11),

    CHECKABLE_IMAGE_VALUE_STACKED(12),

    CHECKABLE_VALUE_ONLY(13),

    /**
     * A checkable cell
     */

    CHECKABLE_OTHER(14),

    TABLE_CONTENT(15),

    TABLE_FOOTER(16),

    TABLE_PIVOT(17),

    TABLE_PIVOT_IMAGE(18),

    TABLE_SUB_HEADER(19),

    TABLE_HEADER(20),

    /**
     * The numbering jumps from 20 to 22, so no constant has code 21 and fromValue throws for it.
     */
    SEARCH_HOME_PAGE_HEADER(22),

    HOME_PAGE_QUICK_LINK(23),

    PRODUCT_DETAIL_ORDERING_HEADER(24),

    PRODUCT_DETAIL_SPEC_ROW(25),

    CAD_IMAGE(26),

    CHECKABLE_ADDITIONAL_SPECIFICATION(27),

    /**
     * No constant carries code 29; the next one is 30.
     */
    FIND_RELATED_PRODUCTS_LINK(28),

    /**
     * A cell of carousel
     */
    CONTENT_SUMMARY_CAROUSEL(30),

    DUMMY_CELL(31);


    /**
     * Set once per constant, and unique across constants, which fromValue and the code-comparing
     * predicates rely on.
     */
    private int value;

    CellType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Walks an if-else chain that compares v with each constant's code and returns the first
     * match. Because codes are unique, the branch order, which differs from the declaration order,
     * does not change the result. For example, fromValue(26) returns CAD_IMAGE, while
     * fromValue(21) or fromValue(0) throws a RuntimeException naming the number. A newly added
     * constant needs its own branch here, or its code will throw.
     */
    public static CellType fromValue(int v) {
        if (v == CellType.SECTION_HEADER.getValue()) {
            return CellType.SECTION_HEADER;
        } else if (v == CellType.ABBR_ELEMENT.getValue()) {
            return CellType.ABBR_ELEMENT;

        } else if (v == CellType.LANDING_PAGE_IMAGE_VALUE.getValue()) {
            return CellType.LANDING_PAGE_IMAGE_VALUE;

        } else if (v == CellType.IMAGE_ONLY.getValue()) {
            return CellType.IMAGE_ONLY;

        } else if (v == CellType.CAD_IMAGE.getValue()) {
            return CellType.CAD_IMAGE;

        } else if (v == CellType.FIND_RELATED_PRODUCTS_LINK.getValue()) {
            return CellType.FIND_RELATED_PRODUCTS_LINK;

        } else if (v == CellType.COPY_ONLY.getValue()) {
            return CellType.COPY_ONLY;

        } else if (v == CellType.VALUE_ONLY.getValue()) {
            return CellType.VALUE_ONLY;

        } else if (v == CellType.IMAGE_VALUE_ADJACENT.getValue()) {
            return CellType.IMAGE_VALUE_ADJACENT;

        } else if (v == CellType.IMAGE_VALUE_STACKED.getValue()) {
            return CellType.IMAGE_VALUE_STACKED;

        } else if (v == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE.getValue()) {
            return CellType.LANDING_PAGE_LARGE_IMAGE_VALUE;

        } else if (v == CellType.PAGE_HEADER.getValue()) {
            return CellType.PAGE_HEADER;

        } else if (v == CellType.CHECKABLE_IMAGE_VALUE_ADJACENT.getValue()) {
            return CellType.CHECKABLE_IMAGE_VALUE_ADJACENT;

        } else if (v == CellType.CHECKABLE_IMAGE_VALUE_STACKED.getValue()) {
            return CellType.CHECKABLE_IMAGE_VALUE_STACKED;

        } else if (v == CellType.CHECKABLE_VALUE_ONLY.getValue()) {
            return CellType.CHECKABLE_VALUE_ONLY;

        } else if (v == CellType.CHECKABLE_OTHER.getValue()) {
            return CellType.CHECKABLE_OTHER;

        } else if (v == CellType.TABLE_CONTENT.getValue()) {
            return CellType.TABLE_CONTENT;
        } else if (v == CellType.TABLE_FOOTER.getValue()) {
            return CellType.TABLE_FOOTER;

        } else if (v == CellType.TABLE_PIVOT.getValue()) {
            return CellType.TABLE_PIVOT;

        } else if (v == CellType.TABLE_PIVOT_IMAGE.getValue()) {
            return CellType.TABLE_PIVOT_IMAGE;

        } else if (v == CellType.TABLE_SUB_HEADER.getValue()) {
            return CellType.TABLE_SUB_HEADER;

        } else if (v == CellType.TABLE_HEADER.getValue()) {
            return CellType.TABLE_HEADER;
        } else if (v == CellType.SEARCH_HOME_PAGE_HEADER.getValue()) {
            return CellType.SEARCH_HOME_PAGE_HEADER;

        } else if (v == CellType.PRODUCT_DETAIL_ORDERING_HEADER.getValue()) {
            return CellType.PRODUCT_DETAIL_ORDERING_HEADER;

        } else if (v == CellType.HOME_PAGE_QUICK_LINK.getValue()) {
            return CellType.HOME_PAGE_QUICK_LINK;

        } else if (v == CellType.PRODUCT_DETAIL_SPEC_ROW.getValue()) {
            return CellType.PRODUCT_DETAIL_SPEC_ROW;

        } else if (v == CellType.CHECKABLE_ADDITIONAL_SPECIFICATION.getValue()) {
            return CellType.CHECKABLE_ADDITIONAL_SPECIFICATION;

        } else if (v == CellType.CONTENT_SUMMARY_CAROUSEL.getValue()) {
            return CellType.CONTENT_SUMMARY_CAROUSEL;
        } else if (v == CellType.DUMMY_CELL.getValue()) {
            return CellType.DUMMY_CELL;

        } else {
            throw new RuntimeException("Cannot create CellType for int " + v);
        }
    }

    /**
     * True for exactly the five kinds whose names start with CHECKABLE_.
     * CHECKABLE_ADDITIONAL_SPECIFICATION is also a text cell.
     */
    public static boolean isCheckable(CellType type) {
        return type != null && (type == CellType.CHECKABLE_VALUE_ONLY || type == CellType.CHECKABLE_IMAGE_VALUE_ADJACENT || type == CellType.CHECKABLE_IMAGE_VALUE_STACKED || type == CellType.CHECKABLE_OTHER || type == CellType.CHECKABLE_ADDITIONAL_SPECIFICATION);
    }

    /**
     * Compares codes rather than identities, which is equivalent because codes are unique. It
     * matches ten kinds: every checkable kind except CHECKABLE_ADDITIONAL_SPECIFICATION, the plain
     * and landing-page image-value kinds, VALUE_ONLY and HOME_PAGE_QUICK_LINK. IMAGE_ONLY is not a
     * value cell.
     */
    public static boolean isValueCell(CellType type) {
        if (type != null) {
            int value = type.value;
            return value == VALUE_ONLY.value || value == CellType.CHECKABLE_VALUE_ONLY.value || value == CellType.CHECKABLE_IMAGE_VALUE_ADJACENT.value || value == CellType.CHECKABLE_IMAGE_VALUE_STACKED.value || value == CellType.CHECKABLE_OTHER.value || value == CellType.IMAGE_VALUE_STACKED.value || value == CellType.IMAGE_VALUE_ADJACENT.value || value == LANDING_PAGE_IMAGE_VALUE.value || value == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE.value || value == HOME_PAGE_QUICK_LINK.value;
        } else {
            return false;
        }
    }

    /**
     * Matches seven kinds. All of them except CHECKABLE_ADDITIONAL_SPECIFICATION also count as
     * table cells.
     */
    public static boolean isTextCell(CellType type) {
        if (type != null) {
            int value = type.value;
            return value == ABBR_ELEMENT.value || value == CellType.COPY_ONLY.value || value == CellType.SEARCH_HOME_PAGE_HEADER.value || value == PRODUCT_DETAIL_ORDERING_HEADER.value || value == PRODUCT_DETAIL_SPEC_ROW.value || value == CellType.CHECKABLE_ADDITIONAL_SPECIFICATION.value || value == FIND_RELATED_PRODUCTS_LINK.value;
        } else {
            return false;
        }
    }

    /**
     * Matches seven kinds. CAD_IMAGE and TABLE_PIVOT_IMAGE are not image cells here.
     */
    public static boolean isImageCell(CellType type) {
        return type != null && (type == CellType.IMAGE_ONLY || type == CellType.IMAGE_VALUE_ADJACENT || type == CellType.CHECKABLE_IMAGE_VALUE_STACKED || type == CellType.IMAGE_VALUE_STACKED || type == CellType.CHECKABLE_IMAGE_VALUE_ADJACENT || type == LANDING_PAGE_IMAGE_VALUE || type == LANDING_PAGE_LARGE_IMAGE_VALUE);
    }

    /**
     * TABLE_SUB_HEADER counts as body, not header, so this group and isTableHeader never both
     * match a kind.
     */
    public static boolean isTableBody(CellType type) {
        if (type != null) {
            int value = type.value;
            return value == TABLE_CONTENT.value || value == CellType.TABLE_FOOTER.value || value == CellType.TABLE_SUB_HEADER.value;
        } else {
            return false;
        }
    }

    /**
     * SECTION_HEADER counts as a table header along with the table header and pivot kinds.
     */
    public static boolean isTableHeader(CellType type) {
        if (type != null) {
            int value = type.value;
            return value == SECTION_HEADER.value || value == TABLE_HEADER.value || value == CellType.TABLE_PIVOT.value || value == CellType.TABLE_PIVOT_IMAGE.value;
        } else {
            return false;
        }
    }

    /**
     * Matches fourteen kinds: the four header kinds, the three body kinds, the six text kinds
     * other than CHECKABLE_ADDITIONAL_SPECIFICATION, and DUMMY_CELL.
     */
    public static boolean isTableCell(CellType type) {
        if (type != null) {
            int value = type.value;
            return value == ABBR_ELEMENT.value || value == CellType.SECTION_HEADER.value || value == CellType.COPY_ONLY.value || value == CellType.TABLE_HEADER.value || value == CellType.TABLE_PIVOT.value || value == CellType.TABLE_PIVOT_IMAGE.value || value == CellType.TABLE_CONTENT.value || value == CellType.TABLE_SUB_HEADER.value || value == CellType.TABLE_FOOTER.value || value == CellType.SEARCH_HOME_PAGE_HEADER.value || value == CellType.PRODUCT_DETAIL_ORDERING_HEADER.value || value == CellType.PRODUCT_DETAIL_SPEC_ROW.value || value == CellType.FIND_RELATED_PRODUCTS_LINK.value || value == CellType.DUMMY_CELL.value;
        } else {
            return false;
        }
    }
}
