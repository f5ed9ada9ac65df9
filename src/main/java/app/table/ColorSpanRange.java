package app.table;

/**
 * A run of text, from start for length characters, drawn in the colour resource colorId.
 */
class ColorSpanRange {
    final int start;
    final int length;
    final int colorId;

    ColorSpanRange(int start, int length, int colorId) {
        this.start = start;
        this.length = length;
        this.colorId = colorId;
    }
}
