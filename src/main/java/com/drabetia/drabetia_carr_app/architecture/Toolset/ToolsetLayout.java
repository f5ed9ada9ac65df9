/*
 * Builds a RelativeLayout toolbar with two primary tools, share and contact us, and acts as the
 * ToolsetController's listener. Construction fills the tool list, creates the controller, adds the
 * controller's container and measures it, then publishes a shared minimum size in
 * AppUtils.defaultMinSize. Selecting share opens a share sheet for material certificates.
 * Selecting contact us opens a contact dialog addressed to the email in the current page data.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.belrator.BelraTorPageWrapper;
import app.sharing.ShareContent;
import app.ui.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ToolsetLayout extends RelativeLayout implements ToolsetListener {
  /**
   * The same list object is handed to the controller, so the two share its contents.
   */
  private final ArrayList toolList;
  private final ContactUsPopover analytics;
  private final ShareController shareController;
  private ViewGroup rootView;
  private BelraTorPageWrapper belraTorPanelData;
  private ToolsetController toolsetViewController;

  public ToolsetLayout(ViewGroup rootView, Context context, BelraTorPageWrapper belraTorPanelData)
  {
    super(context);

    Intrinsics.checkNotNullParameter(rootView, "rootView");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(belraTorPanelData, "belraTorPanelData");

    this.toolList = new ArrayList();
    this.analytics = new ContactUsPopover();
    this.shareController = new ShareController();

    this.rootView = rootView;
    this.belraTorPanelData = belraTorPanelData;

    // Runs after rootView and belraTorPanelData are assigned, because setup hands this object
    // to the controller as its listener.
    this.setUpToolset();
  }

  private void setUpToolset() {
    // Sort orders 1 and 2 put share before contact us.
    this.getToolList().add(new ToolsetItem(ToolType.share, "Share", "shareTool", ToolPriority.primary, 1, null));
    this.getToolList().add(new ToolsetItem(ToolType.contactUs, "Contact Us", "contactUsTool", ToolPriority.primary, 2, null));
    this.setToolsetViewController(new ToolsetController(this.getToolList(), this, AppUtils.getScreenWidth(), null));

    LinearLayout container;
    if (this.getToolsetViewController() != null) {
      container = this.getToolsetViewController().getContainer();
      if (container != null) {
        container.setId(View.generateViewId());
      }
    }

    ToolsetController controller = this.getToolsetViewController();
    // The container is added before it is measured, so it already belongs to this layout at that
    // point.
    this.addView(controller == null ? null : controller.getContainer());

    if (this.getToolsetViewController() != null) {
      container = this.getToolsetViewController().getContainer();
      if (container != null) {
        // Passing 0 for both specs means UNSPECIFIED with no size limit, so the container reports
        // its natural height.
        container.measure(0, 0);
      }
    }

    Integer measuredHeight = null;
    ToolsetController measuredController = this.getToolsetViewController();
    if (measuredController != null) {
      LinearLayout measuredContainer = measuredController.getContainer();
      if (measuredContainer != null) {
        measuredHeight = measuredContainer.getMeasuredHeight();
      }
    }

    // This static value is overwritten by every construction, so the last layout built sets it;
    // with no controller or container it becomes 0.
    AppUtils.defaultMinSize = measuredHeight == null ? 0.0F : measuredHeight * 1.0F;
  }

  private final void shareCertificates() {
    ShareContent shareContent = ShareContent.withShareSheetDefaults(new ShareContent(), "https://www.supplier.example/info-certificates", "Material Certificates", "", "Material Certificates", null, null, false, 112, null);
    // shareController is created once per layout and reused for every share tap.
    this.shareController.share(shareContent);
  }

  @Override
  public void onToolSelected(ToolsetItem tool) {
    Intrinsics.checkNotNullParameter(tool, "tool");
    // Tool types other than share and contactUs fall through with no action.
    switch(tool.getType()) {
      case share:
        this.shareCertificates();
        break;
      case contactUs:
        // The page data value is read at tap time, so a later setBelraTorPanelData call
        // affects later taps.
        this.analytics.showContactDialog("Material Certificates", null, "",
          this.belraTorPanelData.getData().getEmail());
        break;
    }

  }

  @Override
  public void onTextChanged(String text) {
    // Text changes get only the listener interface's default behaviour.
    ToolsetListenerDefaults.onTextChanged(this, text);
  }

  public final BelraTorPageWrapper getBelraTorPanelData() {
    return this.belraTorPanelData;
  }

  public final ViewGroup getToolsetRootView() {
    return this.rootView;
  }

  public  ArrayList getToolList() {
    return this.toolList;
  }

  public  ToolsetController getToolsetViewController() {
    return this.toolsetViewController;
  }

  public final void setBelraTorPanelData( BelraTorPageWrapper belraTorPanelData) {
    // A null argument throws before the field changes, which keeps belraTorPanelData non-null for
    // the contact us tap.
    Intrinsics.checkNotNullParameter(belraTorPanelData, "<set-?>");
    this.belraTorPanelData = belraTorPanelData;
  }

  public final void setRootView( ViewGroup rootView) {
    Intrinsics.checkNotNullParameter(rootView, "<set-?>");
    this.rootView = rootView;
  }

  public void setToolsetViewController( ToolsetController toolsetViewController) {
    this.toolsetViewController = toolsetViewController;
  }
}
