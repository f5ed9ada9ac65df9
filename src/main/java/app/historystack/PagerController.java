/*
 * Shared state for a carousel view pager: the pager, its carousel and adapter, and a sparse map
 * from pager position to weak references of the fragments created there. The adapter and the
 * page-change listener fill pageRefs and update currentPage and previousPage. The methods here
 * look up live fragments through those weak references to show, hide, suspend, collect, clear or
 * refresh them. Entries whose fragment has been collected stay in the map and are skipped.
 */
package app.historystack;

import android.util.SparseArray;

import app.container.ContainerFragment;
import app.order.ui.SavedOrderPage;

import com.drabetia.drabetia_carr_app.Views.PagingViewPager;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

import orderhistory.OrderHistoryPage;

import java.lang.ref.WeakReference;

public abstract class PagerController{

	PagingViewPager viewPager;
	Carousel carousel;
	PagerAdapter pagerAdapter;
	//Weak references to the created page fragments, keyed by pager position.
	final SparseArray<WeakReference<ContainerFragment>> pageRefs = new SparseArray<>();

	//Used to determine if we scrolled forward or backward.
	int currentPage = -1;
	/**
	 * Holds the page that was current before the last change; -1 until a second page has been
	 * recorded.
	 */
	int previousPage = -1;

	/**
	 * Acts only while the fragment is still alive and its first item is a FenriNoFragment.
	 */
	void refreshPage(int position){
		// A weak reference is cleared once its fragment is collected, so both the entry and its
		// referent are checked before use.
		if(pageRefs.get(position) != null && pageRefs.get(position).get() != null){
			ContainerFragment fragment = pageRefs.get(position).get();
			if(fragment.getItems() != null && !fragment.getItems().isEmpty() && fragment.getItems().get(0) != null && fragment.getItems().get(0) instanceof FenriNoFragment){
				((FenriNoFragment)fragment.getItems().get(0)).hideCarousel();
			}
		}
	}

	/**
	 * Returns quietly when no live fragment is tracked at the current item.
	 */
	public void pauseCurrentPage(){
		if(getCurrentFragment() != null)
			getCurrentFragment().hide();
	}

	public void resumeCurrentPage(){
		if(getCurrentFragment() != null)
			getCurrentFragment().show();
	}

	public void destroy(){
		// Only the fragment at position 0 is inspected. Its first item decides which of three
		// cleanups runs, and any other item type is left alone.
		if (pageRefs.get(0) != null && pageRefs.get(0).get() != null && ((pageRefs.get(0).get()).getItems().size() > 0) && pageRefs.get(0).get() != null && (pageRefs.get(0).get()).getItems().get(0) != null){
			if((pageRefs.get(0).get()).getItems().get(0) instanceof BraviVexPanel)
				((BraviVexPanel)(pageRefs.get(0).get()).getItems().get(0)).clearLineState();
			else if((pageRefs.get(0).get()).getItems().get(0) instanceof OrderHistoryPage)
				((OrderHistoryPage)(pageRefs.get(0).get()).getItems().get(0)).clearMoreItems();
			else if((pageRefs.get(0).get()).getItems().get(0) instanceof SavedOrderPage)
				((SavedOrderPage)(pageRefs.get(0).get()).getItems().get(0)).getItems().clear();
		}
		// The adapter is detached only after the cleanup above; viewPager must be set when this
		// runs, since it is dereferenced.
		pagerAdapter = null;
		viewPager.setAdapter(null);
	}

	public ContainerFragment getCurrentFragment(){
		// Keyed by the pager's current item, so this is null until the adapter has built that
		// page, or after its fragment is collected.
		WeakReference<ContainerFragment> ref = pageRefs.get(viewPager.getCurrentItem());
		if(ref != null){
			return ref.get();
		}
		else{
			return null;
		}
	}

	public String getCurrentTag(){
		if(getCurrentFragment() != null){
			// The fragment's snapshot string is the tag that PageChangeListener compares with the
			// newly selected page before reloading it.
			return getCurrentFragment().snapshot();
		}
		else{
			return null;
		}
	}

	public Carousel getCarousel() {
		return carousel;
	}

	public void setVisibleHint(boolean isVisibleToUser){
		if(viewPager != null && pageRefs != null){
			// Covers the current item and two pages on each side, so item 10 updates items 8
			// through 12. Positions never built, including negative ones near item 0, give null
			// and are skipped.
			for(int i=viewPager.getCurrentItem()-2;i<=viewPager.getCurrentItem()+2;++i){
				WeakReference<ContainerFragment> ref = pageRefs.get(i);
				if(ref != null && ref.get() != null){
					ref.get().setInteractive(isVisibleToUser);
				}
			}
		}
	}

	public void pauseAllPages(){
		for (int i = 0; i < pageRefs.size(); i++) {
			int key = pageRefs.keyAt(i);
			// Each key comes from keyAt, so the entry exists and only its referent may be gone.
			ContainerFragment fragment = pageRefs.get(key).get();
			if(fragment != null) {
				fragment.suspendLoading();
			}
		}
	}

	public void enableAllPages(){
		// Paging is switched on before the fragments collect their items. disablePaging mirrors
		// this by switching paging off and clearing each fragment.
		viewPager.setPagingEnabled(true);
		for (int i = 0; i < pageRefs.size(); i++) {
			int key = pageRefs.keyAt(i);
			if(pageRefs.get(key) != null){
				ContainerFragment fragment = pageRefs.get(key).get();
				if(fragment != null) {
					fragment.collectItems();
				}
			}
		}
	}

	public void disablePaging(){
		viewPager.setPagingEnabled(false);
		for (int i = 0; i < pageRefs.size(); i++) {
			int key = pageRefs.keyAt(i);
			ContainerFragment fragment = pageRefs.get(key).get();
			if(fragment != null) {
				fragment.clear();
			}
		}
	}
}
