package app.historystack;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.container.ContainerFragment;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Pager adapter that creates a {@link ContainerFragment} for each carousel position.
 */
class PagerAdapter extends FragmentStatePagerAdapter implements CarouselAdapter{

	final PagerController controller;

	public PagerAdapter(PagerController controller, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.controller = controller;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// Hide the page's floating overlay views before handing it on.
		((ContainerFragment) object).hideOverlayViews();
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container){
		// Exit the app instead of updating the pager once the activity is gone.
		if(MainActivity.getActivity() != null && !MainActivity.getActivity().isDestroyed())
			super.finishUpdate(container);
		else
			System.exit(1);
	}

	/**
	 * With more than one item the pager gets 5000 positions to scroll through. With zero or one
	 * item it shows a single page.
	 */
	@Override
	public int getCount() {
		if(controller.carousel.getSize() > 1)
			return 5000;
		else
			return 1;
	}

	/**
	 * Records each created page under its position so that PagerController can find it later.
	 */
	@Override
	public Fragment getItem(final int arg0) {
		ContainerFragment container = ContainerFragment.newInstance(controller.carousel.getItem(arg0),
				Math.abs(controller.viewPager.getCurrentItem() - arg0) <= 0);
		controller.pageRefs.append(arg0, new WeakReference<>(container));
		// Creating the current item also moves the old currentPage into previousPage.
		if(controller.viewPager.getCurrentItem() == arg0){
			controller.previousPage = controller.currentPage;
			controller.currentPage = arg0;
			controller.getCurrentFragment().update();
		}
		return container;
	}

}
