/*
 * Grows a view's height frame by frame. Once the animation reaches its end, it asks the
 * QuantityEditorActionListener to reveal one more of the secondary tool buttons. The controller,
 * button list and reveal count are held only to make that single callback.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SecondaryToolsetExpandAnimation extends Animation {
  private final int targetHeight;
  private int startHeight;
  private View view;
  private View nextView;
  private QuantityEditorActionListener secondaryToolsetViewController;
  private List secondaryToolButtons;
  private int revealCount;
  private boolean completed;

  public SecondaryToolsetExpandAnimation(int targetHeight, int startHeight, View view, View nextView, QuantityEditorActionListener secondaryToolsetViewController, List secondaryToolButtons, int revealCount) {
    super();

    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(secondaryToolsetViewController, "secondaryToolsetViewController");
    Intrinsics.checkNotNullParameter(secondaryToolButtons, "secondaryToolButtons");

    this.targetHeight = targetHeight;
    this.startHeight = startHeight;
    this.view = view;
    this.nextView = nextView;
    this.secondaryToolsetViewController = secondaryToolsetViewController;
    this.secondaryToolButtons = secondaryToolButtons;
    this.revealCount = revealCount;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    byte finished;
    // targetHeight is added to startHeight as an increase, so the view ends at their sum; a start
    // of 100, a target of 300 and a time of 0.5 give 250.
    int height = (int)((float)this.startHeight + (float)this.targetHeight * interpolatedTime);
    this.view.getLayoutParams().height = height;
    this.view.requestLayout();
    if (interpolatedTime == 1.0F) {
      finished = 1;
    } else {
      finished = 0;
    }

    // completed limits the reveal to one call, even if the final frame is applied again; with no
    // nextView nothing is revealed. A stored count of 2 is passed as 3.
    if (finished != 0 && !this.completed && this.nextView != null) {
      this.completed = true;
      QuantityEditorActionListener controller = this.secondaryToolsetViewController;
      ++this.revealCount;
      controller.revealButtons(this.secondaryToolButtons, this.revealCount);
    }

  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
