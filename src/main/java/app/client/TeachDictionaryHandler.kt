/*
 * Handles a server response carrying a TeachDictionary object by passing it, with
 * PreferenceStore's stored teach tips, to TeachTipStore.checkAll. Any exception while parsing or
 * checking is swallowed, and warnings and errors are ignored.
 */
package app.client

import android.os.Message
import app.network.ResponseHandler
import org.json.JSONObject

class TeachDictionaryHandler internal constructor() : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        try {
            val data = msg.obj as String
            val json = JSONObject(data)
            if (json.has("TeachDictionary")) {
                val dic = json.getJSONObject("TeachDictionary")
                TeachTipStore.checkAll(PreferenceStore.teachTips, dic)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {}
}
