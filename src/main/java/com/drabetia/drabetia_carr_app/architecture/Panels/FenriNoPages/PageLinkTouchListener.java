/*
 * On finger lift, highlights the tapped view, schedules a follow-up runnable one second later on
 * the main thread, and forwards the node's link to the panel's link handler. Only ACTION_UP does
 * this, yet every touch event is reported as consumed.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import app.flow.FlowNode;

class PageLinkTouchListener implements View.OnTouchListener {

  final FenriNoAdapter panel;
  final FlowNode linkItem;
  final View view;

  PageLinkTouchListener(FenriNoAdapter panel, View view, FlowNode linkItem) {
    this.panel = panel;
    this.view = view;
    this.linkItem = linkItem;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      view.setBackground(MainActivity.getAppContext().getDrawable(R.drawable.page_item_selected_square));

      // begin remove background
      final Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new BackgroundClearRunnable(this), 1000);
      // end remove background

      DynamicPageLinkData link = linkItem.getLink();
      // The handler takes a list of links as well as the link itself; here it holds just the one.
      java.util.ArrayList links = new java.util.ArrayList();
      links.add(link);
      panel.panel.onLinkClicked(link, links, view);
    }
    return true;
  }
}
