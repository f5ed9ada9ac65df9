package app.dynamicpanel

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.container.PanelController
import app.flow.TextSource
import app.misania.MisaNiaController
import com.drabetia.drabetia_carr_app.R
import filter.FilterLink

/**
 * Shows a page made of one panel: places the panel's content view in the page container below
 * the page title, or below the page's toolset when it has one (tagged "PanelControllerView", so
 * the container can find and remove it), hides
 * the progress wheel, and keeps the id of the panel's request so it can be cancelled.
 */
class PageLoader(
    private val panelController: PanelController?,
    private val pageItem: FilterLink?,
    private val linkData: TextSource?,
    private val headerController: MisaNiaController,
    private val container: ViewGroup?,
    private val pageManager: DynamicPanelPresenter,
    private val requestToken: Long
) {
    private var cancelToken: Int? = null

    /**
     * The panel this loader shows.
     */
    val page: PanelController?
        get() = panelController

    init {
        pageManager.runTask(Runnable { attachPanelView() })
    }

    private fun attachPanelView() {
        val view: View = panelController?.getContentView() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        view.tag = "PanelControllerView"
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.BELOW, headerController.layoutId ?: R.id.PageTitleContainer)
        container?.addView(view, params)
        container?.findViewById<View?>(R.id.PageProgressWheel)?.visibility = View.GONE
    }

    fun getPanelController(): PanelController? = panelController

    fun getCancelToken(): Int? = cancelToken

    fun setCancelToken(token: Int?) {
        cancelToken = token
    }

    /**
     * The page came into view: the panel enters.
     */
    fun onStart() {
        panelController?.onEnter()
    }

    /**
     * The page left the view: the panel exits.
     */
    fun onStop() {
        panelController?.onExit()
    }
}
