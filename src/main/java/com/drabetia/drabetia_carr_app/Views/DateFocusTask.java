/*
 * Task that waits about a millisecond off the UI thread. Then, on the UI thread, it shows the
 * expiry text and offsets the error text if the date field still has focus.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.os.AsyncTask;
import android.view.View;

import app.ui.AppUtils;

class DateFocusTask extends AsyncTask {

    final DateFloatingLabelTextFieldView dateView;

    DateFocusTask(final DateFloatingLabelTextFieldView dateFloatingLabelTextFieldView) {
        this.dateView = dateFloatingLabelTextFieldView;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            Thread.sleep(1);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (dateView.editText.hasFocus()) {
            dateView.expiryText.setVisibility(View.VISIBLE);
            // Example: density 3 gives a factor of 1 and a top padding of 30 px; density 1.5 gives
            // 15.
            float marginFactor = dateView.getContext().getResources().getDisplayMetrics().density / 3;
            int marginTop = Math.round(marginFactor * 30);
            dateView.errorText.setPadding((int)(-20 * AppUtils.getDensity()), marginTop, 0, 0);
        }
    }
}
