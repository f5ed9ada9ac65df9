/*
 * Creates the toolset view that matches a page's type and inserts it into a container below the
 * page title. attach picks a ToolsetView for product pages or a ToolsetLayout for BelraTor pages
 * and keeps its controller. addToolsetView then measures the view, stores its height in
 * AppUtils.defaultMinSize, and adds it to the container.
 */
package app.misania

import android.view.ViewGroup
import android.widget.RelativeLayout
import app.flow.ProductPageData
import app.dynamicpanel.PageData
import app.belrator.BelraTorPageWrapper
import app.product.ProductDetails
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetLayout
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetView

internal class ToolsetHolder {
    private var parentContainer: ViewGroup? = null
    var toolsetView: RelativeLayout? = null
        get() = field
        private set
    var toolsetViewController: ToolsetController? = null
        get() = field
        private set

    private fun addToolsetView() {
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This rule positions the view only when the parent is a RelativeLayout with a
        // PageTitleContainer child.
        params.addRule(RelativeLayout.BELOW, R.id.PageTitleContainer)

        // Measured with unspecified constraints (spec 0) before being attached; a null view
        // records a height of 0.
        toolsetView?.measure(0, 0)
        val toolsetHeight = toolsetView?.measuredHeight
        AppUtils.defaultMinSize = (toolsetHeight?.times(1.0f) ?: 0).toFloat()

        parentContainer?.addView(toolsetView, params)
    }

    fun attach(container: ViewGroup?, page: PageData?) {
        parentContainer = container
        // Other page types leave both fields unchanged, so a new holder adds nothing for them.
        when (page) {
            is ProductDetails, is ProductPageData -> {
                toolsetView = ToolsetView(MainActivity.getContext(), page)
                toolsetViewController = (toolsetView as ToolsetView).toolsetViewController
            }
            is BelraTorPageWrapper -> {
                toolsetView = container?.let { ToolsetLayout(it, MainActivity.getContext(), page) }
                toolsetViewController = (toolsetView as? ToolsetLayout)?.toolsetViewController
            }
        }
        if (toolsetView != null) {
            addToolsetView()
        }
    }
}
