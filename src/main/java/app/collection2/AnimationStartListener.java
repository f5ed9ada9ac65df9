/*
 * Prepares a row for its swipe-reveal animation the moment the animation starts. It shows the left
 * hidden view, marks the row swipeable, lets the item view draw outside its parents, shifts it by
 * a fixed swipe offset and turns on the controller's placeholder. AnimationEndListener reverses
 * the flag, the visibility and the placeholder afterwards.
 */
package app.collection2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import app.animation.SwipeActionCallback;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;

public final class AnimationStartListener extends AnimatorListenerAdapter {
  AnimationStartListener(CollectionRowViewHolder owner, SwipeActionCallback viewAnimator, CollectionRowViewHolder viewHolder, CollectionController morePage) {
    super();
    this.owner = owner;
    this.viewAnimator = viewAnimator;
    this.viewHolder = viewHolder;
    this.morePage = morePage;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    RelativeLayout hiddenView = this.owner.getLeftHiddenView();
    if (hiddenView != null) {
      hiddenView.setVisibility(View.VISIBLE);
    }

    this.owner.setSwipeable(true);
    SwipeActionCallback animator = this.viewAnimator;
    View itemView = this.viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
    // Clipping is turned off on the parents first so content shifted by the offset below is not
    // cut at their bounds.
    animator.setParentsClipping(itemView, Boolean.FALSE);
    this.viewAnimator.applySwipeOffset(this.viewHolder, -50.0F, null);
    this.morePage.setPlaceholder(true);
  }

  final SwipeActionCallback viewAnimator;
  final CollectionRowViewHolder viewHolder;
  final CollectionRowViewHolder owner;
  final CollectionController morePage;
}
