/*
 * Parses a JSON string reply into countries, US states, Canadian states and two state
 * dictionaries. It stores them in shared collections on app.ui.AppUtils. Each collection is
 * cleared before being refilled, so a reply replaces the old contents.
 */
package app.settings.popover

import android.os.Message
import app.network.ResponseHandler
import org.json.JSONArray
import org.json.JSONObject

class StateDataHandler: ResponseHandler() {

    override fun onSuccess(msg: Message) {
        // Every key is read and cast before any collection is cleared. A missing key or wrong type
        // throws first and leaves the old contents intact.
        val json = JSONObject(msg.obj as String)
        val countries = json.get("Countries") as JSONArray
        val usStateJsonObject = json.get("USStateDictionary") as JSONObject
        val usStates = json.get("USStates") as JSONArray
        val canadianStateJsonObject = json.get("CanadianStateDictionary") as JSONObject
        val canadianStates = json.get("CanadianStates") as JSONArray

        app.ui.AppUtils.pendingItems.clear()
        for(i in 0 until usStates.length()){
            app.ui.AppUtils.pendingItems.add(usStates.optString(i))
        }

        app.ui.AppUtils.queue.clear()
        for(i in 0 until canadianStates.length()){
            app.ui.AppUtils.queue.add(canadianStates.optString(i))
        }

        app.ui.AppUtils.history.clear()
        for(i in 0 until countries.length()){
            app.ui.AppUtils.history.add(countries.optString(i))
        }

        app.ui.AppUtils.cache.clear()
        // The dictionaries fill maps by key, so a repeated key keeps only its last value.
        for(key in usStateJsonObject.keys()){
            app.ui.AppUtils.cache.put(key, usStateJsonObject.getString(key))
        }

        app.ui.AppUtils.imageCache.clear()
        for(key in canadianStateJsonObject.keys()){
            app.ui.AppUtils.imageCache.put(key, canadianStateJsonObject.getString(key))
        }
    }

    override fun onError(msg: Message) {

    }

    override fun onWarning(msg: Message) {
        // Warnings share the empty error path, so neither changes the stored data.
        onError(msg)
    }

}
