/*
 * Waits in the background until the device reports a connected active network, then announces the
 * recovery through a local broadcast. The AsyncTask runs the polling loop off the main thread and
 * delivers its result to onConnectionRestored on the main thread.
 */
package app.network;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class NetworkReconnectTask extends AsyncTask<ConnectivityManager, Void, Boolean> {

    private ConnectivityManager connectivityManager;

    @Override
    protected Boolean doInBackground(ConnectivityManager... params) {
        return waitForConnection(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onConnectionRestored(result);
    }

    /**
     * Expects the ConnectivityManager as the first argument and polls it every 500 ms. An
     * interrupted sleep is ignored, so the loop ends only once the network is connected or
     * cancel() is called.
     */
    protected Boolean waitForConnection(ConnectivityManager... params) {
        connectivityManager = params[0];
        boolean connected = false;
        while (!connected && !isCancelled()) {
            try {
                Thread.sleep(500L);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
            } catch (InterruptedException ignored) {
            }
        }
        return Boolean.valueOf(connected);
    }

    protected void onConnectionRestored(Boolean result) {
        // The broadcast is sent only on true. A cancelled task does not reach onPostExecute, so
        // nothing is sent then.
        if (result) {
            Intent intent = new Intent("network connection reestablished");
            LocalBroadcastManager.getInstance(MainActivity.getContext()).sendBroadcast(intent);
        }
    }
}
