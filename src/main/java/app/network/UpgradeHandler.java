/*
 * Reads a JSON upgrade response and, when it requests an upgrade, broadcasts an "updateRequired"
 * intent carrying the message, URL and any optional flags. Warnings and errors produce no
 * broadcast.
 */
package app.network;

import android.content.Intent;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message msg) {
        try {
            // The message object must hold the JSON text as a String.
            JSONObject jsonObject = new JSONObject((String) msg.obj);
            // A missing or false UpgradeInd means no upgrade and no broadcast.
            if (jsonObject.has("UpgradeInd") && jsonObject.getBoolean("UpgradeInd")) {
                // UpgradeMsg is required. If it is missing, getString throws JSONException, which
                // is caught below, so nothing is broadcast.
                String updateMsg = jsonObject.getString("UpgradeMsg");
                String updateUrl = null;
                if (jsonObject.has("UpgradeUrl")) {
                    updateUrl = jsonObject.getString("UpgradeUrl");
                }
                // For example, {"UpgradeInd":true,"UpgradeMsg":"m"} produces updateMsg "m" and
                // updateUrl "" with no force, OS or title extras.
                if (updateUrl == null) {
                    updateUrl = "";
                }
                Intent upgradeIntent = new Intent("updateRequired");// update is need regardless of flags
                // Each optional field becomes an extra only when present, so receivers must supply
                // their own defaults for absent ones.
                if (jsonObject.has("ForceInd")) {
                    upgradeIntent.putExtra("updateForceInd",Boolean.valueOf(jsonObject.getBoolean("ForceInd")));
                }
                if (jsonObject.has("OSUpgradeInd")) {
                    upgradeIntent.putExtra("osUpdateInd", Boolean.valueOf(jsonObject.getBoolean("OSUpgradeInd")));
                }
                if (jsonObject.has("UpgradeMsgTitle")) {
                    upgradeIntent.putExtra("updateMsgTitle", jsonObject.getString("UpgradeMsgTitle"));
                }
                if (jsonObject.has("DaysUntilNag")) {
                    // A DaysUntilNag value that is not an integer makes getInt throw, which
                    // cancels the whole broadcast.
                    upgradeIntent.putExtra("daysUntilNag", jsonObject.getInt("DaysUntilNag"));
                }
                upgradeIntent.putExtra("updateMsg", updateMsg);
                upgradeIntent.putExtra("updateUrl", updateUrl);
                LocalBroadcastManager.getInstance(MainActivity.getContext()).sendBroadcast(upgradeIntent);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

    @Override
    public void onError(Message msg) {
    }
}
