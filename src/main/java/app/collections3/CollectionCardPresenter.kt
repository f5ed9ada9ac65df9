/*
 * Presents one saved-item card in a RecyclerView list, wrapping a PreviousOrderItem model.
 * bind(viewHolder) caches the holder's views, fills the text and thumbnail images, and builds a
 * SaveCountTracker. Later calls such as expand, onRowSelected, activate and the swipe animation
 * work on those cached views and that tracker, so they rely on bind having run first. activate
 * drives the unsave flow through ResourceEntry.removeFromCollection or an UnsaveCollectionPopover,
 * handing them callback objects built with this presenter, and onDeleteSuccess, onDeleteFailure
 * and the related methods update the hidden button afterwards. The companion exposes private
 * fields and the swipe animation as static functions, so code outside the class that holds a
 * presenter can reach them.
 */
package app.collections3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.collection2.CollectionRowViewHolder
import app.collection2.CollectionItem
import app.collection2.OrderNotifier
import app.collections2.PageType
import app.collections2.SaveCountTracker
import app.collections2.UnsaveCollectionPopover
import app.container.PageContainerListener
import app.dynamicpanel.ImageInfo
import app.network.ServerRequests
import app.product.QueryStringBuilder
import app.sharing.ShareContent
import app.ui.AppUtils
import collections.CollectionSaveState
import collections.ResourceEntry
import collections.CollectionItem as SavedCollection
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import com.drabetia.drabetia_carr_app.architecture.Toolset.ShareController
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import java.util.LinkedHashMap
import kotlin.math.max

/**
 * The internal primary constructor leaves collectionSummary and unsaveModel null. With those null,
 * isExpandable returns false and activate does nothing; the secondary constructor is the only way
 * to supply them.
 */
class CollectionCardPresenter internal constructor(
    private val mainCustomerCollectionsProductModel: PreviousOrderItem,
    private val navigationListener: PageContainerListener?,
    private val collectionListener: OrderNotifier?,
    private val pageListener: CollectionLoadListener?,
    private val suppressUnsave: Boolean
) : CollectionItem {
    /**
     * Cached in bind from the holder, and shown only for product-detail items.
     */
    private var stretchButton: RippleStretchButton? = null
    /**
     * Set to true by onRowSelected. bind uses it to pick the card border, and expand acts only
     * while it is true.
     */
    private var selected: Boolean = false

    // Card foreground is what responds to select state changes
    private var cardforeground: ConstraintLayout? = null
    /**
     * Stored in bind but not read in this class except through the companion's getCardBackground.
     */
    private var cardBackground: ConstraintLayout? = null
    /**
     * This and the next two buttons stay null until bind casts them out of the holder's footer,
     * empty and detail layouts.
     */
    private var hiddenLeftButton: RippleButton? = null
    private var hiddenRightButton: RippleButton? = null
    private var hiddenLeftmostButton: RippleStretchButton? = null
    /**
     * Each buildImageView call overwrites this, so after populateImages it holds the path of the
     * last image built, including grid images that were never added to a layout.
     */
    private var imageUrl = ""
    /**
     * Assigned once in init from the model's linkData. onRowSelected dereferences it with !!, so a
     * model without link data makes a row tap throw.
     */
    private val pageLinkData: DynamicPageLinkData?
    private val imageSizeLarge = AppUtils.dpToPx(60f)
    private val imageSizeSmall = AppUtils.dpToPx(30f)
    private val imageSpacing = AppUtils.dpToPx(15f)
    private val thumbSize = AppUtils.dpToPx(7f)
    private val marginBottom = AppUtils.dpToPx(7f)
    /**
     * Shared by reset and isEnabled to launch the share sheet.
     */
    private val toolset = ShareController()
    // Collection data, supplied only when appropriate
    private var collectionSummary: CollectionSaveState? = null
    /**
     * Only the secondary constructor sets this. Its containingCount and ids drive activate and
     * isExpandable.
     */
    private var unsaveModel: ResourceEntry? = null
    // Used to pass the collectionController in from the collection controller after instancing
    private var collectionController: CollectionController? = null
    // Keeps track of the dataset index of this card
    private var pendingIndex: Int? = null

    /**
     * Rebuilt at the end of every bind. activate reads it directly, so activate before the first
     * bind throws UninitializedPropertyAccessException, while the companion getter checks
     * isInitialized and returns null instead.
     */
    private lateinit var notificationLauncher: SaveCountTracker

    init {
        this.pageLinkData = mainCustomerCollectionsProductModel.linkData
    }

    /**
     * Delegates to the primary constructor, so the init block runs before these two fields are
     * set.
     */
    constructor(
        mainCustomerCollectionsProductModel: PreviousOrderItem,
        navListener: PageContainerListener?,
        listener: OrderNotifier?,
        pageListener: CollectionLoadListener?,
        suppress: Boolean,
        collectionSummaryModel: CollectionSaveState,
        unsaveModel: ResourceEntry
    ) : this(mainCustomerCollectionsProductModel, navListener, listener, pageListener, suppress) {
        this.collectionSummary = collectionSummaryModel
        this.unsaveModel = unsaveModel
    }

    fun getStretchButton(): RippleStretchButton? {
        return stretchButton
    }

    fun isSelected(): Boolean {
        return selected
    }

    /**
     * Decides whether the stretch button is visible and whether the part-number view shows the
     * path or is cleared.
     */
    fun isProductDetail(): Boolean {
        return mainCustomerCollectionsProductModel.itemType == PageType.productDetail
    }

    /**
     * Slides the foreground off-screen to the left by a full screen width while shrinking the
     * hidden buttons to zero scale. onAnimationEnd uses !! on hiddenLeftmostButton, so this must
     * run after bind.
     */
    private fun animateSwipeAway() {
        val hideCard = ObjectAnimator.ofFloat(cardforeground, View.TRANSLATION_X, -AppUtils.screenWidth.toFloat())
        val yellowX = ObjectAnimator.ofFloat(hiddenLeftmostButton, View.SCALE_X, 0f)
        val yellowY = ObjectAnimator.ofFloat(hiddenLeftmostButton, View.SCALE_Y, 0f)
        val purpleX = ObjectAnimator.ofFloat(hiddenLeftButton, View.SCALE_X, 0f)
        val purpleY = ObjectAnimator.ofFloat(hiddenLeftButton, View.SCALE_Y, 0f)
        val redX = ObjectAnimator.ofFloat(hiddenRightButton, View.SCALE_X, 0f)
        val redY = ObjectAnimator.ofFloat(hiddenRightButton, View.SCALE_Y, 0f)
        // The left button is only animated when the card has saved items
        val animations = if (isSelectable()) {
            arrayListOf<Animator>(
                hideCard,
                yellowX,
                yellowY,
                purpleX,
                purpleY,
                redX,
                redY
            )
        } else {
            arrayListOf<Animator>(hideCard, yellowX, yellowY, redX, redY)
        }
        val hide = AnimatorSet()

        // All animators run in parallel, and the set's 750 ms duration is applied to each of them.
        hide.playTogether(animations)
        hide.duration = 750L
        hide.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Restores the leftmost button's size after it was scaled to zero, so a recycled
                // view does not keep the collapsed size.
                hiddenLeftmostButton!!.resetSize()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // once the card is away, its row leaves the list
        hide.addListener(DeleteAnimationListener(this))
        // The only caller in this class is the companion's startSwipeAnimation.
        hide.start()
    }

    /**
     * Builds a square WebImageView of the given pixel size, attached to the current activity. It
     * gets rightMargin on the right and marginBottom underneath, and the image source path is
     * recorded in imageUrl as a side effect.
     */
    private fun buildImageView(imageData: ImageInfo, size: Int, rightMargin: Int): WebImageView {
        imageUrl = imageData.getImageSource().path
        val view = WebImageView(MainActivity.getCurrentActivity())
        view.setImageUrl(imageUrl)
        view.layoutParams = LinearLayout.LayoutParams(size, size)

        // The params are read back as LinearLayout.LayoutParams so that the margins can be set on
        // the object just assigned.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, 0, rightMargin, marginBottom)
        return view
    }

    /**
     * Prefixes the subtitle with a dollar sign. An empty subtitle yields just "$", and bind hides
     * the price view in that case.
     */
    private fun getPrice(): String {
        return "$" + mainCustomerCollectionsProductModel.subtitle
    }

    /**
     * The price column width is the wider of the price text and the unit text, both measured at
     * size 11, multiplied by 1.25. The content width is the screen width minus 40 dp of margins,
     * the large image plus 24 dp, and the image spacing. For example, if the content width comes
     * to 663 px and the wider text measures 100 px, then title and subtitle are capped at 663 −
     * 125 = 538 px.
     */
    private fun limitTextWidths(holder: CollectionRowViewHolder) {
        val priceWidth = max(
            AppUtils.measureTextWidth(getPrice(), 11),
            AppUtils.measureTextWidth(mainCustomerCollectionsProductModel.imageUrl, 11)
        ) * 1.25 // Increasing the allotted width for insurance

        val horizontalMargins = AppUtils.dpToPx(40f)
        val leftImagesWidth = imageSizeLarge + AppUtils.dpToPx(24f)
        val actualContentWidth =
            AppUtils.screenWidth - horizontalMargins - leftImagesWidth - imageSpacing
        // toInt truncates the double, and the result goes negative if the price column is wider
        // than the content area.
        val targetWidth = (actualContentWidth - priceWidth).toInt()
        val titleView = holder.elements.viewMap?.get("title") as TextView?
        val subtitleView = holder.elements.viewMap?.get("subtitle") as TextView?

        titleView?.maxWidth = targetWidth
        subtitleView?.maxWidth = targetWidth
    }

    private fun populateImages(holder: CollectionRowViewHolder) {

        // Both layouts are cleared first because holders are recycled; otherwise images from a
        // previous card would pile up.
        holder.elements.summaryLayout?.removeAllViews()
        holder.elements.headerLayout?.removeAllViews()
        // Variations:
        // If zero images, don't view images
        // If more than 2 images then show up to 4 images
        if (mainCustomerCollectionsProductModel.specIds.isNotEmpty() && !mainCustomerCollectionsProductModel.path.contains("/")) {
            // Image only -- use large image
            val view = buildImageView(mainCustomerCollectionsProductModel.specIds.first(), imageSizeLarge, imageSpacing)
            holder.elements.summaryLayout?.addView(view)
            holder.elements.summaryLayout?.setVisibility(View.VISIBLE)
            // INVISIBLE rather than GONE keeps the header's space in the layout.
            holder.elements.headerLayout?.setVisibility(View.INVISIBLE)
        } else if (mainCustomerCollectionsProductModel.specIds.size <= 2 && mainCustomerCollectionsProductModel.specIds.isNotEmpty() && mainCustomerCollectionsProductModel.path.contains("/")) {
            // 1 or 2 images, a single image is displayed large
            val imageSize = if (mainCustomerCollectionsProductModel.specIds.size == 1) imageSizeLarge else imageSizeSmall
            val imageMargin = if (mainCustomerCollectionsProductModel.specIds.size == 1) imageSpacing else thumbSize
            for (image in mainCustomerCollectionsProductModel.specIds) {
                val view = buildImageView(image, imageSize, imageMargin)
                holder.elements.summaryLayout?.addView(view)
            }

            holder.elements.summaryLayout?.setVisibility(View.VISIBLE)
            holder.elements.headerLayout?.setVisibility(View.INVISIBLE)
        } else if (mainCustomerCollectionsProductModel.specIds.size > 2 && mainCustomerCollectionsProductModel.path.contains("/")) {
            // Grid display
            var i = 0
            for (image in mainCustomerCollectionsProductModel.specIds) {
                val view = buildImageView(image, imageSizeSmall, thumbSize)
                if (i < 2)
                    holder.elements.summaryLayout?.addView(view)
                else if (i < 4)
                    holder.elements.headerLayout?.addView(view)
                i++
            }
            holder.elements.summaryLayout?.setVisibility(View.VISIBLE)
            holder.elements.headerLayout?.setVisibility(View.VISIBLE)
        } else {
            // If we are not going to display images, hide these views
            holder.elements.summaryLayout?.setVisibility(View.INVISIBLE)
            holder.elements.headerLayout?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Re-expands the leftmost button and runs whatever end runnable it currently holds.
     */
    fun onMultiUnsaveCancellation() {
        hiddenLeftmostButton?.expandButton()
        hiddenLeftmostButton?.runEndRunnable()
    }

    /**
     * Restores the expanded button so the user can retry, and reports the failure with a short
     * toast.
     */
    fun onDeleteFailure() {
        hiddenLeftmostButton?.expandButton()
        Toast.makeText(MainActivity.getCurrentActivity(), "Unable to delete saved page.", Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the success state and registers a SavedPageDeletedRunnable for this presenter as the
     * button's end runnable.
     */
    fun onDeleteSuccess() {
        hiddenLeftmostButton?.showSuccess()
        hiddenLeftmostButton?.setEndRunnable(SavedPageDeletedRunnable(this))
    }

    /**
     * Tells the page listener that loading finished, then invokes ButtonSetupAction on the main
     * looper after 200 ms. The card stays in the list on this path.
     */
    fun onDeleteSuccessWithoutCardRemoval() {
        pageListener?.onLoadFinished()
        val resetButton: () -> Any? = ButtonSetupAction(this, 200L)
        Handler(Looper.getMainLooper()).postDelayed({ resetButton.invoke() }, 200L)
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun setCollectionController(collectionController: CollectionController) {
        this.collectionController = collectionController
    }

    /**
     * Runs each time the row is bound. It caches views from the holder, restyles them from the
     * model, and rebuilds notificationLauncher last.
     */
    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as CollectionRowViewHolder
        // Card foreground is what responds to select state changes
        cardforeground = holder.elements.constraintLayout
        cardBackground = holder.elements.collectionLayout
        stretchButton = holder.stretchButton
        (stretchButton as RippleStretchButton).resetPressState()
        if (isProductDetail())
            stretchButton?.visibility = View.VISIBLE
        else
            stretchButton?.visibility = View.GONE

        // These casts throw if the holder's empty or detail layout is not the expected button
        // type.
        hiddenRightButton = holder.elements.emptyLayout as RippleButton
        hiddenLeftmostButton = holder.elements.detailLayout as RippleStretchButton

        // Handle selected state of view
        if (isSelected())
            // The border drawable marks a selected card; any other card gets the plain background.
            cardforeground?.setBackgroundResource(R.drawable.yellow_rectangular_border)
        else
            cardforeground?.setBackgroundResource(R.drawable.collection_card_background_view)

        // Title
        val titleView = holder.elements.viewMap?.get("title") as TextView?
        titleView?.text = mainCustomerCollectionsProductModel.productId

        // Subtitle
        val subtitleView = holder.elements.viewMap?.get("subtitle") as TextView?
        subtitleView?.text = mainCustomerCollectionsProductModel.title

        // The part number is cleared for non-detail items so that a recycled view does not keep
        // the previous card's path.
        if (isProductDetail()) {
            val partNumberView = holder.elements.viewMap?.get("partNumber") as TextView?
            partNumberView?.text = mainCustomerCollectionsProductModel.path
        } else {
            val partNumberView = holder.elements.viewMap?.get("partNumber") as TextView?
            partNumberView?.text = ""
        }

        val priceView = holder.elements.viewMap?.get("price") as TextView?
        priceView?.text = getPrice()

        // The unit view is filled from the model's imageUrl field.
        val unitView = holder.elements.viewMap?.get("unitOfMeasure") as TextView?
        unitView?.text = mainCustomerCollectionsProductModel.imageUrl

        // An empty subtitle hides both price and unit, and a non-empty one shows them again, which
        // a recycled view needs.
        if (mainCustomerCollectionsProductModel.subtitle.equals("")) {
            val price = holder.elements.viewMap?.get("price") as TextView?
            price?.visibility = View.GONE
            val unit = holder.elements.viewMap?.get("unitOfMeasure") as TextView?
            unit?.visibility = View.GONE
        } else {
            val price = holder.elements.viewMap?.get("price") as TextView?
            price?.visibility = View.VISIBLE
            val unit = holder.elements.viewMap?.get("unitOfMeasure") as TextView?
            unit?.visibility = View.VISIBLE
        }

        hiddenLeftButton = holder.elements.footerLayout as RippleButton

        // Images are laid out before limitTextWidths, but the text-width cap depends only on
        // screen and text sizes, not on how many images are shown.
        populateImages(holder)

        // In some cases, additional adjustment of text width is necessary -- these generally will be product pages
        limitTextWidths(holder)

        // Draft the text to be shown on the card upon deletion
        val selector = if (mainCustomerCollectionsProductModel.specIds.size > 0) mainCustomerCollectionsProductModel.specIds.first().toJson().toString() else ""
        val deleteNote = if (unsaveModel?.resourceId?.let { it.contains("/") } == true) "This page has been unsaved." else "This product has been unsaved."
        notificationLauncher = SaveCountTracker(mainCustomerCollectionsProductModel.productId, selector, deleteNote)
    }

    /**
     * Sends the model's path as a part number with quantity "1" to addPartToOrder, with an
     * AddToCollectionHandler built from 1 and this presenter as the response handler.
     */
    override fun bind() {
        val query = QueryStringBuilder(mainCustomerCollectionsProductModel.path, 1.toString())
        ServerRequests.addPartToOrder(
            query.partNumber,
            query.quantity.toString(),
            AddToCollectionHandler(1, this)
        )
    }

    /**
     * Acts only after bind and while selected. It swaps in the transition drawable and reverses it
     * over 500 ms, then posts InfoClickHandler for this presenter.
     */
    override fun expand() {
        if (cardforeground != null && isSelected()) {
            cardforeground?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
            val drawable = cardforeground?.background
            (drawable as TransitionDrawable).reverseTransition(500)
            // The 500 ms delay matches the reverse transition length. The task is posted on the
            // card's view, so no thread is left behind.
            cardforeground?.postDelayed(InfoClickHandler(this), 500L)
        }
    }

    /**
     * Plays the touch transition forward over 500 ms, opens the dynamic page with a one-element
     * link list, and marks the card selected. A path starting with "/" logs a product-page link
     * event; any other path logs a part-number link.
     */
    override fun onRowSelected() {
        val linkDatas = ArrayList<DynamicPageLinkData>()
        linkDatas.add(pageLinkData!!)
        if (cardforeground != null) {
            cardforeground?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
            val drawable = cardforeground?.background
            (drawable as TransitionDrawable).startTransition(500)
        }

        navigationListener?.showDynamicPage(pageLinkData, linkDatas)
        setSelected(true)
        if (mainCustomerCollectionsProductModel.path.startsWith("/"))
            AnalyticsEvents.openProductPageLink(
                "customer collections tile",
                mainCustomerCollectionsProductModel.productId,
                mainCustomerCollectionsProductModel.title
            )
        else
            AnalyticsEvents.openPartNumberLink(mainCustomerCollectionsProductModel.path, "customer collections tile")
    }

    /**
     * The controller argument is not used. Only the path is passed to the listener's showMessage.
     */
    override fun autoScroll(collectionController: CollectionController) {
        collectionListener?.showMessage(mainCustomerCollectionsProductModel.path)
    }

    /**
     * The flow depends on unsaveModel.containingCount. For 1, it unsaves from that single
     * collection directly. For more than 1, it opens a popover to choose collections. For 0 or
     * less, it throws. When unsaveModel is null, nothing happens.
     */
    override fun activate() {
        if (unsaveModel != null) {
            val containingCount = unsaveModel!!.containingCount
            if (containingCount == 1) {
                var targetModel: SavedCollection? = null

                if (collectionSummary != null) {
                    for (model in collectionSummary!!.collections) {
                        // containingCollectionIds is dereferenced with !! and first() throws on an
                        // empty list, so a count of 1 assumes one id is present.
                        if (model.collectionId == unsaveModel?.containingCollectionIds!!.first()) {
                            targetModel = model
                            break
                        }
                    }
                }

                // If no summary collection matches, the tracker records an unsave with name "" and
                // id -1.
                val unsaveTarget = targetModel?.nameLiveData?.value ?: ""
                notificationLauncher.recordUnsave(unsaveTarget, targetModel?.collectionId ?: -1L)
                val collectionId = unsaveModel?.containingCollectionIds!!.first()
                // isSaved picks which pair of success and failure callback objects goes to
                // removeFromCollection. Both pairs are built with this presenter.
                if (unsaveModel?.isSaved == true) {
                    unsaveModel?.removeFromCollection(collectionId, unsaveTarget, DeleteSuccessWithoutCardRemovalRef(this), DeleteFailureRefA(this))
                } else {
                    unsaveModel?.removeFromCollection(collectionId, unsaveTarget, DeleteSuccessRef(this), DeleteFailureRefB(this))
                }
            } else if (containingCount > 1) {
                if (collectionSummary != null && unsaveModel != null) {
                    // This will notify me with responses to each of the unsave actions
                    UnsaveCollectionPopover(mainCustomerCollectionsProductModel.productId,
                            collectionSummary!!, unsaveModel!!,
                            notificationLauncher, DeleteSuccessWithoutCardRemovalRefB(this),
                            DeleteFailureRefC(this),
                            MultiUnsaveCancellationAction(this))
                } else {
                    Toast.makeText(MainActivity.getCurrentActivity(), "Unable to launch unsave menu at this time.", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Reaching this branch means the count is zero or negative. isExpandable returns
                // false for those counts.
                throw IllegalAccessException("In this case, the unsave button should be hidden from view.")
            }
        }
    }

    /**
     * Nothing to release on detach.
     */
    override fun onDetach() {
    }

    // Opens the path with its attributes and filters combined
    override fun refresh() {
        // LinkedHashMap keeps insertion order. Filters are added after attributes, so a key
        // present in both takes the filter's value.
        val attributes = LinkedHashMap<String, Any?>()
        attributes.putAll(mainCustomerCollectionsProductModel.attributes)
        attributes.putAll(mainCustomerCollectionsProductModel.filters)
        AppUtils.showFormatDialog(mainCustomerCollectionsProductModel.path, attributes)
    }

    /**
     * A path starting with "/" is shared as a page URL built from the base URL. Any other path is
     * shared as a part number. Both cases log analytics tagged "hidden tool button".
     */
    override fun reset() {
        val shareContent: ShareContent =
                if (mainCustomerCollectionsProductModel.path.startsWith("/")) {
                    val pageContent = ShareContent()
                            .withShareSheet("${AppUtils.getBaseUrl()}/${mainCustomerCollectionsProductModel.path}", mainCustomerCollectionsProductModel.productId, mainCustomerCollectionsProductModel.title, "", "", "", true)
                    AnalyticsEvents.shareMobilePage("hidden tool button", pageContent.shareUrl)
                    pageContent
                } else {
                    val partContent = ShareContent().withPartNumber(mainCustomerCollectionsProductModel.path, mainCustomerCollectionsProductModel.productId, mainCustomerCollectionsProductModel.title, false, "hidden tool button")
                    val partNumber = mainCustomerCollectionsProductModel.path
                    AnalyticsEvents.shareProduct(partNumber, "hidden tool button")
                    partContent
                }
        toolset.share(shareContent)
    }

    /**
     * Each call launches a part-number share and logs a long press plus a share event, chosen by
     * whether the path starts with "/". It always returns true.
     */
    override fun isEnabled(): Boolean {
        val shareContent: ShareContent =
                ShareContent().withPartNumber(mainCustomerCollectionsProductModel.path, mainCustomerCollectionsProductModel.productId, mainCustomerCollectionsProductModel.title, true, "products_card")
        toolset.share(shareContent)
        AnalyticsEvents.longPress("customer collections tile")
        if (mainCustomerCollectionsProductModel.path.startsWith("/"))
            AnalyticsEvents.shareMobilePage("customer collections tile", shareContent.shareUrl)
        else {
            val partNumber = mainCustomerCollectionsProductModel.path
            AnalyticsEvents.shareProduct(partNumber, "customer collections tile")
        }
        return true
    }

    /**
     * Records the card's dataset index, which the companion exposes through getPendingIndex, and
     * echoes it back.
     */
    override fun setPosition(integer: Int?): Int? {
        pendingIndex = integer
        return pendingIndex
    }

    /**
     * True when the model carries any attributes or filters. animateSwipeAway uses it to decide
     * whether the left button is animated.
     */
    override fun isSelectable(): Boolean {
        return !mainCustomerCollectionsProductModel.attributes.isEmpty() || !mainCustomerCollectionsProductModel.filters.isEmpty()
    }

    /**
     * For example, containingCount 2 with suppressUnsave false gives true. A null unsaveModel, a
     * count of 0, or suppression gives false.
     */
    override fun isExpandable(): Boolean {
        val hasCollectionRefs = unsaveModel != null && unsaveModel!!.containingCount > 0
        return hasCollectionRefs && !suppressUnsave
    }

    /**
     * Constant false, independent of selection or unsave state.
     */
    override fun isExpanded(): Boolean {
        return false
    }

    /**
     * Constant true for every card.
     */
    override fun hasItemsFlag(): Boolean {
        return true
    }

    /**
     * Static accessors that expose private state to code holding a presenter, without making the
     * fields public.
     */
    companion object {
        @JvmStatic
        fun getProductModel(presenter: CollectionCardPresenter): PreviousOrderItem = presenter.mainCustomerCollectionsProductModel

        @JvmStatic
        fun getHiddenLeftmostButton(presenter: CollectionCardPresenter): RippleStretchButton? = presenter.hiddenLeftmostButton

        /**
         * Returns null instead of throwing when bind has not yet built the tracker.
         */
        @JvmStatic
        fun getNotificationLauncher(presenter: CollectionCardPresenter): SaveCountTracker? =
            if (presenter::notificationLauncher.isInitialized) presenter.notificationLauncher else null

        @JvmStatic
        fun getCardBackground(presenter: CollectionCardPresenter): ConstraintLayout? = presenter.cardBackground

        @JvmStatic
        fun getCardForeground(presenter: CollectionCardPresenter): ConstraintLayout? = presenter.cardforeground

        @JvmStatic
        fun getCollectionController(presenter: CollectionCardPresenter): CollectionController? = presenter.collectionController

        @JvmStatic
        fun getResourceEntry(presenter: CollectionCardPresenter): ResourceEntry? = presenter.unsaveModel

        @JvmStatic
        fun getPendingIndex(presenter: CollectionCardPresenter): Int? = presenter.pendingIndex

        @JvmStatic
        fun getPageListener(presenter: CollectionCardPresenter): CollectionLoadListener? = presenter.pageListener

        /**
         * Public entry point to the private swipe-away animation.
         */
        @JvmStatic
        fun startSwipeAnimation(presenter: CollectionCardPresenter) {
            presenter.animateSwipeAway()
        }
    }
}
