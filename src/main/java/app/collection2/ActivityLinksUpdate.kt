/*
 * Handles a page update: it refreshes the page links from the payload when the key is present,
 * sends the given intent by local broadcast, then resets the row's button and collection state.
 */
package app.collection2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import org.json.JSONArray
import org.json.JSONObject

internal class ActivityLinksUpdate(payload: JSONObject, page: SavedOrderRow, intent: Intent) : Runnable {

    private val payload: JSONObject
    private val page: SavedOrderRow
    private val intent: Intent

    init {
        this.payload = payload
        this.page = page
        this.intent = intent
    }

    override fun run() {
        if(payload.has("activityLinks")) {
            var response = payload.optJSONArray("activityLinks")
            // A key holding null or a non-array value becomes an empty list, so parsePageLinks
            // still runs with the panel controller.
            if(response == null) response = JSONArray()
            val mainActivity = MainActivity.getCurrentActivity() as MainActivity
            mainActivity.parsePageLinks(response, page.getPanelController())
        }

        // The broadcast goes out whether or not the payload had links.
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().applicationContext).sendBroadcast(intent)

        page.resetButtonStateFor()
        page.getCollectionController().resetState()
    }
}
