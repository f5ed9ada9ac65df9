package app.orderdetail;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

/**
 * Posted on the card's view, so run() executes on the UI thread and runOnUiThread makes the
 * layout reset at once.
 */
public final class ResetLayoutTask extends TimerTask {
   final OrderDetailLinePresenter presenter;

   final ConstraintLayout layout;

   ResetLayoutTask(OrderDetailLinePresenter presenter, ConstraintLayout layout) {
      super();
      this.presenter = presenter;
      this.layout = layout;
   }

   private static final void resetLayout(OrderDetailLinePresenter this$0, ConstraintLayout layout) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.setHighlighted(false);
      layout.setBackgroundResource(R.drawable.collection_card_background_view);
      // Padding is zeroed on all sides, whatever it was before.
      layout.setPadding(0, 0, 0, 0);
   }

   @Override
   public void run() {
      // The activity is read when the task runs, not when it is posted.
      Activity activity = MainActivity.getCurrentActivity();
      OrderDetailLinePresenter presenter = this.presenter;
      ConstraintLayout layout = this.layout;
      activity.runOnUiThread(() -> resetLayout(presenter, layout));
   }
}
