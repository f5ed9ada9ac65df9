package app.flow;

import app.dynamicpanel.ImageInfo;
import app.product2.SpecFilterItem;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import java.util.ArrayList;
import java.util.Iterator;

import table.SectionType;

public class FlowTypeResolver {

    /**
     * Resolves the display cell type for a flow item based on the item's properties
     * and the page type.
     */
    public static CellType resolveDisplayType(FlowItem item, PageType pageType) {
        // An abbreviation that has text wins before any image check, even when the item is also
        // image-only.
        if (item.getText() != null && item.isAbbreviation()) {
            return CellType.ABBR_ELEMENT;
        } else if (!item.isImageOnly() || (item.getText() == null && !item.isAbbreviation())) {
            // In this branch an image-only item always has no text and is not an abbreviation.
            if (item.isImageOnly()) {
                return CellType.IMAGE_ONLY;
            } else if (item.isAbbreviation()) {
                return CellType.COPY_ONLY;
            } else if (item.getText() != null) {
                if (item instanceof SpecFilterItem) {
                    // "Other" is tested first, so text such as "Other Custom" gives
                    // CHECKABLE_OTHER. All matches are case-sensitive substrings.
                    if (item.getText().toString().contains("Other")) {
                        return CellType.CHECKABLE_OTHER;
                    }
                    if (item.getText().toString().contains("Additional")
                            || item.getText().toString().contains("Custom")) {
                        return CellType.CHECKABLE_ADDITIONAL_SPECIFICATION;
                    }
                    return CellType.CHECKABLE_VALUE_ONLY;
                }
                return CellType.VALUE_ONLY;
            } else {
                // An item that is not image-only, not an abbreviation and has no text gets no cell
                // type.
                return null;
            }
        } else {
            // Reached only for image-only items that have text, or are abbreviations without text.
            // A null pageType throws here.
            switch (pageType) {
                case SEARCH:
                    return CellType.LANDING_PAGE_IMAGE_VALUE;
                case HOME_PAGE:
                    return CellType.LANDING_PAGE_LARGE_IMAGE_VALUE;
                default:
                    // Other page types fall back to the width rule, which needs at least one
                    // ImageInfo on the item.
                    return getImageValueType(item);
            }
        }
    }

    /**
     * Maps a table section type to the cell type used for its rows.
     */
    public static CellType getTableContentType(SectionType sectionType) {
        // Any other section type maps to null. A null sectionType throws.
        switch (sectionType) {
            case CONTENT:
                return CellType.TABLE_CONTENT;
            case SUB_HEADER:
                return CellType.TABLE_SUB_HEADER;
            case FOOTER:
                return CellType.TABLE_FOOTER;
            case PIVOT_IMAGE:
                return CellType.TABLE_PIVOT_IMAGE;
            case PIVOT:
                return CellType.TABLE_PIVOT;
            default:
                return null;
        }
    }

    /**
     * Analyzes the composition of a list of flow sections to determine the most
     * appropriate stacking layout (stacked, adjacent, or landing page variant).
     * An abbreviation or section header entry is returned as soon as it is found.
     */
    public static CellType getStackingType(ArrayList<FlowSection> sections) {
        Integer stackedCount = 0;
        Integer adjacentCount = 0;
        Integer imageValueLPCount = 0;
        Integer largeImageCount = 0;
        CellType cellType = null;

        Iterator<FlowSection> sectionIter = sections.iterator();
        while (true) {
            if (!sectionIter.hasNext()) {
                break;
            }
            FlowSection item = sectionIter.next();
            // The first ABBR_ELEMENT or SECTION_HEADER ends the scan and is returned as is. Counts
            // gathered before it are dropped.
            if (item.getCellType() != CellType.ABBR_ELEMENT && item.getCellType() != CellType.SECTION_HEADER) {
                if (item.getCellType() == CellType.IMAGE_VALUE_STACKED) {
                    stackedCount++;
                } else if (item.getCellType() == CellType.IMAGE_VALUE_ADJACENT) {
                    adjacentCount++;
                } else if (item.getCellType() == CellType.LANDING_PAGE_IMAGE_VALUE) {
                    imageValueLPCount++;
                } else if (item.getCellType() == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE) {
                    largeImageCount++;
                }
            } else {
                cellType = item.getCellType();
                break;
            }
        }

        // Any other cell types are not counted. With no recognised entries, including an empty
        // list, the result is null.
        if (cellType == null) {
            if (largeImageCount > 0) {
                // A tie goes to the large image: large 2 and adjacent 2 gives
                // LANDING_PAGE_LARGE_IMAGE_VALUE, but large 2 and adjacent 3 gives
                // IMAGE_VALUE_ADJACENT. Stacked entries are not weighed here.
                if (largeImageCount >= adjacentCount) {
                    cellType = CellType.LANDING_PAGE_LARGE_IMAGE_VALUE;
                } else {
                    cellType = CellType.IMAGE_VALUE_ADJACENT;
                }
            } else if (stackedCount > 0 || adjacentCount > 0) {
                // Adjacent must strictly outnumber stacked. Stacked 2 and adjacent 2 gives
                // IMAGE_VALUE_STACKED.
                if (adjacentCount > stackedCount) {
                    cellType = CellType.IMAGE_VALUE_ADJACENT;
                } else {
                    cellType = CellType.IMAGE_VALUE_STACKED;
                }
            } else if (imageValueLPCount > 0) {
                cellType = CellType.LANDING_PAGE_IMAGE_VALUE;
            }
        }

        return cellType;
    }

    /**
     * Returns the cell type for a product detail specification row.
     */
    public static CellType getProductDetailSpecRowType(ArrayList sections) {
        return CellType.PRODUCT_DETAIL_SPEC_ROW;
    }

    /**
     * Returns the image cell type for a page flag: stacked image-value for tables,
     * a CAD image for CAD pages, otherwise image only.
     */
    public static CellType getImageTableType(PageFlag pageFlag) {
        // A null flag, or any flag other than these two, gives IMAGE_ONLY.
        if (pageFlag == PageFlag.HAS_TBL) {
            return CellType.IMAGE_VALUE_STACKED;
        }
        if (pageFlag == PageFlag.IS_CAD) {
            return CellType.CAD_IMAGE;
        }
        return CellType.IMAGE_ONLY;
    }

    /**
     * Determines whether an image-value item should be cell type
     * IMAGE_VALUE_STACKED or IMAGE_VALUE_ADJACENT based on the image width,
     * or whether it's a SpecFilterItem which uses checkable variants.
     */
    public static CellType getImageValueType(FlowItem item) {
        // Only the first image decides. An empty image list throws.
        ImageInfo image = (ImageInfo) item.getImageInfos().get(0);
        // A width of 49 gives the adjacent layout and 50 gives stacked.
        if (image.width < 50) {
            if (item instanceof SpecFilterItem) {
                return CellType.CHECKABLE_IMAGE_VALUE_ADJACENT;
            }
            return CellType.IMAGE_VALUE_ADJACENT;
        } else if (item instanceof SpecFilterItem) {
            return CellType.CHECKABLE_IMAGE_VALUE_STACKED;
        } else {
            if (image.isLargeImage()) {
                return CellType.LANDING_PAGE_LARGE_IMAGE_VALUE;
            }
            return CellType.IMAGE_VALUE_STACKED;
        }
    }

    /**
     * @return SECTION_HEADER for all page types.
     */
    public static CellType getSectionHeaderType() {
        return getSectionHeaderTypeFor(null);
    }

    public static CellType getSectionHeaderTypeFor(PageType pageType) {
        // Returns SECTION_HEADER for all page types.
        return CellType.SECTION_HEADER;
    }

    /**
     * Returns the cell type for copy-only items.
     */
    public static CellType getCopyOnlyType() {
        return CellType.COPY_ONLY;
    }

    /**
     * Returns the cell type for the product detail ordering header.
     */
    public static CellType getProductDetailOrderingHeaderType() {
        return CellType.PRODUCT_DETAIL_ORDERING_HEADER;
    }
}
