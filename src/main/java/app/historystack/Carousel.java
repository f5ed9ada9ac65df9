package app.historystack;

import app.flow.TextSource;
import app.network.parsing.RotatingList;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the items of an endlessly scrolling carousel and tracks its scroll position.
 */
public class Carousel {
	/**
	 * Net scroll count: +1 for each forward step and -1 for each backward step.
	 */
	private int scrollSteps = 0;
	/**
	 * Stays within 0 to size-1 after every scroll.
	 */
	private int cursor;
	private final List items;
	private int visibleCount;
	private WeakReference listener;
	private final int startIndex;
	private int position;

	public Carousel(List items, int startIndex) {
		if(items != null && items instanceof RotatingList){
			// The copy is filled but not kept; the given list is used.
			new RotatingList().addAll(items);
			this.items = items;
		}
		else if(items != null)
			this.items = items;
		else
			this.items = new RotatingList(0);

		this.startIndex = startIndex;
		this.cursor = startIndex;
		this.position = startIndex;
	}

	/**
	 * Returns a item at the specified index from the carousel.
	 * @param position the specified index to look at
	 * @return the item from the specified index
	 */
	public TextSource getItem(int position){
		return (TextSource)items.get(position);
	}

	public int getVisibleCount() {
		return visibleCount;
	}

	/**
	 * Returns the carousel size.
	 * @return the number of items in this carousel
	 */
	public int getSize(){
		return items.size();
	}

	/**
	 * Returns the starting index of this carousel.
	 * @return the starting index
	 */
	public int getStartIndex(){
		return startIndex;
	}

	/**
	 * Needs a non-empty list, because modulo by size 0 throws. setListener must have been called
	 * first.
	 */
	public void scrollForward(int viewpagerPosition){
		scrollSteps++;
		int mod = getSize();
		// Wraps around: with size 5, a cursor of 4 gives 0.
		int pos = (this.cursor +1) % mod;

		if(listener.get() != null){
			//Near the end of the items, notify the listener.
			if(scrollSteps >= mod - 3 || Math.abs(scrollSteps+position-startIndex)+2 >= mod){
				((CarouselListener) listener.get()).onPageScrolled(viewpagerPosition, pos, position, items, visibleCount, true);
			}
		}
		cursor = pos;
	}

	public void scrollBackward(int viewpagerPosition){
		scrollSteps--;
		int mod = getSize();
		// Adding size keeps the value non-negative: with size 5, a cursor of 0 gives 4.
		int pos = (cursor + mod - 1) % mod;
		if(listener.get() != null) {
			//Near the start of the items when going backwards, notify the listener.
			if (scrollSteps <= 3 - mod || Math.abs(scrollSteps+position-startIndex)+2 >= mod) {
				((CarouselListener) listener.get()).onPageScrolled(viewpagerPosition, pos, position, items, visibleCount, false);
			}
		}
		cursor = (cursor - 1 + getSize()) % getSize();
	}

	public void setListener(CarouselListener callback){
		this.listener = new WeakReference<>(callback);
	}

	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}
}
