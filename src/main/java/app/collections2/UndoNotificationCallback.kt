package app.collections2

import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * A tap on the saved/unsaved banner of a SaveCountTracker opens the Lists page.
 */
internal class UndoNotificationCallback(private val tracker: SaveCountTracker) : () -> Unit {
    override fun invoke() {
        (MainActivity.getCurrentActivity() as MainActivity).onListsPressed(null, CollectionsSource.dropdownNotification)
    }
}
