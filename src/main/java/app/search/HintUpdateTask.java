/*
 * A TimerTask that, when it fires, posts a suggestion request for the captured text to the UI
 * thread and then clears the panel's pending search task.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

public final class HintUpdateTask extends TimerTask {

    final String newText;
    final SearchBarPanel owner;

    HintUpdateTask(SearchBarPanel owner, String newText) {
        this.owner = owner;
        this.newText = newText;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Applies the text on the UI thread
        MainActivity.getCurrentActivity().runOnUiThread(() -> applyText(owner, newText));
    }

    private static final void applyText(SearchBarPanel owner, String newText) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(newText, "$newText");
        SearchBarPanel.requestSuggestions(owner, newText, true);
        // Clearing the stored task after the request shows the panel that no delayed search is
        // pending.
        SearchBarPanel.setSearchTimerTask(owner, null);
    }
}
