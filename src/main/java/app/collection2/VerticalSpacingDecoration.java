/*
 * Adds vertical gaps between RecyclerView items. Every item gets bottomSpacing below it, and only
 * the item at adapter position 0 gets topSpacing above it.
 */
package app.collection2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
  private final int bottomSpacing;
  private final int topSpacing;

  public VerticalSpacingDecoration(int bottomSpacing, int topSpacing) {
    this.bottomSpacing = bottomSpacing;
    this.topSpacing = topSpacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkNotNullParameter(outRect, "outRect");
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    outRect.bottom = bottomSpacing;
    // Example: bottom 8 and top 16 give the first item 16 above and 8 below, and later items 8
    // below only, so gaps are never doubled.
    if (parent.getChildAdapterPosition(view) == 0) {
      outRect.top = topSpacing;
    }
  }
}
