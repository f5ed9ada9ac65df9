/*
 * Tracks, per collection, a signed count of saves and unsaves for one item and shows one dropdown
 * notification with an undo callback that sums them up. recordSave and recordUnsave change the
 * count and remember the latest name per collection. notifyIfChanged shows the notification when
 * either total is positive. The text is customLabel when one is given; otherwise it is built from
 * the totals, which come from supplier objects given this tracker.
 */
package app.collections2

import android.text.SpannableString
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class SaveCountTracker internal constructor(resourceName: String, imageJsonText: String, customLabel: String? = null) : UndoNotificationSource {
    private val itemName: String
    private val imageJson: String
    private val customLabel: String?

    private val countsByCollection: MutableMap<Long, Int> = LinkedHashMap()
    private val collectionNames: MutableMap<Long, String> = LinkedHashMap()

    init {
        this.itemName = resourceName
        this.imageJson = imageJsonText
        this.customLabel = customLabel
    }

    /**
     * A missing count starts at 0, so a first save stores 1. A save followed by an unsave leaves 0
     * in the map rather than removing the entry.
     */
    public fun recordSave(lastCollectionName: String, collectionId: Long) {
        val counts = this.countsByCollection
        val count = this.countsByCollection.get(collectionId)
        counts.put(
            collectionId, (if (count == null)
                0
            else
                count) + 1
        )
        this.collectionNames.put(collectionId, lastCollectionName)
    }

    public fun recordUnsave(lastCollectionName: String, collectionId: Long) {
        val counts = this.countsByCollection
        val count = this.countsByCollection.get(collectionId)
        counts.put(
            collectionId, (if (count == null)
                0
            else
                count) - 1
        )
        this.collectionNames.put(collectionId, lastCollectionName)
    }

    /**
     * A new Lazy is made on each call, so every .value in buildMessage is computed again.
     */
    private fun getSaveCount(): Lazy<Int> {
        return lazy(PositiveTotalSupplier(this))
    }

    private fun getUnsaveCount(): Lazy<Int> {
        return lazy(NegativeTotalSupplier(this))
    }

    /**
     * Picks the first collection whose net count is exactly +1 for Save or -1 for Unsave. For
     * example, {5: 1, 7: 2} gives collection 5 for Save. With no match the id is -1L, which
     * returns "" unless a name was recorded under -1.
     */
    private fun lastCollectionNameFor(action: SaveAction): String {
        val delta = when (action) {
            SaveAction.Save -> 1
            SaveAction.Unsave -> -1
        }

        val matching: MutableMap<Long, Int> = LinkedHashMap()
        for (entry in this.countsByCollection.entries) {
            if (entry.value == delta) {
                matching.put(entry.key, entry.value)
            }
        }
        val keys: Collection<Long> = matching.keys

        val collectionId: Long = if (keys.size > 0) (keys.first() as Number).toLong() else -1L
        return if (this.collectionNames.containsKey(collectionId)) this.collectionNames.get(collectionId)!! else ""
    }

    private fun buildMessage(): String {
        // When the totals are equal, the unsave wording is used.
        if (this.getSaveCount().value > this.getUnsaveCount().value) {
            return if (this.getSaveCount().value == 1) {
                this.itemName + " saved to " + this.lastCollectionNameFor(SaveAction.Save)
            } else this.itemName + " saved to " + this.getSaveCount().value + " Lists"
        } else return if (this.getUnsaveCount().value == 1) {
            this.itemName + " unsaved from " + this.lastCollectionNameFor(SaveAction.Unsave)
        } else this.itemName + " unsaved from " + this.getUnsaveCount().value + " Lists"
    }

    private fun showUndoNotification() {
        val callback = UndoNotificationCallback(this)
        val activity = MainActivity.getCurrentActivity() as MainActivity

        DropdownNotifier.INSTANCE.showDropdownNotification(
            SpannableString(
                if (this.customLabel != null)
                    this.customLabel
                else
                    this.buildMessage()
            ),
            activity,
            this.imageJson,
            callback
        )
    }

    fun notifyIfChanged() {
        // Nothing is shown when neither total is above zero.
        if (this.getUnsaveCount().value > 0 || this.getSaveCount().value > 0) {
            this.showUndoNotification()
        }
    }

    companion object {
        @JvmStatic
        fun getCountsByCollection(tracker: SaveCountTracker): MutableMap<Long, Int> {
            return tracker.countsByCollection
        }
    }
}
