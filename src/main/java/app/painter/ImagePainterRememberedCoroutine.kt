/*
 * Watches the painter's request and draw size together, and starts a new load whenever either
 * differs from the last pair seen.
 */
package app.painter

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Size
import app.painter.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal suspend fun ImagePainter.observeRemembered(scope: CoroutineScope) {
    // Starts as null, so the first pair always counts as changed and starts a load.
    var previous: Pair<ImageRequest, Size>? = null
    var job: Job? = null
    combine(
        snapshotFlow { request },
        snapshotFlow { drawSize },
        ::Pair,
    ).collect { combined ->
        val newRequest = combined.first
        val newSize = combined.second
        val current = previous
        val oldRequest = current?.first
        val oldSize = current?.second
        val sizeChanged = newSize != oldSize
        val requestChanged = newRequest != oldRequest
        if (sizeChanged || requestChanged) {
            // Each change launches its own load and cancels the earlier one.
            job?.cancel()
            job = scope.launch { execute(PainterSnapshot(newRequest, newSize)) }
        }
        // Saved after every emission, so the next comparison is made against the latest pair.
        previous = combined
    }
}
