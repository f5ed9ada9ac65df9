/*
 * Undoes the swipe-reveal state when a row's animation finishes. It hides the left hidden view,
 * clears the row's swipeable flag, turns off the controller's placeholder and resets the row's
 * animation step to 0, reversing what AnimationStartListener sets up.
 */
package app.collection2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;

public final class AnimationEndListener extends AnimatorListenerAdapter {
  AnimationEndListener(CollectionRowViewHolder owner, CollectionController morePage) {
    super();
    this.owner = owner;
    this.morePage = morePage;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
    RelativeLayout hiddenView = this.owner.getLeftHiddenView();
    if (hiddenView != null) {
      // INVISIBLE keeps the view's layout space, unlike GONE.
      hiddenView.setVisibility(View.INVISIBLE);
    }

    this.owner.setSwipeable(false);
    this.morePage.setPlaceholder(false);
    this.owner.setAnimationStep(0);
  }

  final CollectionRowViewHolder owner;
  final CollectionController morePage;
}
