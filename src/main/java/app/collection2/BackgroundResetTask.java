package app.collection2;

import android.app.Activity;
import android.view.ViewGroup;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

/**
 * Responsible for resetting a tile's background.
 */
public final class BackgroundResetTask extends TimerTask {
    final PlacedOrderTile owner;

    /**
     * Clears the tile's highlight and restores its card background.
     *
     * @param tile  the tile to reset
     */
    private static final void resetCardBackground(PlacedOrderTile tile) {
        // The highlight flag is cleared even when the root layout is missing.
        tile.setHighlighted(false);
        ViewGroup rootLayout = PlacedOrderTile.getRootLayout(tile);
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(R.drawable.collection_card_background_view);
        }

    }

    /**
     * Resets the parent {@link PlacedOrderTile}'s background and highlight state on the UI thread.
     */
    @Override
    public void run() {
        Activity activity = MainActivity.getCurrentActivity();
        // The task is posted on the tile's view, so this runs on the UI thread and runOnUiThread
        // makes the view change at once.
        activity.runOnUiThread(() -> resetCardBackground(owner));
    }

    /**
     * Instantiates a new BackgroundResetTask.
     *
     * @param owner  the tile to reset
     */
    BackgroundResetTask(PlacedOrderTile owner) {
        super();
        this.owner = owner;
    }
}
