/*
 * Hosts one page panel, driven by a DynamicPanelPresenter that onCreateView creates after reading
 * the link data from the fragment arguments, and may bind that data to the inflated root at once.
 * The public methods set isActive and pass start, stop, visibility and load calls to the
 * controller. Each guards the call with an isInitialized check, because controller is lateinit.
 * Lifecycle callbacks register receivers on resume, unregister them on pause, and release the
 * controller on destroy or before a new one replaces it. On a configuration change the page size
 * is worked out again and handed to the loader's page or to the panel list.
 */
package app.container

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dynamicpanel.DynamicPanelPresenter
import app.flow.TextSource
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData

class ContainerFragment : Fragment() {
    companion object {
        @JvmField
        val factory = PageContainerFragmentFactory(null)

        @JvmStatic
        fun newInstance(linkData: TextSource, makeRequests: Boolean): ContainerFragment =
            factory.newInstance(linkData, makeRequests)
    }
    /**
     * Set in onCreateView only for the two recognised link types, so otherwise it stays null and
     * snapshot returns null.
     */
    private var linkData: TextSource? = null
    private var root: ViewGroup? = null
    lateinit var controller: DynamicPanelPresenter
    /**
     * loadContent binds only while this is false.
     */
    private var loadEnabled = false
    var isActive = true
        private set
    var items = mutableListOf<Any>()
        private set

    /**
     * Finds the panel view by tag, and does nothing if there is no root or no tagged view.
     */
    private fun removePanelView() {
        root?.findViewWithTag<View?>("PanelControllerView")?.let { root?.removeView(it) }
    }

    private fun releaseController() {
        // Reading a lateinit property before assignment throws, so every controller use in this
        // class is guarded this way.
        if (::controller.isInitialized) {
            controller.unregisterReceivers()
            controller.release()
        }
    }

    fun show() {
        isActive = true
        if (::controller.isInitialized) controller.onStart()
    }

    fun hide() {
        isActive = false
        if (::controller.isInitialized) controller.onStop()
    }

    fun snapshot(): String? = linkData?.secondaryText()
    fun setInteractive(enabled: Boolean) {
        if (::controller.isInitialized) controller.setPageVisible(enabled)
    }
    fun update() = Unit

    /**
     * Order matters: receivers are registered again and the old tagged panel view is removed, then
     * loadContent binds into the emptied root.
     */
    fun suspendLoading() {
        if (::controller.isInitialized) controller.registerReceivers()
        loadEnabled = false
        removePanelView()
        loadContent()
    }
    /**
     * Releases the controller first, then takes the tagged panel view and the search container out
     * of their parents.
     */
    fun hideOverlayViews() {
        releaseController()
        root?.findViewWithTag<View?>("PanelControllerView")?.let(AppUtils::detachFromParent)
        root?.findViewById<View?>(com.drabetia.drabetia_carr_app.R.id.SpecSearchContainer)?.let(AppUtils::detachFromParent)
    }

    fun clear() {
        isActive = false
        if (::controller.isInitialized) {
            controller.resumeLoads()
        }
        // This assigns a new list instead of clearing the old one, so a list taken from items
        // earlier keeps its contents.
        items = mutableListOf()
    }
    fun collectItems() {
        isActive = true
        if (::controller.isInitialized) {
            controller.pauseLoads()
            // Prefer the loader's current page; otherwise take every panel of the list.
            controller.getPageLoader()?.page?.let { items.add(it) }
                ?: controller.getPageList()?.getPanels()?.let { items.addAll(it) }
        }
    }
    fun loadContent() {
        val root = root
        // Binds only when a controller exists, it has not finished loading, a root view is present
        // and loadEnabled is false.
        if (::controller.isInitialized && !controller.isLoadingDone && root != null && !loadEnabled) {
            controller.bind(linkData, root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        setRetainInstance(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.page_container_fragment, container, false) as ViewGroup
        val bundle = arguments
        root = view
        // If the view is created again, the previous controller is released first so its receivers
        // do not stay registered.
        releaseController()
        controller = DynamicPanelPresenter(this)
        // The type is compared with Class.toString(), so it must be stored as "class " plus the
        // full class name. Both branches read the same key, and an unknown or missing type leaves
        // linkData as it was.
        val type = bundle?.getString("linkTyp")
        when (type) {
            DynamicPageLinkData::class.java.toString() -> linkData = bundle?.getParcelable("container page link data")
            ContainerPageLinkData::class.java.toString() -> linkData = bundle?.getParcelable("container page link data")
        }
        // A missing flag reads as false, so no load starts here.
        if (bundle?.getBoolean("should make requests when creating view") == true) loadContent()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = Unit

    override fun onPause() {
        if (::controller.isInitialized) controller.unregisterReceivers()
        super.onPause()
    }

    override fun onDestroy() {
        releaseController()
        super.onDestroy()
    }

    override fun onResume() {
        if (::controller.isInitialized) controller.registerReceivers()
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (::controller.isInitialized) {
            // For example, if dpToPx gives 1080, the page gap is 16 and the edge width is 8, the
            // width is 1080 − 32 − 16 = 1032.
            val pageWidth = AppUtils.dpToPx(newConfig.screenWidthDp.toFloat()) - AppUtils.getTotalPageGap() * 2 - AppUtils.getPageEdgeWidth() * 2
            val pageHeight = AppUtils.dpToPx(newConfig.screenHeightDp.toFloat()) - AppUtils.getMastheadHeight()
            val controllerList = controller.getPageLoader()?.page
            // Uses the loader's page when it has a scrollable view, and otherwise resizes the
            // panel list.
            if (controllerList?.getScrollableView() != null) controllerList.setScrollPosition(pageWidth, pageHeight)
            else controller.getPageList()?.onPanelsResized(pageWidth, pageHeight)
        }
        super.onConfigurationChanged(newConfig)
    }
}
