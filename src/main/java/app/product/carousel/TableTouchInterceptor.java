/*
 * Watches touches passing through a RecyclerView around a table. It turns off the shared
 * HorizontalStackView gesture flag while a touch is in progress and lets parents intercept again
 * once the finger moves. It only observes: the result comes from the base listener, which does not
 * claim events.
 */
package app.product.carousel;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;
import com.evrencoskun.tableview.TableView;

public final class TableTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
  private final TableView tableView;
  private boolean touchEnded;
  private float downX;
  private float downY;

  public TableTouchInterceptor(TableView tableView) {
    this.tableView = tableView;
  }

  private void onTouchDown(MotionEvent event) {
    this.touchEnded = false;
    this.downX = event.getRawX();
    this.downY = event.getRawY();
    FrameLayout view = this.tableView;
    // tableView may be null, in which case only the coordinates and the flag are updated.
    if (view != null) {
      view.requestDisallowInterceptTouchEvent(true);
    }
  }

  private void onTouchUp() {
    this.touchEnded = true;
    HorizontalStackView.gesturesEnabled = true;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
    Intrinsics.checkNotNullParameter(rv, "rv");
    Intrinsics.checkNotNullParameter(ev, "ev");
    float currentX = ev.getRawX();
    float currentY = ev.getRawY();
    // Deltas use raw screen coordinates measured from the last down point, and they are taken
    // before onTouchDown resets that point. For a down at (100, 200) then a move at (130, 200), dx
    // is 30.
    float dx = Math.abs(currentX - this.downX);
    float dy = Math.abs(currentY - this.downY);
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      this.onTouchDown(ev);
    } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
      this.onTouchUp();
    }

    // Stack view gestures stay off while a touch is in progress.
    if (!this.touchEnded) {
      HorizontalStackView.gesturesEnabled = false;
    }

    boolean stationary;
    if (dx == 0.0F && dy == 0.0F) {
      stationary = true;
    } else {
      stationary = false;
    }

    // Once the finger has moved, the parents may intercept again.
    if (!stationary) {
      rv.requestDisallowInterceptTouchEvent(false);
    }

    return super.onInterceptTouchEvent(rv, ev);
  }
}
