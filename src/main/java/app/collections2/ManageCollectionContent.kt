/*
 * Builds the popover that lists share, rename and delete actions for one collection, and sends
 * each row's tap to the matching action. The constructor inflates the layout, loads icons, builds
 * rows for the collection type, creates the PopoverViewController and only then starts observing
 * the collection name, so the title follows renames. The companion's static functions forward into
 * the private row actions and expose the model and callback. Deleting closes the popover and shows
 * an undo notification; the server delete runs only if that notification is dismissed without
 * undo. dismiss removes the name observer, so closing should go through it.
 */
package app.collections2

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvents
import app.client.GenericNotification
import app.network.ServerRequests
import collections.CollectionItem
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.catalog.model.CollectionType
import app.popover.PopoverContent
import app.popover.PopoverViewController

/**
 * Popover content with the share, rename and delete actions for a collection.
 */
internal class ManageCollectionContent : PopoverContent {
    override val scrollView: ScrollView
    /**
     * Starts as the current name, or "" when it is null, and is replaced by contractRow on every
     * name change; getTitle returns it.
     */
    var popoverTitle: String
    private val model: CollectionItem
    private val contentLayout: LinearLayout
    private val popover: PopoverViewController
    private val callback: CollectionsCallback
    /**
     * May be null; it is only used on the delete path, to report showStatus(false, "") before the
     * popover closes.
     */
    private val dismissCallback: PopoverStatusCallback?

    private val rows: MutableList<CollectionRow> = ArrayList<CollectionRow>()
    /**
     * Held in a field so that dismiss can remove this exact instance; a fresh lambda would not
     * match the registered observer.
     */
    private val nameObserver = Observer<String> { newName ->
        contractRow(this, newName)
    }
    /**
     * Always true; it is only passed on to the rename popover.
     */
    private val shareAvailable = true

    private val shareLabel: String = "Share"
    private val renameLabel: String = "Rename"
    private val deleteLabel: String = "Delete"

    private val shareIcon: Drawable
    private val editIcon: Drawable
    private val deleteIcon: Drawable

    /**
     * Order matters: contentLayout needs the inflated scrollView, buildRows needs the icons, and
     * observing starts last because the observer calls contractRow, which uses popover.
     */
    constructor(model: CollectionItem, callback: CollectionsCallback, dismissCallback: PopoverStatusCallback?, popoverName: String?) {
        this.model = model
        this.callback = callback
        this.dismissCallback = dismissCallback
        scrollView = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.shared_collection_popover_layout, null) as ScrollView
        popoverTitle = if (model.nameLiveData.value == null) "" else model.nameLiveData.value!!
        contentLayout = scrollView.findViewById(R.id.popover_content_layout)

        // Each cast throws if getDrawable returns null, so a missing drawable fails construction.
        shareIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.toolset_share_icon, null) as Drawable
        editIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.edit_icon, null) as Drawable
        // The add icon is loaded but no row uses it
        ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.plus_icon, null) as Drawable
        deleteIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.delete_trash_can, null) as Drawable
        buildRows()

        popover = PopoverViewController(this, true, true, "manage collection popover", popoverName)
        refreshAll()
    }

    /**
     * Builds an item with id -1L and type OrderedCollection, so buildRows adds only the share row.
     */
    constructor(
        callback: CollectionsCallback,
        dismissCallback: PopoverStatusCallback?,
        popoverName: String?
    ) : this(
        CollectionItem(-1L, "Ordered", -1, -1, CollectionType.OrderedCollection),
        callback, dismissCallback, popoverName
    )

    /**
     * The row index passed to CollectionRow follows the row's place in the list. Ordered
     * collections get one share row at index 0. Other types get a share row only when position +
     * count > 0, and the rename and delete rows shift after it. For example, position 0 and count
     * 0 give rename 0 and delete 1, while position 2 and count 3 give share 0, rename 1 and delete
     * 2.
     */
    private fun buildRows() {
        when (model.collectionType) {
            CollectionType.OrderedCollection -> {
                val shareSiblings = CollectionRow(
                    ExtensionHelpers.createViewModel(shareLabel),
                    shareIcon,
                    0,
                    ShareRowReference(this)
                )

                contentLayout.addView(shareSiblings)
                rows.add(shareSiblings)
            }

            else -> {
                var position = 0
                if (model.position + model.count > 0) {
                    val shareSiblings = CollectionRow(
                        ExtensionHelpers.createViewModel(shareLabel),
                        shareIcon,
                        0,
                        ShareRowHandler(this)
                    )

                    contentLayout.addView(shareSiblings)
                    rows.add(shareSiblings)
                    position = 1
                }

                val renameSiblings = CollectionRow(
                    ExtensionHelpers.createViewModel(renameLabel),
                    editIcon,
                    position,
                    RenameCollectionFunction(this)
                )

                contentLayout.addView(renameSiblings)
                rows.add(renameSiblings)

                val deleteSiblings = CollectionRow(
                    ExtensionHelpers.createViewModel(deleteLabel),
                    deleteIcon,
                    position + 1,
                    DeleteCollectionFunction(this)
                )

                contentLayout.addView(deleteSiblings)
                rows.add(deleteSiblings)
            }
        }
    }

    private fun refreshAll() {
        // The cast throws if the current activity is not a MainActivity.
        val activity = MainActivity.getCurrentActivity() as MainActivity
        // The activity is the lifecycle owner, so the title follows every rename while the
        // activity is started. The observer is removed when this popover is dismissed.
        model.nameLiveData.observe(activity, nameObserver)
    }

    override fun onLayoutChanged() {
        for (row in rows) {
            row.refresh()
        }
    }

    private fun shareRow(row: CollectionRow) {
        // The name passed on is the string form of the LiveData's current value, read at tap time.
        shareCollection(model.nameLiveData.value.toString())
    }

    private fun shareCollection(collectionName: String) {
        // The share request is posted to the UI thread, and the current name goes to the listener.
        MainActivity.getCurrentActivity().runOnUiThread {
            ServerRequests.shareCollectionList(
                model.collectionId,
                model.collectionType.toString(),
                RenameCollectionListener(collectionName)
            )
        }
    }

    private fun openRenamePopover(row: CollectionRow) {
        // The new rename content gets this popover's controller and this instance; the constructed
        // object is not kept here.
        RenameCollectionContent2(model, popover, this, shareAvailable)
    }

    private fun deleteCollection(row: CollectionRow) {
        MainActivity.getCurrentActivity().runOnUiThread {
            showDeleteNotification(this@ManageCollectionContent)
        }
    }

    override fun getTitle(): String = popoverTitle

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        // The observer is removed before closing, so later renames no longer touch this popover's
        // title.
        model.nameLiveData.removeObserver(nameObserver)
        popover.dismiss(animated, dismissLocation)
    }

    companion object {
        /**
         * Runs for each name value the observer receives, including the current one delivered when
         * observation starts, so popover must already be assigned.
         */
        private fun contractRow(
            content: ManageCollectionContent,
            newName: String
        ) {
            content.popoverTitle = newName
            content.popover.refreshTitle()
        }

        @JvmStatic
        fun onRowDelete(
            content: ManageCollectionContent,
            row: CollectionRow
        ) {
            content.deleteCollection(row)
        }

        @JvmStatic
        fun getCallback(content: ManageCollectionContent): CollectionsCallback {
            return content.callback
        }

        @JvmStatic
        fun getModel(content: ManageCollectionContent): CollectionItem {
            return content.model
        }

        @JvmStatic
        fun onRowRename(
            content: ManageCollectionContent,
            row: CollectionRow
        ) {
            content.openRenamePopover(row)
        }

        @JvmStatic
        fun onRowShare(
            content: ManageCollectionContent,
            row: CollectionRow
        ) {
            content.shareRow(row)
        }

        private fun showDeleteNotification(content: ManageCollectionContent) {
            // undoClicked is captured by both lambdas below; the click listener sets it and the
            // dismiss action reads it.
            val activity = MainActivity.getCurrentActivity() as MainActivity
            var undoClicked = false
            val notification = GenericNotification(
                SpannableString("Collection " + content.model.nameLiveData.value + " deleted"),
                activity,
                false,
                SpannableString("Undo")
            )
            // Each resource string is parsed into a number; a non-numeric value throws
            // NumberFormatException.
            var value = activity.getString(R.string.order_notification_font_size)
            notification.setTextSize(value.toFloat())
            value = activity.getString(R.string.order_notification_delay)
            notification.setStartOffset(value.toLong())
            value = activity.getString(R.string.order_notification_padding_left_phone)
            notification.setPaddingPx(value.toInt())
            notification.setClickListener {
                undoClicked = true
            }

            // The collection is only deleted if the user did not press undo
            notification.setDismissAction {
                if (!undoClicked) {
                    ServerRequests.deleteCollectionList(
                        content.model.collectionId,
                        UndoDeleteListener(content)
                    )

                    // Analytics are recorded only when the delete request is actually sent.
                    AnalyticsEvents.deleteCollection(
                        content.model.nameLiveData.value.toString(),
                        "manage collection popover"
                    )
                }
            }

            val statusCallback = content.dismissCallback
            statusCallback?.showStatus(false, "")

            // The popover is closed, and its observer removed, before the notification appears.
            content.dismiss(false, "")
            notification.show()
        }
    }
}
