/*
 * Routes a tap on a popover's dismiss area by the static PopoverManager.currentPopover name. Some
 * popovers are closed through the held manager, others only announce the tap by local broadcast,
 * and unknown names do nothing.
 */
package app.client;

import android.view.View;

class PopoverDismissClickListener implements View.OnClickListener {
    final PopoverManager popover;

    PopoverDismissClickListener(PopoverManager popoverManager) {
        this.popover = popoverManager;
    }

    @Override
    public void onClick(View view) {
        // currentPopover must be set before any click, because equals is called on it.
        if (PopoverManager.currentPopover.equals("Terms and Conditions")) {
            PopoverManager.broadcastAction("continue browsing terms and conditions");
        } else if (PopoverManager.currentPopover.equals("content limit reached")) {
            this.popover.dismissPopover("content limit reached", false);
            PopoverManager.broadcastAction("content limit dismiss");
        } else if (PopoverManager.currentPopover.equals("bravivex View")) {
            this.popover.dismissPopover("bravivex View", true);
        } else if (PopoverManager.currentPopover.equals("order line spec selection")) {
            PopoverManager.broadcastAction("order line spec selection");
        }
    }
}
