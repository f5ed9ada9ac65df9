/*
 * Finishes a page scroll animation for the history stack. AppUtils.pendingRedraw is set while the
 * animation runs. When it ends, the flag is cleared, the view's animation is disposed, and the
 * page callbacks are chosen by comparing the from and to directions.
 */
package app.historystack;

import android.animation.Animator;
import android.view.View;

import app.ui.AppUtils;

class ScrollAnimationListener extends BaseAnimationListener {

	final ScrollDirection fromDirection;
	final ScrollDirection toDirection;
	final boolean animate2;
	final CarouselPage pageActions;
	final View view;

	ScrollAnimationListener(HistoryPageStack owner, boolean animate, View view, ScrollDirection fromDirection, ScrollDirection toDirection, CarouselPage pageActions, boolean animate2){
		super(owner, animate);
		this.view = view;
		this.fromDirection = fromDirection;
		this.toDirection = toDirection;
		this.pageActions = pageActions;
		this.animate2 = animate2;

	}

	@Override
	public void onScrollFinished() {

		// Clears the flag that onAnimationStart set, once the animation has ended.
		AppUtils.pendingRedraw = false;

		//Dispose the finished animation.
		view.clearAnimation();

		//Same direction: hide this view.
		if(fromDirection == toDirection){
			// Matching directions take the revert path: the view leaves layout (GONE) and
			// onScrollReverted runs in place of the forward or backward callbacks.
			view.setVisibility(View.GONE);
			pageActions.onScrollReverted();
		}
		//Otherwise update the pages unless a second animation follows.
		else if(!animate2){
			// A BACKWARD start calls onScrolledBackward and a FORWARD one calls onScrolledForward;
			// onScrollCompleted follows either way.
			if(fromDirection == ScrollDirection.BACKWARD)
				pageActions.onScrolledBackward();
			else
				pageActions.onScrolledForward();
			pageActions.onScrollCompleted();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The base call marks the carousel animating only when animate is set, while pendingRedraw
		// is set regardless.
		super.onAnimationStart(animation);

		AppUtils.pendingRedraw = true;

	}
}
