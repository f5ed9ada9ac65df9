// Stands in for the short-named RecyclerView.LayoutParams that the catalog cells build
// (androidx.recyclerview.widget.d2_2): it is the real class under that name.
package androidx.recyclerview.widget;

public class d2_2 extends RecyclerView.LayoutParams {
    public d2_2(int width, int height) {
        super(width, height);
    }
}
