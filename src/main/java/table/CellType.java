/*
 * Column kinds that the table layout checks when choosing padding, dropping and stretching.
 */
package table;

public enum CellType {

    // initial default
    UNSET,

    DISPLAY_TEXT,

    FOOTNOTES,

    PART_NUMBER,

    PIVOT_IMAGE,

    PRICE,

    SPEC,

    STRETCHING,

    UM,

    UNKNOWN

}
