package layout;

/**
 * The position, in pixels, where the layout places its next cell.
 */
public class Cursor {
    public int x;
    public int y;

    public Cursor(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
