/*
 * Runs a home page footer action chosen by the text of the node at the bound cell's current
 * adapter position. EMAIL, TEXT and CALL pass that text to the adapter's correspondence handler
 * and log their own analytics event, while the two legal labels load the node's link quietly.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import app.analytics.AnalyticsEvents;
import app.fenrino.FenriNoCellViewHolder;
import app.flow.FlowNode;

class FooterActionRunnable implements Runnable {

  final FenriNoAdapter panel;
  final FenriNoCellViewHolder flowItem;

  FooterActionRunnable(FenriNoAdapter panel, FenriNoCellViewHolder flowItem) {
    this.panel = panel;
    this.flowItem = flowItem;
  }

  @Override
  public void run() {
    // The position is read when the runnable runs, not when it is created, so it follows the cell
    // if it has moved.
    FlowNode item = panel.pageState.getPageContent()
        .getNodeAt(flowItem.getAdapterPosition());
    String action = item.getText().toString();
    // Text that matches no case does nothing.
    switch (action) {
      case "EMAIL":
        panel.sendCorrespondenceMode(action);
        AnalyticsEvents.selectContactUsEmail("home page footer", null);
        break;
      case "TEXT":
        panel.sendCorrespondenceMode(action);
        AnalyticsEvents.selectContactUsText("home page footer", null);
        break;
      case "CALL":
        panel.sendCorrespondenceMode(action);
        AnalyticsEvents.selectContactUsCall("home page footer", null);
        break;
      case "Terms and Conditions":
      case "Patent 9,870,582":
      {
        DynamicPageLinkData link = item.getLink();
        FenriNoAdapter.loadSectionQuietly(link);
        break;
      }
    }
  }
}
