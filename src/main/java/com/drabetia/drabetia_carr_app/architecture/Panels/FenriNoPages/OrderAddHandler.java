/*
 * Receives the reply to the request that adds one item to the order. On success it bumps Tally,
 * broadcasts itemAddedAction with the item name and, when a model is present, the image URL, hides
 * the panel's progress and shows the button's success state with OrderConfirmRunnable as its end
 * step. Errors and warnings both give the button ButtonResetRunnable as its collapse step, expand
 * it, and show a short toast.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import broadcast.BroadcastSender;
import app.client.Tally;
import app.dynamicpanel.ImageInfo;
import app.network.ResponseHandler;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.concurrent.Callable;

class OrderAddHandler extends ResponseHandler {
    
    final FenriNoFragment panel;
    final String itemName;
    final ImageInfo model;
    final RippleStretchButton button;
    final Callable callable;

    OrderAddHandler(FenriNoFragment panel, ImageInfo model, String itemName, RippleStretchButton button, Callable callable) {
        this.panel = panel;
        this.model = model;
        this.itemName = itemName;
        this.button = button;
        this.callable = callable;
    }

    @Override
    public void onSuccess(Message message) {
        Tally.increment();
        Intent myIntent = new Intent("itemAddedAction");
        ImageInfo imageInfo = this.model;
        // Without a model the broadcast carries only itemAddedMsg, with no itemImg extra.
        if (imageInfo != null) {
            myIntent.putExtra("itemImg", imageInfo.getImageUrl().toString());
        }
        myIntent.putExtra("itemAddedMsg", itemName);
        BroadcastSender.getInstance(MainActivity.getAppContext().getApplicationContext()).sendBroadcast(myIntent);
        panel.hideProgress();
        button.showSuccess();
        button.setEndRunnable(new OrderConfirmRunnable(this));
    }

    @Override
    public void onError(Message message) {
        button.setCollapseRunnable(new ButtonResetRunnable(this));
        button.expandButton();
        Toast.makeText(MainActivity.getAppContext(), "There was a problem adding to your order", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWarning(Message message) {
        onError(message);
    }
}
