package app.collection2;

import functions.ClickCallback;

public final class PresenterUpdateTaskTwo implements Runnable
{
  final ClickCallback presenter;
  final CollectionRowViewHolder holder;

  PresenterUpdateTaskTwo(ClickCallback presenter, CollectionRowViewHolder holder) {
    this.presenter = presenter;
    this.holder = holder;
  }

  @Override
  public void run() {
    // Reads the row position at run time, not when the task was created.
    presenter.onPositionClicked(holder.getRowPosition());
  }
}
