/*
 * Runs a card's open-then-close animation pair after a half-second pause, as a Kotlin
 * zero-argument function. invoke blocks the calling thread for 500 ms, then posts work to the main
 * activity's UI thread. There a new AnimatorSet plays the opening set and starts the closing set
 * only when the opening set ends.
 */
package app.collection2;

import android.animation.AnimatorSet;
import android.app.Activity;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CardAnimationTask extends Lambda implements Function0 {
  CardAnimationTask(AnimatorSet openingAnimation, AnimatorSet closingAnimation) {
    super(0);
    this.openingAnimation = openingAnimation;
    this.closingAnimation = closingAnimation;
  }

  private static final void runCardAnimations(AnimatorSet cardOpeningAnimation, AnimatorSet cardClosingAnimation) {
    Intrinsics.checkNotNullParameter(cardOpeningAnimation, "$cardOpeningAnimation");
    Intrinsics.checkNotNullParameter(cardClosingAnimation, "$cardClosingAnimation");
    AnimatorSet cardReturningAnimation = new AnimatorSet();
    // play(...).before(...) sequences the two sets, so closing begins after opening completes.
    cardReturningAnimation.play(cardOpeningAnimation).before(cardClosingAnimation);
    cardReturningAnimation.start();
  }

  public final void runDelayed() {
    try {
      // Sleeps on whichever thread calls invoke; an interruption is rethrown unchecked through
      // sneakyThrow.
      Thread.sleep(500L);
      Activity activity = MainActivity.getActivity();
      AnimatorSet opening = this.openingAnimation;
      AnimatorSet closing = this.closingAnimation;
      activity.runOnUiThread(() -> runCardAnimations(opening, closing));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object invoke() {
    this.runDelayed();
    return Unit.INSTANCE;
  }

  final AnimatorSet openingAnimation;
  final AnimatorSet closingAnimation;

  // rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
