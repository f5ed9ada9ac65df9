/*
 * Listens for carousel children attaching to the window and drops the cached header bitmap of the
 * section whose boundary item just attached, so HeaderItemDecoration renders it again on its next
 * draw. Which boundary counts depends on the decoration's sticky mode, which follows the scroll
 * direction.
 */
package app.product.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
   final RecyclerView recyclerView;
   final HeaderItemDecoration decoration;

   HeaderAttachListener(RecyclerView recyclerView, HeaderItemDecoration decoration) {
      this.recyclerView = recyclerView;
      this.decoration = decoration;
   }

   @Override
   public void onChildViewAttachedToWindow(View view) {
      int position = this.recyclerView.getChildAdapterPosition(view);
      // Headers come from the decoration's own list, so changes made there are seen here.
      int size = HeaderItemDecoration.access$getHeaders$p(this.decoration).size();

      // Clears the cached header bitmap of the section bordering this view: its last item
      // while sticky headers are on, else its first item
      for(int i = 0; i < size; ++i) {
         if (this.decoration.isStickyEnabled()) {
            if (position == ((HeaderTextLayout)HeaderItemDecoration.access$getHeaders$p(this.decoration).get(i)).getLastIndex()) {
               ((HeaderTextLayout)HeaderItemDecoration.access$getHeaders$p(this.decoration).get(i)).clearBitmap();
               // Stops at the first matching header in list order.
               return;
            }
         } else if (position == ((HeaderTextLayout)HeaderItemDecoration.access$getHeaders$p(this.decoration).get(i)).getFirstIndex()) {
            ((HeaderTextLayout)HeaderItemDecoration.access$getHeaders$p(this.decoration).get(i)).clearBitmap();
            return;
         }
      }

   }

   /**
    * Detaching clears nothing; bitmaps stay cached.
    */
   @Override
   public void onChildViewDetachedFromWindow(View view) {
   }
}
