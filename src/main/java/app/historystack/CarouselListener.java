/*
 * Callback that a Carousel fires when scrolling nears either end of its items.
 */
package app.historystack;

import java.util.List;

public interface CarouselListener {
	void onPageScrolled(int startingIndex, int cursor, int position, List items, int visibleCount, boolean nextFlag);
}
