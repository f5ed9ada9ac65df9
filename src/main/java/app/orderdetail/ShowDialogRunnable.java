package app.orderdetail;

import sb.b_2;

public final class ShowDialogRunnable implements Runnable {
   final OrderDetailLinePresenter presenter;

   ShowDialogRunnable(OrderDetailLinePresenter presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void run() {
      // Each run creates a new StretchStopTask for the same presenter.
      b_2.b(false, false, null, null, 0, new StretchStopTask(
              this.presenter), 31, null);
   }
}
