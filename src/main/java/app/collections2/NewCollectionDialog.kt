package app.collections2

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import app.popover.PopoverContent
import app.popover.PopoverViewController
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * The popover shown over a list someone shared: save a copy of it under a new name among the
 * user's own lists, or keep viewing it as it is.
 */
class NewCollectionDialog(
    private val shareId: String,
    private val collectionName: String,
    source: String?
) : PopoverContent {

    override val scrollView: ScrollView = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.shared_collection_popover_layout, null) as ScrollView
    private val contentLayout: LinearLayout = scrollView.findViewById(R.id.popover_content_layout)
    private val rows = ArrayList<CollectionRow>()
    private val popover: PopoverViewController

    init {
        val saveIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.toolset_bookmark_unshaded, null) as Drawable
        val viewIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.next_icon, null) as Drawable
        addRow(CollectionRow(ExtensionHelpers.createViewModel("Save a copy to my Lists"), saveIcon, 0, SaveLocalCopyReference(this)))
        addRow(CollectionRow(ExtensionHelpers.createViewModel("View only"), viewIcon, 1, ViewOnlyReference(this)))
        popover = PopoverViewController(this, true, true, "manage shared collection popover", source)
    }

    private fun addRow(row: CollectionRow) {
        contentLayout.addView(row)
        rows.add(row)
    }

    override fun getTitle(): String = collectionName

    override fun onBackPressed() {
        popover.dismiss(false, "")
    }

    override fun onLayoutChanged() {
        for (row in rows) {
            row.refresh()
        }
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        popover.dismiss(animated, dismissLocation)
    }

    companion object {
        /** Opens the naming form in this popover; saving it copies the shared list. */
        @JvmStatic
        fun onSaveLocalCopy(dialog: NewCollectionDialog, row: CollectionRow) {
            RenameCollectionContent(dialog.shareId, dialog.collectionName, dialog.popover, dialog, false)
        }

        @JvmStatic
        fun onViewOnly(dialog: NewCollectionDialog, row: CollectionRow) {
            dialog.dismiss(true, "view only")
        }
    }
}
