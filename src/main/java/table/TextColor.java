package table;

public enum TextColor {

    // untyped color
    UNSET,

    // color is red
    RED,

    // color is green
    GREEN,

    // color is black
    BLACK,

    UNKNOWN
}
