package app.collection2;

import android.content.DialogInterface;

/**
 * A dialog button listener. The dialog and button id are ignored, and the dialog is not dismissed
 * here.
 */
public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    final SavedOrderRow owner;


    /**
     * Calls {@link SavedOrderRow#showOptionsPopoverFor(SavedOrderRow)} for the owning row.
     */
    @Override
    public void onClick(DialogInterface dialog, int i) {
        SavedOrderRow.showOptionsPopoverFor(this.owner);
    }

    /**
     * Instantiates a new DismissClickListener.
     *
     * @param owner  the associated {@link SavedOrderRow} instance
     */
    DismissClickListener(SavedOrderRow owner) {
        this.owner = owner;
    }
}
