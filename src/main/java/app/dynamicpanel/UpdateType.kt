package app.dynamicpanel

import android.os.Handler
import android.os.Looper
import app.ui.AppUtils

/**
 * Holds a page task back while a carousel animation is redrawing the pages, and runs it on the
 * main thread once the redraw is over.
 */
class UpdateType(private val presenter: DynamicPanelPresenter, private val task: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    fun execute() {
        handler.postDelayed({ runWhenReady() }, RETRY_DELAY_MS)
    }

    private fun runWhenReady() {
        if (AppUtils.pendingRedraw) {
            execute()
        } else {
            presenter.runTask(task)
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 50L
    }
}
