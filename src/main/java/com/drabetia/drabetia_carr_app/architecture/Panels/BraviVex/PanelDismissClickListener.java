/*
 * Forwards a click on its view to the panel's shared click handler, the same one every panel click
 * listener here calls.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.View;

public final class PanelDismissClickListener implements View.OnClickListener {
    final BraviVexPanel panel;

    PanelDismissClickListener(BraviVexPanel braviVexPanel) {
        this.panel = braviVexPanel;
    }
    @Override
    public final void onClick(View view) {
        BraviVexPanel.handlePanelClick(this.panel);
    }
}
