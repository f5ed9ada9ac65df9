/*
 * Abstract contract for a navigable stack of carousel pages: its container view, current title,
 * pushing and going back, activation, refreshing, collapsing, and a shared scroll offset.
 */
package app.historystack;

import android.view.ViewGroup;

public abstract class PageStack {

    public abstract ViewGroup getContainer();

    public abstract String getCurrentTitle();

    public abstract void pushPage(Carousel carousel);

    public abstract void setActive(boolean active);

    public abstract boolean goBack();

    public abstract PagerController getCurrentPage();

    public abstract void refreshCurrent();

    public abstract void collapseStack();


    public abstract void setScrollOffset(int position, int offset);


}
