package table;

/**
 * Every cell starts UNSET; TableLayout2.build leaves no cell UNSET.
 */
public enum ColumnFit {

    // fit has not yet been decided
    UNSET,

    // column was dropped
    DROPPED,

    // contributes to the table row
    TABULAR,

    // columns left over after the tabular columns were fit
    WRAPPED

}
