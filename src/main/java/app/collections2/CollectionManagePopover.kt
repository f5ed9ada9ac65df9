/*
 * Builds a popover that lists the saved collections from a CollectionSaveState, optionally
 * narrowed to a set of ids, followed by an optional "Ordered" row and a "Create a new list" row.
 * The layout is inflated and its views are looked up on the calling thread. The rest of the setup
 * is posted to the UI thread: the cancel button is wired, the rows are added, and the
 * PopoverViewController is created last. Rows call back into this popover through action objects
 * built with it. The create path opens a CreateCollectionPopover with its own controller, and
 * back, dismiss and status callbacks all end in popoverViewController.
 */
package app.collections2

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import collections.CollectionSaveState
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.ui.AppUtils
import androidx.core.content.res.ResourcesCompat
import app.popover.PopoverContent
import app.popover.PopoverViewController

/**
 * idsInScope limits which collections get a row, and an empty set means no limit; multiSelect adds
 * the extra Ordered row before the create row.
 */
class CollectionManagePopover(val model: CollectionSaveState,
                              private val idsInScope: HashSet<Long>,
                              val callback: CollectionsCallback,
                              private val multiSelect: Boolean,
                              source: String): PopoverContent,
        PopoverStatusCallback {

    companion object {
        /**
         * This runs on the UI thread after construction, so popoverViewController stays
         * uninitialized until the runnable finishes, and any earlier access throws
         * UninitializedPropertyAccessException. The controller is created only after every row is
         * in place, with dismissible as its second argument.
         */
        private fun CollectionManagePopover.setupOnUiThread(source: String) {
            val backgroundDrawable = ContextCompat.getDrawable(MainActivity.getCurrentActivity(), R.drawable.ripple_no_border)
            cancelButton.setButtonBackground(backgroundDrawable)
            cancelButton.setClickRunnable { onCancelClicked() }
            updateLayoutParams()
            populateCollections()
            popoverViewController = PopoverViewController(this, dismissible, true,
                    "select collection to manage popover", source)
        }

        private fun CollectionManagePopover.onCancelClicked() {
            dismiss(true, "cancel button")
        }

        @JvmStatic
        fun CollectionManagePopover.launchCreateNewCollectionPopover(view: CollectionRow) {
            selectCollection(view)
        }
    }

    lateinit var popoverViewController: PopoverViewController
    /**
     * previousController and previousResult are read only by onBackPressed; while either is null,
     * back dismisses the popover instead of restoring earlier content.
     */
    private var previousController: PopoverContent? = null
    private var previousResult: Boolean? = null
    override val scrollView: ScrollView = (MainActivity.getCurrentActivity() as MainActivity).layoutInflater.inflate(R.layout.collections_add_to_collection_popover, null) as ScrollView
    private val title = "Manage Lists"
    private val itemViews = ArrayList<CollectionRow>()
    private val dismissible = true

    val cancelButton = scrollView.findViewById<RippleButton>(R.id.available_collections_cancel_button)
    private val collectionsContainer = scrollView.findViewById<LinearLayout>(R.id.available_collections)
    private val bookmarkIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.toolset_bookmark_unshaded, null) as Drawable
    private val plusIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.plus_icon, null) as Drawable

    init {
        MainActivity.getCurrentActivity().runOnUiThread { setupOnUiThread(source) }
    }

    private fun updateLayoutParams() {
        collectionsContainer.layoutParams = LinearLayout.LayoutParams(AppUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun populateCollections() {
        val action = ManageCollectionRowAction(this)
        model.sortCollections()
        // index counts only the rows actually added, so positions stay contiguous. For example,
        // with collections 3, 5 and 7 and a scope of {5}, collection 5 gets index 0, the Ordered
        // row (with multiSelect) gets 1 and the create row gets 2.
        var index = 0
        model.collections.forEach {
            val newRow = CollectionRow(it.nameLiveData, it.collectionId, bookmarkIcon, index, action)
            // An empty scope shows every collection.
            if (idsInScope.size > 0) {
                if (idsInScope.contains(it.collectionId)) {
                    collectionsContainer.addView(newRow)
                    itemViews += newRow
                    ++index
                }
            } else {
                collectionsContainer.addView(newRow)
                itemViews += newRow
                ++index
            }
        }
        // The Ordered row carries id -1L and uses OpenManagePopoverAction rather than the
        // per-collection ManageCollectionRowAction.
        if (multiSelect) {
            val orderedRow = CollectionRow(ExtensionHelpers.createViewModel("Ordered"), -1L,
                    bookmarkIcon, index, OpenManagePopoverAction(this))
            collectionsContainer.addView(orderedRow)
            itemViews += orderedRow
            ++index
        }
        val createListName = MutableLiveData<String>()
        createListName.setValue("Create a new list")
        // The create row is not added to itemViews, so onLayoutChanged does not refresh it.
        val newCollectionRow = CollectionRow(createListName, plusIcon, index, CreatePopoverRowReference(this))
        collectionsContainer.addView(newCollectionRow)
    }

    private fun selectCollection(view: CollectionRow) {
        scheduleCollectionDetailShow(view)
    }

    private fun scheduleCollectionDetailShow(view: CollectionRow) {
        // The handler pairs the shared InvokeActionFunction instance with a DismissPopoverAction
        // for this popover. Passing true makes CreateCollectionPopover build its own
        // PopoverViewController instead of reusing this one.
        val creationHandler = CreateCollectionCallbackHandler(InvokeActionFunction.instance, DismissPopoverAction(this))
        CreateCollectionPopover(creationHandler, true, "select collection to manage popover")
        ExtensionHelpers.applyDoneText(cancelButton)
    }


    /**
     * When both previous fields are set, back shows the earlier content again. If either is null,
     * the let chain yields null and the elvis branch dismisses with an empty location.
     */
    override fun onBackPressed() {
        previousController?.let { previousController ->
            previousResult?.let {
                popoverViewController.showContent(previousController, it)
            }
        } ?: popoverViewController.dismiss(false, "")
    }

    override fun getTitle(): String {
        return title
    }

    /**
     * This recomputes the container width from the current screen width, then has every listed
     * collection row refresh itself.
     */
    override fun onLayoutChanged() {
        updateLayoutParams()
        itemViews.forEach { it.refresh() }
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        popoverViewController.dismiss(animated, dismissLocation)
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    /**
     * This is the PopoverStatusCallback hook: any reported status closes this popover the same way
     * a dismiss call does.
     */
    override fun showStatus(animated: Boolean, dismissLocation: String) {
        dismiss(animated, dismissLocation)
    }
}
