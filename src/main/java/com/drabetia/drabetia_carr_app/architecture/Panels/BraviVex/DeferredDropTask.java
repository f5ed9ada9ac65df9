/*
 * Finishes an order-line drag after a short wait. invoke sleeps on the calling thread, then posts
 * completeDrop to the UI thread, unless the callback is animating again by then. After a release,
 * completeDrop restores the adapter's cards and resets the drag state. It then scrolls to the
 * dropped item, and when there are at least two lines it sends all line quantities, joined by
 * commas, to the panel controller. It also stores that string on the callback before flushing the
 * reorder. Every call then resets the card list's margins and animator, sets the spacer from the
 * tally ribbon state and clears the animating flag.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bravivex.BraviVexAdapter;
import app.ui.AppUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.List;

import kotlin.Unit;

import app.order2.OrderLineItem2;

final class DeferredDropTask extends Lambda implements Function0 {
   final LineDragCallback dragController;
   final RecyclerView recyclerView;
   final RecyclerView.ViewHolder viewHolder;
   final BraviVexPanel controller;

   private static final void completeDrop(LineDragCallback dragCallback, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, BraviVexPanel panel) {
      Intrinsics.checkNotNullParameter(dragCallback, "this$0");
      Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
      Intrinsics.checkNotNullParameter(panel, "this$1");
      // The superclass clearView runs first, so the dragged view is restored before the adapter
      // and the list are changed.
      LineDragCallback.callSuperClearView(dragCallback, recyclerView, viewHolder);
      // Only a drag that ended in a release does reorder work. The flag is cleared at once, so a
      // second completion for the same drop skips this block.
      if (LineDragCallback.isReleased(dragCallback)) {
         LineDragCallback.setReleased(dragCallback, false);
         BraviVexAdapter adapter = BraviVexPanel.getLineContainerAdapter(panel);
         if (adapter == null) {
            // A null adapter means the panel's lateinit property was never set. This call throws,
            // and the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("lineContainerAdapter");
            throw null;
         }

         adapter.restoreCards();
         LineDragCallback.resetDragState(dragCallback);
         adapter = BraviVexPanel.getLineContainerAdapter(panel);
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineContainerAdapter");
            throw null;
         }

         adapter.setAutoReset(true);
         // The holder's layout position is read after restoreCards, so the list scrolls to where
         // the dropped card now sits.
         recyclerView.scrollToPosition(viewHolder.getLayoutPosition());
         List items = panel.getBraviVex().getLineItems().getOrderLines();
         // With zero or one line there is no order to change, so no update is sent.
         if (items.size() > 1) {
            // Comma-separated values of all lines in their new order
            String joined = "";
            int size = items.size();
            if (size > 0) {
               int index = 0;

               while (true) {
                  // Each quantity is appended with a trailing comma. For quantities 2, 5 and 1 the
                  // string is "2,5,1," after three passes.
                  int next = index + 1;
                  joined = joined + ((OrderLineItem2)items.get(index)).getQuantity() + ",";
                  if (next >= size) {
                     break;
                  }

                  index = next;
               }
            }

            // Removing the last character gives "2,5,1". The string is never empty here, because
            // size > 1 means at least one comma was appended.
            joined = joined.substring(0, joined.length() - 1);
            Intrinsics.checkNotNullExpressionValue(joined, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            BraviVexPanel.getPanelController(panel).updateOrderLines(panel, joined);
            LineDragCallback.setDraggedIds(dragCallback, joined);
            // The holder's adapter position is stored as the end index before flushReorder is
            // called.
            LineDragCallback.setEndIndex(dragCallback, viewHolder.getAdapterPosition());
            LineDragCallback.flushReorder(dragCallback);
         }
      }

      resetLayout: {
         RecyclerView cardList = BraviVexPanel.getCardRecyclerView(panel);
         ViewGroup.LayoutParams currentParams;
         if (cardList == null) {
            currentParams = null;
         } else {
            currentParams = cardList.getLayoutParams();
         }

         if (currentParams != null) {
            // The current params are copied into new MarginLayoutParams with all margins zero, so
            // the card list ends with no margins, whatever it had before.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(currentParams);
            params.setMargins(0, 0, 0, 0);
            cardList = BraviVexPanel.getCardRecyclerView(panel);
            if (cardList != null) {
               cardList.setLayoutParams(params);
            }
         }

         cardList = BraviVexPanel.getCardRecyclerView(panel);
         if (cardList != null) {
            // With no item animator, later adapter changes to the card list appear without
            // animation.
            cardList.setItemAnimator(null);
         }

         dragCallback.setSuppressLog(false);
         // The spacer is GONE when the tally ribbon is inactive and VISIBLE when it is active.
         if (!AppUtils.isTallyRibbonActive()) {
            BraviVexPanel.getSpacerView(panel).setVisibility(View.GONE);
            break resetLayout;
         }

         BraviVexPanel.getSpacerView(panel).setVisibility(View.VISIBLE);
      }

      // This flag is cleared last, so a later task's check of getAnimating sees the drop as
      // finished only after all the steps above.
      dragCallback.setAnimating(false);
   }

   /**
    * Blocks the calling thread before completing. The wait is 100 ms when suppressLog is false and
    * 750 ms when it is true. In that second case it grows to 2000 ms if a drag is still in
    * progress and nothing is animating.
    */
   public final void runDelayedOnUi() {
      try {
         if (this.dragController.getSuppressLog()) {
            Thread.sleep(750L);
            if (!this.dragController.getAnimating() && LineDragCallback.isDragging(this.dragController)) {
               Thread.sleep(1250L);
            }
         } else {
            Thread.sleep(100L);
         }

         // If animating became true during the wait, completeDrop is not posted for this drop.
         if (!this.dragController.getAnimating()) {
            Activity activity = MainActivity.getCurrentActivity();
            LineDragCallback callback = this.dragController;
            RecyclerView list = this.recyclerView;
            RecyclerView.ViewHolder holder = this.viewHolder;
            BraviVexPanel panel = this.controller;
            // The fields are copied to locals, so the posted lambda captures these four references
            // rather than the task itself.
            activity.runOnUiThread(() -> completeDrop(callback, list, holder, panel));
         } else {
            this.dragController.setAnimating(true);
         }
      } catch (InterruptedException e) {
         // An interrupt during the sleep is rethrown unchecked, and the drop is then never
         // completed.
         throw rethrow(e);
      }

   }

   @Override
   public Object invoke() {
      this.runDelayedOnUi();
      return Unit.INSTANCE;
   }

   /**
    * An arity of 0 matches Function0. The four references are all the state that completeDrop
    * needs.
    */
   DeferredDropTask(LineDragCallback dragController, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, BraviVexPanel controller) {
      super(0);
      this.dragController = dragController;
      this.recyclerView = recyclerView;
      this.viewHolder = viewHolder;
      this.controller = controller;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
