package app.historystack;

import androidx.fragment.app.Fragment;

/**
 * Supplies a carousel's pages: how many positions it has and the page for a position.
 */
interface CarouselAdapter {
    int getCount();

    Fragment getItem(int position);
}
