package app.dynamicpanel

import android.os.Message
import android.view.View
import android.view.ViewGroup
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import filter.SpecSearchResult
import okhttp3.Response

class SpecSearchHandler(
    private val manager: DynamicPanelPresenter
) : ResponseHandler() {
    /**
     * Clears the spec-search request id and hands the response to
     * [DynamicPanelPresenter.handleLoadResult] so the UI can surface the failure.
     */
    override fun onError(msg: Message) {
        // The request id is cleared on both the error and success paths.
        manager.thirdRequestId = null
        // A payload that is not a Response is passed on as null.
        manager.handleLoadResult(msg.obj as? Response)
    }

    /**
     * Inflates the spec-search view into the title container once a
     * [SpecSearchResult] arrives.
     */
    override fun onSuccess(msg: Message) {
        manager.thirdRequestId = null
        if (msg.obj is SpecSearchResult) {
            var inflater =
                (MainActivity.getInstance().layoutInflater)
            // attachToRoot true adds the inflated view straight into PageTitleContainer. A null
            // container or missing title container fails the cast.
            inflater?.inflate(R.layout.spec_search, manager.container
                ?.findViewById<View>(R.id.PageTitleContainer) as ViewGroup, true)
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
