/*
 * Stores the labels from a SuggestionResult reply in the static AppUtils.slotLabels. Replies of
 * any other type, warnings and errors leave the labels unchanged, and the activity argument is not
 * kept.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import search.SuggestionResult;
import app.ui.AppUtils;

class SlotLabelsHandler extends app.network.ResponseHandler {
    SlotLabelsHandler(MainActivity activity) {}
    @Override
    public void onSuccess(Message msg) { if((msg.obj instanceof SuggestionResult)) { AppUtils.slotLabels = ((SuggestionResult) msg.obj).labels; } }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) {}
}
