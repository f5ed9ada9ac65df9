/*
 * Parses the server's country and state reply into shared AppUtils collections: the US state,
 * Canadian state and country arrays fill pendingItems, queue and history, and the two state
 * dictionaries fill cache and imageCache. Errors and warnings leave all five collections as they
 * were.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex

import android.os.Message
import app.network.ResponseHandler
import org.json.JSONArray
import org.json.JSONObject
import app.ui.AppUtils

// Fills the country and state lists from the server response.
class StateListHandler : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        // A non-String obj or any missing key throws here, before anything is cleared.
        val response = msg.obj as String
        val json = JSONObject(response)
        val countries = json.get("Countries") as JSONArray
        val usStateJsonObject = json.get("USStateDictionary") as JSONObject
        val usStates = json.get("USStates") as JSONArray
        val canadianStateJsonObject = json.get("CanadianStateDictionary") as JSONObject
        val canadianStates = json.get("CanadianStates") as JSONArray
        // Each collection is cleared before filling, so a new reply replaces the old contents
        // rather than appending to them.
        AppUtils.pendingItems.clear()
        for (i in 0 until usStates.length()) {
            AppUtils.pendingItems.add(usStates.optString(i))
        }
        AppUtils.queue.clear()
        for (i in 0 until canadianStates.length()) {
            AppUtils.queue.add(canadianStates.optString(i))
        }
        AppUtils.history.clear()
        for (i in 0 until countries.length()) {
            AppUtils.history.add(countries.optString(i))
        }
        AppUtils.cache.clear()
        val usStateKeys = usStateJsonObject.keys()
        while (usStateKeys.hasNext()) {
            val key = usStateKeys.next()
            AppUtils.cache.put(key, usStateJsonObject.getString(key))
        }
        AppUtils.imageCache.clear()
        val canadianStateKeys = canadianStateJsonObject.keys()
        while (canadianStateKeys.hasNext()) {
            val key = canadianStateKeys.next()
            AppUtils.imageCache.put(key, canadianStateJsonObject.getString(key))
        }
    }

    /**
     * Does nothing, so a failed request keeps the lists from the last successful reply.
     */
    override fun onError(msg: Message) {

    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
