/*
 * AsyncTask that sleeps the notification's startOffset milliseconds on a background thread, then
 * starts the slide-in from onPostExecute on the UI thread.
 */
package app.client;

import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.concurrent.TimeUnit;

class NotifDelayTask extends AsyncTask {
    final GenericNotification notif;
    final ViewGroup group;
    final Animation animation;

    NotifDelayTask(GenericNotification notif, ViewGroup group, Animation animation) {
        this.notif = notif;
        this.group = group;
        this.animation = animation;
    }

    protected Void runDelay(Void... voids) {
        try {
            // A startOffset of 0 or less returns at once, because TimeUnit.sleep does not wait for
            // values at or below zero.
            TimeUnit.MILLISECONDS.sleep(this.notif.startOffset);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through, so the slide-in still starts, only
            // earlier.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    protected void onDelayDone(Void result) {
        this.group.startAnimation(animation);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
    return runDelay((Void[]) objects);
}

    @Override
    protected void onPostExecute(Object result) {
       onDelayDone((Void) result);
}
}
