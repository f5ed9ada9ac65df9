package app.collections3;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

public final class InfoClickHandler extends TimerTask {
    @Override
    public void run() {

        // The task is posted on the card's view, so this runs on the UI thread and runOnUiThread
        // makes the reset at once.
        MainActivity.getCurrentActivity().runOnUiThread(() -> resetCard(owner));
    }

    private static final void resetCard(CollectionCardPresenter owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");


        // The card is always deselected; the outline is restored only when the foreground view
        // exists.
        owner.setSelected(false);
        ViewGroup cardForeground = CollectionCardPresenter.getCardForeground(owner);
        if (cardForeground != null)
            cardForeground.setBackgroundResource(R.drawable.collection_card_outline);

    }

    final CollectionCardPresenter owner;

    InfoClickHandler(CollectionCardPresenter owner) {

        this.owner = owner;
    }
}
