/*
 * Spaces the carousel's items and draws section header bitmaps above them. getItemOffsets gives
 * each item a left and top margin, plus a right margin where a section or the list ends.
 * onDrawOver walks the visible children from right to left and draws each section's header above
 * its first item, or pins it at the page padding when the leftmost child sits in that section.
 * Header bitmaps are rendered on first use and cached in each HeaderTextLayout; the
 * HeaderAttachListener registered on the first draw clears them as boundary items come on screen.
 */
package app.product.carousel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

public final class HeaderItemDecoration extends RecyclerView.ItemDecoration {
   /**
    * HeaderTextLayout entries in list order, each spanning adapter positions firstIndex to
    * lastIndex; HeaderAttachListener reads them too.
    */
   private ArrayList headers;
   private final int sideMargin;
   private final int newSectionRightMargin;
   private RecyclerView.LayoutManager layoutManager;
   private final float pagePadding;
   /**
    * Starts true and is only stored here; CarouselScrollListener sets it and HeaderAttachListener
    * reads it.
    */
   private boolean stickyEnabled;
   private final int topMarginNoHeader;
   private final int topMarginWithHeader;
   /**
    * Adapter position of the final item, which gets sideMargin on its right.
    */
   private int lastIndex;
   /**
    * Stays null until the first onDrawOver, so the attach listener is registered once.
    */
   private RecyclerView.OnChildAttachStateChangeListener scrollListener;

   public final boolean isStickyEnabled() {
      return this.stickyEnabled;
   }

   public final void setStickyEnabled(boolean stickyEnabled) {
      this.stickyEnabled = stickyEnabled;
   }

   public HeaderItemDecoration(ArrayList originalHeadersList, int lastIndex) {
      super();
      this.stickyEnabled = true;
      this.lastIndex = lastIndex;
      this.headers = originalHeadersList;
      // Margins are truncated to whole pixels; pagePadding keeps its fraction for drawing
      // positions.
      this.sideMargin = (int)MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_std_margin);
      this.newSectionRightMargin = (int)MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_new_section_right_margin);
      this.pagePadding = MainActivity.getAppResources().getDimension(R.dimen.dyn_flow_page_padding);
      this.topMarginNoHeader = (int)MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_top_margin_without_header);
      this.topMarginWithHeader = (int)MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_top_margin_with_header);
   }

   public static final ArrayList access$getHeaders$p(HeaderItemDecoration decoration) {
      return decoration.headers;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // With no headers every item takes topMarginNoHeader, and only the final item gets a right
      // margin.
      if (this.headers.isEmpty()) {
         outRect.left = this.sideMargin;
         outRect.top = this.topMarginNoHeader;
         if (parent.getChildAdapterPosition(view) == this.lastIndex) {
            outRect.right = this.sideMargin;
         }
      } else {
         outRect.left = this.sideMargin;
         outRect.top = this.topMarginWithHeader;
         int size = this.headers.size();

         // Every header is checked and a later match overwrites an earlier one: with sections 0–2
         // and 3–5 and lastIndex 5, item 2 gets newSectionRightMargin and item 5 gets sideMargin.
         for (int i = 0; i < size; i++) {
            if (i != this.headers.size() - 1 && parent.getChildAdapterPosition(view) == ((HeaderTextLayout)this.headers.get(i)).getLastIndex()) {
               outRect.right = this.newSectionRightMargin;
            } else if (i == this.headers.size() - 1 && parent.getChildAdapterPosition(view) == ((HeaderTextLayout)this.headers.get(i)).getLastIndex() || parent.getChildAdapterPosition(view) == this.lastIndex) {
               outRect.right = this.sideMargin;
            }
         }
      }

   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      // Only caches the layout manager; all header drawing happens in onDrawOver, above the items.
      this.setupIfNeeded(parent);
      super.onDraw(c, parent, state);
   }

   @Override
   public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
      this.setupIfNeeded(parent);
      this.attachScrollListener(parent);
      RecyclerView.LayoutManager layoutManager = this.layoutManager;
      Integer childCount = layoutManager == null ? null : layoutManager.getChildCount();
      // Right to left, so the leftmost child is drawn last, on top, and a following header has
      // already stored its x before a pinned header reads it.
      int index = childCount - 1;

      // Only the leftmost child may pin its section header to the page padding
      while (index >= 0) {
         View childView = parent.getChildAt(index);
         int adapterPosition = parent.getChildAdapterPosition(childView);

         if (index == 0) {
            // With pagePadding 16, a leftmost child at x = 10 pins its section's header, while one
            // at x = 40 draws a header only if it starts a section.
            if (childView.getX() <= this.pagePadding) {
               this.drawHeader(childView, c, adapterPosition, true);
            } else {
               this.drawHeader(childView, c, adapterPosition, false);
            }
         } else {
            this.drawHeader(childView, c, adapterPosition, false);
         }

         --index;
      }

   }

   private final void setupIfNeeded(RecyclerView recyclerView) {
      if (this.layoutManager == null) {
         this.layoutManager = recyclerView.getLayoutManager();
      }
   }

   /**
    * Walks the headers in list order and stops at the first that applies: when pinning, the one
    * whose range holds the position, otherwise the one starting there, drawn at the child's x. A
    * position matching neither draws nothing.
    */
   private final void drawHeader(View childView, Canvas c, int adapterPosition, boolean isSectionHeader) {
      int size = this.headers.size();
      if (size > 0) {
         int index = 0;

         while(true) {
            int next = index + 1;
            HeaderTextLayout header = (HeaderTextLayout)this.headers.get(index);
            if (isSectionHeader && adapterPosition >= header.getFirstIndex() && adapterPosition <= header.getLastIndex()) {
               Bitmap bitmap = this.getBitmap(header);
               if (bitmap != null) {
                  float yHeight = this.calculateOffsetForDetectedHeaderView(header, childView.getY());
                  float sectionWidth = header.getTextWidth() + this.sideMargin + this.newSectionRightMargin;
                  float xPosition = this.pagePadding;
                  // The pinned header is pushed left once the next header comes within scrollSnap:
                  // pagePadding 16, text width 100 and margins 8 and 24 give scrollSnap 148, and a
                  // next header at x = 100 moves this one to 16 - 48 = -32.
                  float scrollSnap = sectionWidth + xPosition;
                  // The next section's header pushes the pinned one out to the left
                  if (this.isLastInSection(index)) {
                     xPosition = this.pagePadding;
                  } else if (index != this.headers.size() - 1 && ((HeaderTextLayout)this.headers.get(next)).getScrollOffset() > 0.0F && ((HeaderTextLayout)this.headers.get(next)).getScrollOffset() <= scrollSnap) {
                     xPosition = this.pagePadding - (scrollSnap - ((HeaderTextLayout)this.headers.get(next)).getScrollOffset());
                  }

                  c.drawBitmap(bitmap, xPosition, yHeight, null);
                  // The stored x is what the previous header's pinning compares against.
                  header.setScrollOffset(xPosition);
               }
               return;
            }

            if (adapterPosition == header.getFirstIndex()) {
               Bitmap bitmap = this.getBitmap(header);
               if (bitmap != null) {
                  float yHeight = this.calculateOffsetForDetectedHeaderView(header, childView.getY());
                  c.drawBitmap(bitmap, childView.getX(), yHeight, null);
                  header.setScrollOffset(childView.getX());
               }
               return;
            }

            if (next >= size) {
               return;
            }

            index = next;
         }
      }

   }

   /**
    * Takes a header index, not an adapter position, and reads cached bitmaps without rendering:
    * the first or only header needs the next one uncached, the last needs the previous uncached,
    * and a middle one needs both uncached.
    */
   private final boolean isLastInSection(int position) {
      if (position == 0) {
         if (position >= this.headers.size() - 1) {
            return true;
         } else if (((HeaderTextLayout)this.headers.get(position + 1)).getBitmap() == null) {
            return true;
         } else {
            return false;
         }
      } else if (position == this.headers.size() - 1) {
         return ((HeaderTextLayout)this.headers.get(position - 1)).getBitmap() == null;
      } else {
         return ((HeaderTextLayout)this.headers.get(position + 1)).getBitmap() == null && ((HeaderTextLayout)this.headers.get(position - 1)).getBitmap() == null;
      }
   }

   private final float calculateOffsetForDetectedHeaderView(HeaderTextLayout header, float childY) {
      // Example: childY 40, text height 20, topMarginWithHeader 32 and pagePadding 16 give 40 - 20
      // - 14 = 6.
      return childY - header.getTextHeight() - (this.topMarginWithHeader + this.pagePadding - header.getTextHeight()) / 2;
   }

   private final void attachScrollListener(RecyclerView recyclerView) {
      if (this.scrollListener == null) {
         HeaderAttachListener listener = new HeaderAttachListener(recyclerView, this);
         this.scrollListener = listener;
         // Bound to the RecyclerView seen on the first draw only.
         recyclerView.addOnChildAttachStateChangeListener(listener);
      }

   }

   private final Bitmap getBitmap(HeaderTextLayout header) {
      if (header.getBitmap() != null) {
         return header.getBitmap();
      } else {
         // Renders on demand; the result may still be null, which the callers check.
         header.renderBitmap();
         return header.getBitmap();
      }
   }
}
