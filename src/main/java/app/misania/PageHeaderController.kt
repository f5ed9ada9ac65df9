/*
 * Builds the header at the top of a page: the title text, a row of removable filter chips,
 * previous/next sibling buttons and a create-collection button. bind is the entry point. It stores
 * the title, text source, page model and root view, and clears the chip row. It then styles the
 * title and sets up sibling navigation and the collection button from the text source's label and
 * secondary text. bindMisaNiaLinks is called separately afterwards to fill the chip row, and each
 * chip's click sends a local changePageAction broadcast and logs an analytics event. Header touch
 * listeners clear the shared static HorizontalStackView.gesturesEnabled flag, and deselecting a
 * chip sets it again.
 */
package app.misania

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.login.LoginData
import app.analytics.AnalyticsEvents
import app.collections2.CloseOnCreateCallback
import app.collections2.CollectionsCallback
import app.collections2.CreateCollectionPopover
import app.container.PanelController
import app.dynamicpanel.PageData
import app.flow.MisaNiaLink
import app.flow.LinkType
import app.flow.ProductPageData
import app.flow.TextSource
import app.product.ProductDetails
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.MisaNia.MisaNiaScrollableContainer
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import java.util.Locale
import kotlin.math.roundToInt

internal class PageHeaderController {
    /**
     * bind does not assign this, so it must be set before bind for updateTitleLayout's
     * FenriNoFragment check to see it. A title click calls its scrollToTop.
     */
    @JvmField
    var pageListener: PanelController? = null
    private var pageTitle: String? = ""
    private var pageData: TextSource? = null
    private var pageModel: PageData? = null
    private var rootView: ViewGroup? = null
    /**
     * True when bind found chips left from an earlier bind; setupContainer then skips adding the
     * layout scroll listener. Every bind overwrites the init value.
     */
    private var hasFilterDeselects = false
    var pageTitleContainer: ViewGroup? = null
        private set
    @JvmField
    var misaNiaContainer: LinearLayout? = null
    @JvmField
    var lastClickedView: View? = null
    /**
     * Read from MainActivity when the controller is constructed, so an activity must exist at that
     * point.
     */
    private var inflater = MainActivity.getActivity().layoutInflater
    var createCollectionContainer: ViewGroup? = null
        private set

    init {
        hasFilterDeselects = true
    }

    fun bind(
        title: String?, source: TextSource?, list: ArrayList<MisaNiaLink>?,
        model: PageData?, root: ViewGroup?
    ) {
        pageTitle = title
        rootView = root
        pageData = source
        pageModel = model
        // Every later lookup goes through this container, and all calls on it are null-safe, so a
        // root without PageTitleContainer leaves the header unconfigured.
        pageTitleContainer = root?.findViewById(R.id.PageTitleContainer)
        setTitleClickListener(pageTitleContainer)
        hasFilterDeselects = false
        misaNiaContainer = pageTitleContainer?.findViewById(R.id.misaNiaLinksContainer)
        val container: LinearLayout? = misaNiaContainer
        if (container != null) {
            container.setVisibility(View.GONE)
            // Records whether chips from a previous bind were still present before they are
            // cleared; a fresh row leaves the flag false.
            if (container.childCount > 0) {
                hasFilterDeselects = true
            }
            container.removeAllViews()
            container.setOnTouchListener(createTouchListener())
            container.parent?.requestDisallowInterceptTouchEvent(true)
        }
        // A null list counts as empty, so the title style then depends only on the label and
        // pageListener.
        updateTitleLayout(list ?: ArrayList())
        setupSiblingNavigation()
        setupCreateCollection()
        // Case-insensitive exact match: "Home" or "HOME" gets the home layout, and any other
        // non-null title goes through bindTitleText. A null title leaves the text untouched.
        if (pageTitle != null) {
            val lowerTitle: String? = pageTitle?.lowercase(Locale.US)
            if (lowerTitle == "home") {
                showHomeTitle()
            } else {
                bindTitleText()
            }
        }
        pageTitleContainer?.setOnTouchListener { view, event ->
            onContainerTouch(this, view, event)
        }
    }

    private fun setTitleClickListener(group: ViewGroup?) {
        group?.setOnClickListener { view -> onTitleClick(this, view) }
    }

    private fun bindTitleText() {
        val text: TextView? = pageTitleContainer?.findViewById(R.id.PageTitleText)
        text?.text = pageTitle
        text?.typeface = AppUtils.getMediumTypeface()

        // Visible by default. Titles containing "More" (case-sensitive) are hidden, and titles
        // containing "Saved Orders" are hidden only when the account type is "4".
        pageTitleContainer?.visibility = View.VISIBLE
        if (pageTitle?.contains("More") == true) {
            pageTitleContainer?.visibility = View.GONE
        } else if (pageTitle?.contains("Saved Orders") == true) {
            if (LoginData.getAccountType() != null && LoginData.getAccountType() == "4") {
                pageTitleContainer?.visibility = View.GONE
            } else {
                pageTitleContainer?.visibility = View.VISIBLE
            }
        }
    }

    private fun showHomeTitle() {
        // Removes every child of the title container, including the chip row, sibling buttons and
        // collection container configured earlier in bind, and inflates the home layout in their
        // place.
        pageTitleContainer?.removeAllViews()
        pageTitleContainer?.setBackgroundResource(R.drawable.page_title_home)
        inflater.inflate(R.layout.home_page_title, pageTitleContainer, true) as ViewGroup
    }

    /**
     * Call after bind, which clears the row; addView appends, so chips would otherwise pile up.
     * Only links with selectSequence above -1 become chips, and the row is made visible only when
     * at least one does.
     */
    fun bindMisaNiaLinks(misaNiaLinks: ArrayList<MisaNiaLink>) {
        for (i in 0 until misaNiaLinks.size) {
            if (misaNiaContainer != null && misaNiaLinks[i].selectSequence > -1) {
                misaNiaContainer?.visibility = View.VISIBLE
                val textContainer = inflater.inflate(
                    R.layout.filter_deselect_link,
                    misaNiaContainer,
                    false
                ) as LinearLayout
                val textLinkView = textContainer.findViewById<TextView>(R.id.misaNiaText)
                textLinkView.setText(misaNiaLinks[i].linkText)
                val linkData =
                    misaNiaLinks[i].linkData
                // Splits the chip text at ": " into a name and value for analytics. For example,
                // "Color: Red" gives "Color" and "Red", while text without the separator gives the
                // whole trimmed text as the name and an empty value.
                val linkText = misaNiaLinks[i].linkText.split(
                    ": "
                )
                var deselectName = ""
                var deselectValue = ""
                if (linkText.size >= 1) {
                    deselectName = linkText[0].trim()
                }
                if (linkText.size >= 2) {
                    deselectValue = linkText[1].trim()
                }
                val type = misaNiaLinks[i].type
                val id = misaNiaLinks[i].filterId

                // Captures this link's own values, so each chip reports its own filter when
                // clicked.
                val click = { view: View ->
                    onDeselectClicked(linkData, this, type, id, deselectName, deselectValue, view)
                    Unit
                }

                textContainer.setOnClickListener(click)

                misaNiaContainer?.addView(textContainer)
                // Touching a chip clears the shared gestures flag, and its click sets the flag
                // back through onDeselectClicked.
                textContainer.setOnTouchListener(createTouchListener())
            }
        }
        val container = pageTitleContainer?.findViewById<MisaNiaScrollableContainer>(R.id.misaNiaLinksScrollableParentContainer)
        if (container != null && misaNiaContainer != null) {
            // The scroll container is configured whenever the list is non-empty, even if no link
            // produced a chip.
            if (misaNiaLinks.size > 0) {
                setupContainer(container, hasFilterDeselects)
            }
        }
    }

    private fun createTouchListener(): View.OnTouchListener {
        return View.OnTouchListener { view, event ->
            onTouchNoIntercept(view, event)
        }
    }

    private fun setupContainer(
        misaNiaScrollableContainer: MisaNiaScrollableContainer,
        hasFilters: Boolean
    ) {
        misaNiaScrollableContainer.setOnTouchListener(createTouchListener())
        // The layout listener is added only when the row was empty at bind time, so rebinding a
        // header that already had chips does not register another one.
        if (!hasFilters) {
            val scrollLayoutListener = ScrollOnLayoutListener(
                misaNiaScrollableContainer,
                this
            )
            val layoutParams = misaNiaScrollableContainer.viewTreeObserver
            layoutParams.addOnGlobalLayoutListener(scrollLayoutListener)
        }
    }

    /**
     * A view holds a single scroll-change listener, so this replaces any earlier one on the
     * container.
     */
    fun attachScrollListener(
        scrollingContainer: MisaNiaScrollableContainer,
        misaNiaContainer: LinearLayout
    ) {
        scrollingContainer.setOnScrollChangeListener(
            MisaNiaScrollListener(
                misaNiaContainer,
                this,
                scrollingContainer
            )
        )
    }

    private fun updateTitleLayout(list: ArrayList<MisaNiaLink>) {
        if (MainActivity.getContext() != null) {
            val xButton = pageTitleContainer?.findViewById<View>(R.id.xButton)
            val titleContainer = pageTitleContainer?.findViewById<ViewGroup>(R.id.title_container)
            val params =
                titleContainer?.getLayoutParams() as ViewGroup.MarginLayoutParams?
            if (!isSpecialPage() && (pageData?.label()?.contains("pagedata") == true || pageListener is FenriNoFragment || list.size > 0)) {
                var hasDeselects = false
                for (i in list.indices) {
                    if (list[i].selectSequence > -1) {
                        hasDeselects = true
                        break
                    }
                }
                // With a selected link, the title becomes clickable and shows the x button.
                // Without one, it gets the same border and medium left margin, but the x button is
                // hidden and no click listener is set here.
                if (hasDeselects) {
                    titleContainer?.background = MainActivity.getContext().resources
                        .getDrawable(R.drawable.filter_deselect_border)
                    val titleText =
                        titleContainer?.findViewById<TextView>(R.id.PageTitleText)
                    titleContainer?.setOnClickListener(
                        if (titleText != null) createTitleClickListener(
                            titleText
                        ) else null
                    )
                    xButton?.setVisibility(View.VISIBLE)
                    if (params != null) {
                        params.leftMargin = MainActivity.getContext().resources
                            .getDimension(R.dimen.margin_medium).roundToInt()
                    }
                } else {
                    titleContainer?.background = MainActivity.getContext().resources
                        .getDrawable(R.drawable.filter_deselect_border)
                    xButton?.visibility = View.GONE
                    if (params != null) {
                        params.leftMargin = MainActivity.getContext().resources
                            .getDimension(R.dimen.margin_medium).roundToInt()
                    }
                }
            } else {
                // Plain style: no background, no x button and a zero left margin.
                titleContainer?.background = null
                xButton?.visibility = View.GONE
                if (params != null) {
                    params.leftMargin = 0
                }
            }
            // Reassigning the params makes the changed left margin take effect.
            titleContainer?.setLayoutParams(params)
        }
    }

    fun broadcastPageChange(
        data: DynamicPageLinkData?,
        links: List<DynamicPageLinkData?>
    ) {
        // linkPosition is the index of data in links, or -1 when it is absent; the single-item
        // list from onDeselectClicked gives 0. The linkText extra carries the list itself, so
        // links must be an ArrayList at runtime.
        AppUtils.markCarouselAnimating()
        val intent = Intent("changePageAction")
        intent.putExtra("linkTyp", DynamicPageLinkData::class.java.toString())
        intent.putExtra("linkText", links as ArrayList<*>)
        intent.putExtra("linkPosition", links.indexOf(data))
        // Goes through LocalBroadcastManager, so only receivers registered in this process for
        // changePageAction get it.
        LocalBroadcastManager.getInstance(
            MainActivity.getActivity().applicationContext
        ).sendBroadcast(intent)
    }

    private fun createTitleClickListener(titleTextView: TextView): View.OnClickListener {
        return View.OnClickListener { view -> onTitleTextClick(this, titleTextView, view) }
    }

    private fun isSpecialPage(): Boolean {
        // Substring test on the lowercased label. A label like "Cntnr_SettingsPage_2" contains
        // "cntnr_settingspage" and counts as special, and a null label never does.
        val label: String? = pageData?.label()?.lowercase(Locale.getDefault())

        return label != null && (label.contains("cntnr_contactus") ||
                label.contains("contact us") ||
                label.contains("orderid_") ||
                label.contains("cntnr_bravivex") ||
                label.contains("orderhistory") ||
                label.contains("cntnr_materialcerts") ||
                label.contains("materialcerts") ||
                label.contains("collections") ||
                label.contains("cntnr_previouslyordered") ||
                label.contains("cntnr_mostfrequentpreviouslyordered") ||
                label.contains("cntnr_collectionsrecentlyordered") ||
                label.contains("cntnr_collectionsrecentlysaved") ||
                label.contains("cntnr_settingspage"))
    }

    private fun setupSiblingNavigation() {
        if (MainActivity.getContext() != null) {
            val siblingNavContainer = pageTitleContainer?.findViewById<ViewGroup>(R.id.sibling_navigation_container)
            if (siblingNavContainer != null) {
                // Hidden first so special pages end up without sibling buttons. Other pages get
                // buttons wired to MainActivity's previous/next page handlers.
                siblingNavContainer.visibility = View.GONE

                if (!isSpecialPage()) {
                    siblingNavContainer.visibility = View.VISIBLE

                    val prevBtn = siblingNavContainer.findViewById<View>(R.id.previous_sibling_button)
                    prevBtn.setOnClickListener { view ->
                        onPreviousSiblingClick(view)
                    }

                    val nextBtn = siblingNavContainer.findViewById<View>(R.id.next_sibling_button)
                    nextBtn.setOnClickListener { view ->
                        onNextSiblingClick(view)
                    }
                }
            }
        }
    }

    private fun setupCreateCollection() {
        if (MainActivity.getContext() != null) {
            createCollectionContainer = pageTitleContainer?.findViewById(R.id.create_new_collection_container)
            if (createCollectionContainer != null) {
                // Lowercased with the default locale, so "Lists", "LISTS" or "My lists" all show
                // the button.
                val lowerText: String? = pageData?.secondaryText()?.lowercase(Locale.getDefault())

                // Shown only when the secondary text mentions "lists". Otherwise the container is
                // hidden.
                createCollectionContainer?.visibility = View.GONE
                if (lowerText?.contains("lists") == true) {
                    createCollectionContainer?.visibility = View.VISIBLE

                    val button = createCollectionContainer?.findViewById<View>(R.id.create_new_collection_plus)
                    button?.setOnClickListener { view ->
                        onCreateCollectionClick(view)
                    }
                }
            }
        }
    }

    /**
     * The handlers are static and take the controller as a parameter when they need its state.
     */
    companion object {
        private fun onDeselectClicked(
            data: DynamicPageLinkData?,
            controller: PageHeaderController,
            deselectType: LinkType,
            filterId: Double,
            deselectName: String,
            deselectValue: String,
            view: View
        ) {
            // A link with null data does nothing, so gesturesEnabled stays as the touch listener
            // left it.
            if (data != null) {
                val misaNiaLinks = ArrayList<DynamicPageLinkData>()
                misaNiaLinks.add(data)
                controller.broadcastPageChange(data, misaNiaLinks)
                // Re-enables the gestures that the chip's touch listener turned off.
                HorizontalStackView.gesturesEnabled = true

                if (deselectType == LinkType.Collections) {
                    var collectionType = "product category"

                    // A filterId of exactly -1.0 is reported as "collection", and any other id,
                    // such as 12.0, as "product category". Links of other types are reported as
                    // spec deselections with their name and value.
                    if (filterId == -1.0) {
                        collectionType = "collection"
                    }

                    AnalyticsEvents.deselectFilter("page header", collectionType, deselectName)
                } else {
                    AnalyticsEvents.deselectSpec(deselectName, deselectValue, "page header")
                }
            }
        }

        private fun onTitleClick(controller: PageHeaderController, view: View) {
            controller.pageListener?.scrollToTop()
        }

        private fun onContainerTouch(
            controller: PageHeaderController,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Returning false leaves the event unconsumed, so the container's click listener,
            // which scrolls to the top, still fires.
            HorizontalStackView.gesturesEnabled = false
            controller.pageTitleContainer?.parent?.requestDisallowInterceptTouchEvent(true)
            return false
        }

        private fun onTitleTextClick(
            controller: PageHeaderController,
            titleTextView: TextView,
            view: View
        ) {
            val model = controller.pageModel
            // Only product pages reopen as a dynamic page titled with the current title text;
            // other models ignore the click.
            if (model is ProductPageData || model is ProductDetails) {
                (MainActivity.getActivity() as MainActivity).openDynamicPage(
                    titleTextView.text.toString(),
                    controller.pageModel
                )
            }
        }
        private fun onTouchNoIntercept(view: View, event: MotionEvent): Boolean {
            HorizontalStackView.gesturesEnabled = false
            return false
        }

        private fun onCreateCollectionClick(view: View) {
            // The current panel must implement CollectionsCallback, or this cast throws.
            val lists = (MainActivity.getActivity() as MainActivity).getCurrentPanel() as CollectionsCallback
            CreateCollectionPopover(CloseOnCreateCallback(lists), true, "lists page")
        }

        private fun onPreviousSiblingClick(view: View) {
            (MainActivity.getActivity() as MainActivity).onPreviousPageTapped()
        }

        private fun onNextSiblingClick(view: View) {
            (MainActivity.getActivity() as MainActivity).onNextPageTapped()
        }
    }
}
