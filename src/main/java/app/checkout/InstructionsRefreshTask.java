/*
 * Posts the owner's collapse step to the UI thread with no delay and returns at once, so invoke()
 * does not block, unlike the sleeping tasks beside it. When the call is already on the UI thread,
 * runOnUiThread runs the step immediately instead of queueing it.
 */
package app.checkout;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class InstructionsRefreshTask extends Lambda<Unit> implements Function0<Unit> {
      final AdditionalInstructionsController owner;
      private static final void refreshOnUi(AdditionalInstructionsController owner) {
         Intrinsics.checkNotNullParameter(owner, "this$0");
         AdditionalInstructionsController.collapseWith(owner);
      }
      public final void postRefresh() {
         Activity a2 = MainActivity.getActivity();
         AdditionalInstructionsController owner = this.owner;
         a2.runOnUiThread(() -> refreshOnUi(owner));
      }
     @Override
     public Unit invoke() {
         this.postRefresh();
         return Unit.INSTANCE;
      }
      InstructionsRefreshTask(AdditionalInstructionsController owner) {
         super(0);
         this.owner = owner;
   }
}
