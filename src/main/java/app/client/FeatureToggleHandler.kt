package app.client

import android.os.Message
import app.network.ResponseHandler
import app.notifications.NotificationStringsHolder
import org.json.JSONException
import org.json.JSONObject

object FeatureToggleHandler : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        try {
            val data = msg.obj as String
            val json = JSONObject(data)
            // Each key is applied only when present, so an omitted key keeps the value already
            // held in FeatureToggles or NotificationStringsHolder.
            if (json.has("FeatureToggleDictionary")) {
                val dic = json.getJSONObject("FeatureToggleDictionary")
                if (dic.has("MobileDocumentsPrefetching")) { FeatureToggles.pending = dic.getBoolean("MobileDocumentsPrefetching") }
                if (dic.has("MobileFeature3")) { FeatureToggles.searchEnabled = dic.getBoolean("MobileFeature3") }
                if (dic.has("MobileFeature5")) { FeatureToggles.cacheEnabled = dic.getBoolean("MobileFeature5") }
                if (dic.has("MobileEndToEndSearchTimerMillis")) { FeatureToggles.debounceMs = dic.getInt("MobileEndToEndSearchTimerMillis") }
                if (dic.has("MobilePushNotificationEnrollmentText")) { NotificationStringsHolder.description = dic.getString("MobilePushNotificationEnrollmentText") }
                // searchTerm is encoded from the dictionary just stored, so the two always change
                // together.
                if (dic.has(FeatureToggles.contentTogglesKey)) { FeatureToggles.contentToggles = dic.getJSONObject(FeatureToggles.contentTogglesKey); FeatureToggles.searchTerm = FeatureToggles.encodeParams(FeatureToggles.contentToggles) }
                if (dic.has(FeatureToggles.searchOverridesKey)) { FeatureToggles.searchOverrides = dic.getJSONObject(FeatureToggles.searchOverridesKey); FeatureToggles.lastQuery = FeatureToggles.encodeParams(FeatureToggles.searchOverrides) }
                if (dic.has("BlockCADIfNotLoggedInEnabled")) { FeatureToggles.debugMode = dic.getBoolean("BlockCADIfNotLoggedInEnabled") }
                if (dic.has("Client_DefendingMCM3")) { FeatureToggles.overridesEnabled = dic.getBoolean("Client_DefendingMCM3") }
                if (dic.has("UseTermsForSearchPreviews")) { FeatureToggles.trackingEnabled = dic.getBoolean("UseTermsForSearchPreviews") }
            }
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Warnings are handled like errors, which leave every toggle unchanged.
     */
    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {}
}
