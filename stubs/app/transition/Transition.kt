// Stands in for an image loader's transition types (coil 1's coil.transition Transition and TransitionTarget, renamed;
// the target's current drawable is `placeholder` here): how a result is handed to its target, the view it shows in.
package app.transition

import android.graphics.drawable.Drawable
import android.view.View
import app.request.ImageResult

interface Transition {
    suspend fun transition(target: TransitionTarget, result: ImageResult)
}

interface TransitionTarget {
    val view: View
    val placeholder: Drawable?

    fun onSuccess(result: Drawable)

    fun onError(error: Drawable?)
}
