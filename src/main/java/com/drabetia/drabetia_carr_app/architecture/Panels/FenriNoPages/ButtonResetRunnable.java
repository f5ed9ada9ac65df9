/*
 * Clears the owner button's collapse callback, then resets the button; OrderAddHandler installs it
 * when an add fails.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

class ButtonResetRunnable implements Runnable
{
    final OrderAddHandler owner;

    ButtonResetRunnable(OrderAddHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.button.setCollapseRunnable(null);
        owner.button.resetButton();
    }
}
