/*
 * An EditText that passes backspace presses to an attached search bar controller and consumes the
 * back key before the input method sees it. The controller is set from outside and may be null.
 * With no controller, backspace only edits the text.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.NarrowToBroadSearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import search.narrow.NarrowToBroadSearchBar;

public final class NarrowToBroadSearchBarEditText extends EditText {
   /**
    * Null until setNarrowToBroadSearchBarController is called, so each use checks for null first.
    */
   private NarrowToBroadSearchBar narrowToBroadSearchBarController;

   public NarrowToBroadSearchBarEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
   }

   public final NarrowToBroadSearchBar getNarrowToBroadSearchBarController() {
      return this.narrowToBroadSearchBarController;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 67 is KEYCODE_DEL (backspace)
      if (keyCode == 67) {
         NarrowToBroadSearchBar controller = this.narrowToBroadSearchBarController;
         if (controller != null) {
            // The controller is called before super.onKeyDown, so it acts before the field handles
            // the same delete key. Both happen on every press.
            controller.removeLastOrClearAll();
         }
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Consumes KEYCODE_BACK (4) before the input method handles it
      boolean handled;
      if (keyCode == 4) {
         handled = true;
      } else {
         handled = false;
      }

      // Returning true for back stops the event here, so neither the input method nor the activity
      // receives it. Every other key returns false and is dispatched as usual.
      return handled;
   }

   public final void setNarrowToBroadSearchBarController(NarrowToBroadSearchBar controller) {
      this.narrowToBroadSearchBarController = controller;
   }
}
