/*
 * Tells whether the device has a connected active network and lets callers announce the lack of
 * one to local listeners. The ConnectivityManager is looked up once and cached in a static field.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class NetworkUtil {

    private static ConnectivityManager connectivityManager;

    private static void notifyNoNetwork() {
        Intent intent = new Intent("no network connection");
        LocalBroadcastManager.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Gives the same answer as isNetworkConnected, but also sends the "no network connection"
     * local broadcast when the answer is false.
     */
    public static boolean checkNetwork() {
        if (!isNetworkConnected()) {
            notifyNoNetwork();
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected() {

        Context ctx = MainActivity.getContext();
        // Without a context no check is possible, so the network is assumed present and
        // checkNetwork sends no broadcast.
        if (ctx == null)
            return true;

        NetworkInfo networkInfo = null;
        if (connectivityManager == null) {
            // This runs on the first call only. "connectivity" is the name of the connectivity
            // system service.
            connectivityManager = (ConnectivityManager) MainActivity.getContext().getSystemService("connectivity");
        }
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Requires a fully connected network.
        return networkInfo != null && networkInfo.isConnected();
    }
}
