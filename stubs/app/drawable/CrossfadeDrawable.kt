// Stands in for an image loader's cross-fade drawable (coil's coil.drawable.CrossfadeDrawable, renamed; coil's has no
// preserveAlpha): once started, fades start out (if fadeStart) and end in over durationMillis, each scaled to fit
// or fill the bounds, and tells its callbacks when the fade ends.
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.size.Scale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * @param preserveAlpha whether each child's own alpha is put back after it is drawn at the fade's alpha (for a
 * child that is drawn elsewhere too).
 */
class CrossfadeDrawable(
    private var start: Drawable?,
    private val end: Drawable?,
    private val scale: Scale = Scale.FIT,
    private val fadeStart: Boolean = true,
    private val durationMillis: Int = 100,
    private val preserveAlpha: Boolean = false
) : Drawable(), Animatable2Compat {

    private val callbacks = mutableListOf<Animatable2Compat.AnimationCallback>()
    private var state = STATE_START
    private var startTimeMillis = 0L
    private var maxAlpha = 255

    override fun draw(canvas: Canvas) {
        when (state) {
            STATE_START -> drawChild(canvas, start, maxAlpha)
            STATE_DONE -> drawChild(canvas, end, maxAlpha)
            else -> {
                val percent = (SystemClock.uptimeMillis() - startTimeMillis) / durationMillis.toDouble()
                if (percent >= 1.0) {
                    markDone()
                    drawChild(canvas, end, maxAlpha)
                    return
                }
                val endAlpha = (percent.coerceIn(0.0, 1.0) * maxAlpha).toInt()
                drawChild(canvas, start, if (fadeStart) maxAlpha - endAlpha else maxAlpha)
                drawChild(canvas, end, endAlpha)
                invalidateSelf()
            }
        }
    }

    private fun drawChild(canvas: Canvas, child: Drawable?, alpha: Int) {
        child ?: return
        val ownAlpha = child.alpha
        child.alpha = alpha
        val save = canvas.save()
        canvas.clipRect(bounds)
        child.draw(canvas)
        canvas.restoreToCount(save)
        if (preserveAlpha) child.alpha = ownAlpha
    }

    override fun onBoundsChange(bounds: Rect) {
        start?.let { scaleInto(it, bounds) }
        end?.let { scaleInto(it, bounds) }
    }

    private fun scaleInto(child: Drawable, bounds: Rect) {
        val width = child.intrinsicWidth
        val height = child.intrinsicHeight
        if (width <= 0 || height <= 0) {
            child.bounds = bounds
            return
        }
        val widthRatio = bounds.width() / width.toFloat()
        val heightRatio = bounds.height() / height.toFloat()
        val multiplier = if (scale == Scale.FIT) min(widthRatio, heightRatio) else max(widthRatio, heightRatio)
        val dx = ((bounds.width() - multiplier * width) / 2).roundToInt()
        val dy = ((bounds.height() - multiplier * height) / 2).roundToInt()
        child.setBounds(bounds.left + dx, bounds.top + dy, bounds.right - dx, bounds.bottom - dy)
    }

    override fun getIntrinsicWidth() = max(start?.intrinsicWidth ?: -1, end?.intrinsicWidth ?: -1)

    override fun getIntrinsicHeight() = max(start?.intrinsicHeight ?: -1, end?.intrinsicHeight ?: -1)

    override fun getAlpha() = maxAlpha

    override fun setAlpha(alpha: Int) {
        maxAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        start?.colorFilter = colorFilter
        end?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = when (state) {
        STATE_START -> start?.opacity ?: PixelFormat.TRANSPARENT
        STATE_DONE -> end?.opacity ?: PixelFormat.TRANSPARENT
        else -> PixelFormat.TRANSLUCENT
    }

    override fun isRunning() = state == STATE_RUNNING

    override fun start() {
        if (state != STATE_START) return
        state = STATE_RUNNING
        startTimeMillis = SystemClock.uptimeMillis()
        callbacks.toList().forEach { it.onAnimationStart(this) }
        invalidateSelf()
    }

    override fun stop() {
        if (state != STATE_DONE) markDone()
    }

    private fun markDone() {
        state = STATE_DONE
        start = null
        callbacks.toList().forEach { it.onAnimationEnd(this) }
    }

    override fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback) {
        callbacks += callback
    }

    override fun unregisterAnimationCallback(callback: Animatable2Compat.AnimationCallback) = callbacks.remove(callback)

    override fun clearAnimationCallbacks() = callbacks.clear()

    private companion object {
        const val STATE_START = 0
        const val STATE_RUNNING = 1
        const val STATE_DONE = 2
    }
}
