/*
 * Handles the reply to an add-to-collection request for one card. On success it adds the quantity
 * to Tally, broadcasts an "itemAddedAction" intent within the app, logs an analytics event, shows
 * the button's success state and sets a ShowDialogRunnable to run when that animation ends. On
 * error or warning it re-expands the button and shows a retry toast.
 */
package app.collections3;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.AnalyticsEvents;
import app.client.Tally;
import app.dynamicpanel.ImageInfo;
import app.network.ResponseHandler;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.collections.CollectionsKt;

public final class AddToCollectionHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message msg) {

        Tally.add(quantity);
        Intent intent = new Intent("itemAddedAction");
        // itemImg is added only when CollectionsKt.any passes for the image list; otherwise receivers get no
        // image extra.
        if (CollectionsKt.any(CollectionCardPresenter.getProductModel(owner).getSpecIds())) {
            intent.putExtra("itemImg", ((ImageInfo) CollectionsKt.firstOrNull(CollectionCardPresenter.getProductModel(owner).getSpecIds())).getImageUrl().toString());
        }

        intent.putExtra("itemAddedMsg", String.valueOf(this.quantity));
        // LocalBroadcastManager delivers only to receivers registered in this app; the context is
        // the current activity's application context.
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
        String eventCategory = "customer collections tile";
        String eventAction = CollectionCardPresenter.getProductModel(owner).getProductId();
        String eventLabel = String.valueOf(quantity);
        String eventValue = String.valueOf(AppUtils.lastEventTime);

        // The category is fixed, the action is the product id, the label is the quantity and the
        // value is AppUtils.lastEventTime; the remaining string slots are passed null.
        AnalyticsEvents.trackEvent(eventCategory, eventAction, eventLabel, eventValue, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 2032, (Object) null);
        RippleStretchButton button = owner.getStretchButton();
        if (button != null)
            button.showSuccess();

        // The button is fetched again before each use, so a null at either point only skips that
        // step.
        button = owner.getStretchButton();
        if (button != null)
            button.setEndRunnable((Runnable) (new ShowDialogRunnable(owner)));

    }

    @Override
    public void onError(Message msg) {

        RippleStretchButton button = owner.getStretchButton();
        if (button != null)
            button.expandButton();

        Toast.makeText(MainActivity.getAppContext(), "Unable to add to order. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWarning(Message msg) {
        // Warnings get the same handling as errors: the button re-expands and the toast shows.
        this.onError(msg);
    }

    final int quantity;
    final CollectionCardPresenter owner;

    AddToCollectionHandler(int quantity, CollectionCardPresenter owner) {
        super();
        this.quantity = quantity;
        this.owner = owner;
    }
}
