package app.collections3;

import sb.b_2;

public final class ShowDialogRunnable implements Runnable {
    @Override
    public void run() {

        // Hands b_2.b a ButtonResetAction for this presenter's stretch button.
        b_2.b(false, false, null, null, 0, new ButtonResetAction(this.owner), 31, null);
    }

    final CollectionCardPresenter owner;

    ShowDialogRunnable(CollectionCardPresenter owner) {

        this.owner = owner;
    }
}
