/*
 * Shared animator callbacks for history-stack page animations. On start it marks the carousel as
 * animating. On end it resets the owner's gesture, runs the subclass's onScrollFinished and then
 * clears that mark. Both global calls happen only when animate is set.
 */
package app.historystack;

import android.animation.Animator;

import app.ui.AppUtils;

abstract class BaseAnimationListener implements Animator.AnimatorListener{

	final HistoryPageStack owner;
	boolean animate;

	public BaseAnimationListener(HistoryPageStack owner, boolean animate){
		this.owner = owner;
		this.animate = animate;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.resetGesture();
		onScrollFinished();
		if(animate) {
			AppUtils.notifyCarouselAnimationsComplete();
		}
	}

	/**
	 * A cancelled Animator also receives onAnimationEnd, so cleanup happens there and not here.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if(animate) {
			AppUtils.markCarouselAnimating();
		}
	}

	abstract public void onScrollFinished();
}
