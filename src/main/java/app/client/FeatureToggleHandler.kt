/*
 * Applies a server response's feature-toggle dictionary to client settings: onSuccess parses the
 * message payload as a JSON string, copies each recognised flag, number or text into ContentConfig
 * or NotificationStringsHolder, and rebuilds two encoded query strings from nested objects.
 * Warnings are routed to onError, which does nothing.
 */
package app.client

import android.os.Message
import app.network.ResponseHandler
import app.notifications.NotificationStringsHolder
import org.json.JSONException
import org.json.JSONObject

object FeatureToggleHandler : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        // A JSONException from malformed text or a key holding the wrong type ends the update at
        // that key: setters already called keep their new values, later keys are skipped, and
        // nothing is reported.
        try {
            val data = msg.obj as String
            val json = JSONObject(data)
            // Each key is applied only when present, so an omitted key keeps the value already
            // held in ContentConfig or NotificationStringsHolder.
            if (json.has("FeatureToggleDictionary")) {
                val dic = json.getJSONObject("FeatureToggleDictionary")
                if (dic.has("MobileDocumentsPrefetching")) { ContentConfig.setPending(dic.getBoolean("MobileDocumentsPrefetching")) }
                if (dic.has("MobileFeature3")) { ContentConfig.setSearchEnabled(dic.getBoolean("MobileFeature3")) }
                if (dic.has("MobileFeature5")) { ContentConfig.setCacheEnabled(dic.getBoolean("MobileFeature5")) }
                if (dic.has("MobileEndToEndSearchTimerMillis")) { ContentConfig.setDebounceMs(dic.getInt("MobileEndToEndSearchTimerMillis").toLong()) }
                if (dic.has("MobilePushNotificationEnrollmentText")) { NotificationStringsHolder.setDescription(dic.getString("MobilePushNotificationEnrollmentText")) }
                // The object is stored first so the getContentToggles call after it reads the new
                // value; that object is then encoded with ContentConfig.helper and kept as the
                // search term. The next line does the same for search overrides and the last
                // query.
                if (dic.has(ContentConfig.getContentTogglesKey())) { ContentConfig.setContentToggles(dic.getJSONObject(ContentConfig.getContentTogglesKey())); ContentConfig.setSearchTerm(QueryStringBuilder.encodeParams(ContentConfig.helper, ContentConfig.getContentToggles())) }
                if (dic.has(ContentConfig.getSearchOverridesKey())) { ContentConfig.setSearchOverrides(dic.getJSONObject(ContentConfig.getSearchOverridesKey())); ContentConfig.setLastQuery(QueryStringBuilder.encodeParams(ContentConfig.helper, ContentConfig.getSearchOverrides())) }
                if (dic.has("BlockCADIfNotLoggedInEnabled")) { ContentConfig.setDebugMode(dic.getBoolean("BlockCADIfNotLoggedInEnabled")) }
                if (dic.has("Client_DefendingMCM3")) { ContentConfig.setOverridesEnabled(dic.getBoolean("Client_DefendingMCM3")) }
                if (dic.has("UseTermsForSearchPreviews")) { ContentConfig.setTrackingEnabled(dic.getBoolean("UseTermsForSearchPreviews")) }
            }
        } catch (ignored: JSONException) {
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {}
}
