/*
 * Lets non-suspending code end focus by launching in the given scope; the stored focus is read
 * when the coroutine runs, not at call time.
 */
package ui.interaction

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Ends the current focus interaction, if any, and clears it
internal fun CoroutineScope.emitUnfocus(
    focusedInteraction: MutableState<FocusInteraction.Focus?>,
    interactionSource: MutableInteractionSource?,
) {
    launch {
        focusedInteraction.value?.let { focus ->
            val interaction = FocusInteraction.Unfocus(focus)
            // A null source skips the emit, yet the stored focus is still cleared.
            interactionSource?.emit(interaction)
            focusedInteraction.value = null
        }
    }
}
