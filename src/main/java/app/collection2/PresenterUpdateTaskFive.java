/*
 * Runnable that calls the given one-argument function with the holder's row position, read when it
 * runs rather than at construction.
 */
package app.collection2;

import kotlin.jvm.functions.Function1;

public final class PresenterUpdateTaskFive implements Runnable
{
  final Function1 presenter;
  final CollectionRowViewHolder holder;

  PresenterUpdateTaskFive(Function1 presenter, CollectionRowViewHolder holder) {
    this.presenter = presenter;
    this.holder = holder;
  }

  @Override
  public void run() {
    presenter.invoke(holder.getRowPosition());
  }
}
