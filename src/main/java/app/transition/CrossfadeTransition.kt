package app.transition

import android.view.View
import android.widget.ImageView
import app.source.DataSource
import app.drawable.CrossfadeDrawable
import app.request.ErrorResult
import app.request.ImageResult
import app.request.SuccessResult
import app.size.Scale
import app.util.scale
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [Transition] that cross-fades from the target's placeholder to the result drawable.
 *
 * @param durationMillis The duration of the animation in milliseconds.
 * @param preserveAlpha Passed on to the [CrossfadeDrawable].
 */
class CrossfadeTransition(
    val durationMillis: Int = 100,
    val preserveAlpha: Boolean = false
) : Transition {

    init {
        // Zero or negative durations throw IllegalArgumentException when the transition is built.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        // Skip the transition if the request was fulfilled from the memory cache.
        if (result is SuccessResult && result.metadata.dataSource == DataSource.MEMORY_CACHE) {
            target.onSuccess(result.drawable)
            return
        }

        // Skip the transition if the target view isn't visible.
        if (target.view.visibility != View.VISIBLE) {
            when (result) {
                is SuccessResult -> target.onSuccess(result.drawable)
                is ErrorResult -> target.onError(result.drawable)
            }
            return
        }

        // Stop the cross-fade if the suspension fails or is cancelled.
        var crossfade: CrossfadeDrawable? = null
        try {
            // The transition suspends until the continuation handed to CrossfadeCallback is
            // resumed.
            suspendCancellableCoroutine<Unit> { continuation ->
                val drawable = CrossfadeDrawable(
                    start = target.placeholder,
                    end = result.drawable,
                    scale = (target.view as? ImageView)?.scale ?: Scale.FILL,
                    fadeStart = result !is SuccessResult || !result.metadata.isSampled,
                    durationMillis = durationMillis,
                    preserveAlpha = preserveAlpha
                ).apply {
                    // Stored outside the lambda so the catch block can stop the animation if the
                    // coroutine is cancelled.
                    crossfade = this
                    registerAnimationCallback(CrossfadeCallback(this, continuation))
                }
                when (result) {
                    is SuccessResult -> target.onSuccess(drawable)
                    is ErrorResult -> target.onError(drawable)
                }
            }
        } catch (throwable: Throwable) {
            // Null if the failure came before the drawable was built. Rethrowing lets the
            // cancellation continue to propagate.
            crossfade?.stop()
            throw throwable
        }
    }

    /**
     * Both durationMillis and preserveAlpha are compared here and in hashCode.
     */
    override fun equals(other: Any?) = this === other || other is CrossfadeTransition &&
        durationMillis == other.durationMillis && preserveAlpha == other.preserveAlpha

    override fun hashCode() = 31 * durationMillis.hashCode() + preserveAlpha.hashCode()

    override fun toString() = "CrossfadeTransition(durationMillis=$durationMillis)"
}
