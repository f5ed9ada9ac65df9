/*
 * Cell kinds that FlowCell.fromRecord picks from a record's column type text.
 */
package table;

public enum CellType2 {
    UNSET,
    ATTRIBUTE_GROUP,
    DISPLAY_TEXT,
    FILLER,
    FOOTER,
    FOOTNOTES,
    PART_NUMBER,
    PIVOT,
    PIVOT_IMAGE,
    PRICE,
    SPEC,
    UM,
    UNKNOWN;
}
