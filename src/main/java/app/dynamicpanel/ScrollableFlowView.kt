package app.dynamicpanel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives "carouselAnimationsComplete" and "network connection reestablished" for one page, and
 * has the page load its content if it still has none and nothing is in flight.
 */
class ScrollableFlowView(private val presenter: DynamicPanelPresenter) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        presenter.showPlaceholderIfNeeded()
    }
}
