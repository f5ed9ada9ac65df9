package app.historystack;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.ui.AppUtils;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final PagerController controller;

	PageChangeListener(PagerController controller){
		super();
		this.controller = controller;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		//Pages are being dragged (1) or settling (2): hide floating items on the screen while pages move.
		if(arg0 == 1 || arg0 == 2){
			AppUtils.markCarouselAnimating();
		}
		//Scrolling stopped (0): show them again and refresh the pages that changed.
		else if(arg0 == 0){
			AppUtils.notifyCarouselAnimationsComplete();
			// Only a real page change refreshes both the new page and the old one.
			if (controller.currentPage != controller.previousPage){
				controller.refreshPage(controller.currentPage);
				controller.refreshPage(controller.previousPage);
			}

		}

	}

	/**
	 * Receives the newly selected position. A currentPage of -1 skips the work below.
	 */
	@Override
	public void onPageSelected(final int arg0) {
		//The initial page selection is skipped.
		if(controller.currentPage >= 0){
			String currentTag = null;
			String newTag = null;
			if(controller.getCurrentTag() != null){
				currentTag = controller.getCurrentTag();
			}
			else{
				currentTag = "";
			}
			// Equal positions scroll the carousel in neither direction.
			if(controller.currentPage < arg0) {
				controller.carousel.scrollForward(arg0);
			}
			else if(controller.currentPage > arg0) {
				controller.carousel.scrollBackward(arg0);
				// Set only when moving backward.
				FenriNoFragment.pageFlag = true;
			}
			// Reload the newly shown page when its content differs from the current one.
			if (controller.pageRefs.get(arg0) != null){
				newTag = controller.pageRefs.get(arg0).get().snapshot();
				if(!newTag.equals(currentTag) || ((MainActivity) MainActivity.getActivity()).getCurrentPage() == null){
					controller.pageRefs.get(arg0).get().loadContent();
				}
			}
			Intent intent = new Intent("pageChanged");
			intent.putExtra("pageChangedTransitionDuration", 400);
			BroadcastSender.getInstance(MainActivity.getActivity().getApplicationContext())
					.sendBroadcast(intent);
		}
		// Runs even on the skipped first call, so the first selection replaces the initial -1.
		controller.previousPage = controller.currentPage;
		controller.currentPage = arg0;
	}

}
