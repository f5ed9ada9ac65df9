/*
 * Wires up the search bar once its root container has been laid out. A one-shot layout listener
 * stores the filter links container on the host and refreshes the links. It then sizes that
 * container to its parent, attaches the host's shared click and touch listeners, and registers a
 * HintLayoutListener.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.drabetia.drabetia_carr_app.R

class SearchBarSetup(private val host: SearchBarPanel) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        SearchBarPanel.getRootContainer(host)?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
        // This must run first, because every later step reads the layout back through
        // getFilterLinksLayout.
        SearchBarPanel.setFilterLinksLayout(
            host,
            SearchBarPanel.getRootContainer(host)!!.findViewById(R.id.selected_specs_and_edit_text_container)
        )

        SearchBarPanel.refreshFilterLinks(host)
        // The parent's width is known only after layout, which is why this setup waits for a
        // global layout callback.
        SearchBarPanel.getFilterLinksLayout(host)?.minimumWidth =
            (SearchBarPanel.getFilterLinksLayout(host)?.parent as ViewGroup).width
        SearchBarPanel.getFilterLinksLayout(host)?.setOnClickListener(
            SearchBarPanel.getSearchClickListener(host)
        )
        SearchBarPanel.getSearchBarLayout(host)?.setOnClickListener(
            SearchBarPanel.getSearchClickListener(host)
        )

        SearchBarPanel.getRootContainer(host)!!.findViewById<View>(R.id.search_bar_top).setOnClickListener(SearchBarPanel.getSearchClickListener(host))

        // The same touch listener instance serves all four views.
        SearchBarPanel.getRootContainer(host)?.setOnTouchListener(SearchBarPanel.getTouchListener(host))
        SearchBarPanel.getFilterLinksLayout(host)?.setOnTouchListener(SearchBarPanel.getTouchListener(host))
        SearchBarPanel.getSearchBarLayout(host)?.setOnTouchListener(SearchBarPanel.getTouchListener(host))
        SearchBarPanel.getSearchEditText(host)?.setOnTouchListener(SearchBarPanel.getTouchListener(host))

        SearchBarPanel.getFilterLinksLayout(host)?.viewTreeObserver?.addOnGlobalLayoutListener(HintLayoutListener(host))
    }
}
