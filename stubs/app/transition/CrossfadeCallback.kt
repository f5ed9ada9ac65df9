// Stands in for the animation callback of an image loader's cross-fade transition (coil's, renamed): when the fade
// ends it unregisters itself and resumes the suspended transition.
package app.transition

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.drawable.CrossfadeDrawable
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CrossfadeCallback(
    private val crossfade: CrossfadeDrawable,
    private val continuation: CancellableContinuation<Unit>
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        crossfade.unregisterAnimationCallback(this)
        continuation.resume(Unit)
    }
}
