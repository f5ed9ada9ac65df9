/*
 * One-shot listener: on the first attach to a window it applies the activity's cutout flags, then
 * removes itself from the activity's content view so later attaches do nothing. Detach is ignored.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

class ContentAttachListener implements View.OnAttachStateChangeListener {
    final MainActivity activity;
    ContentAttachListener(MainActivity activity) { this.activity = activity; }
    @Override
    public void onViewAttachedToWindow(View v) { activity.applyCutoutFlags(); View contentView = activity.findViewById(android.R.id.content); contentView.removeOnAttachStateChangeListener(this); }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
