/*
 * Depending on whether the owning card still has a pending index, either starts its swipe
 * animation and calls notifyIfChanged on its notification launcher, or shows a "Saved page
 * deleted" toast asking for a refresh.
 */
package app.collections3;

import android.widget.Toast;

import app.collections2.SaveCountTracker;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class SavedPageDeletedRunnable implements Runnable {
    final CollectionCardPresenter owner;

    SavedPageDeletedRunnable(CollectionCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null pending index leads to the toast branch.
        if (CollectionCardPresenter.getPendingIndex(owner) != null) {
            CollectionCardPresenter.startSwipeAnimation(owner);
            SaveCountTracker launcher = CollectionCardPresenter.getNotificationLauncher(owner);
            // A null launcher means the lateinit property was never set and throws
            // UninitializedPropertyAccessException, so throw null is not reached.
            if (launcher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationLauncher");
                throw null;
            }

            launcher.notifyIfChanged();
        } else {
            Toast.makeText(MainActivity.getAppContext(), "Saved page deleted. Please refresh page.", Toast.LENGTH_SHORT).show();
        }

    }
}
