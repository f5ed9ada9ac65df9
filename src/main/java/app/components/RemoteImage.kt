package app.components

import android.view.ViewGroup
import android.widget.ImageView
import app.painter.ImageLoader
import app.painter.ImageRequest
import b0.q_2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * An image loaded from its full URL, drawn at width by height dp. The space is kept while it loads,
 * and stays empty when the load fails.
 */
fun RemoteImage(src: String, width: Int, height: Int, composer: q_2, changed: Int) {
    if (composer.currentParent() == null) {
        return
    }
    val density = composer.getContext().resources.displayMetrics.density
    val view = ImageView(composer.getContext())
    view.layoutParams = ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density))
    view.scaleType = ImageView.ScaleType.FIT_CENTER
    composer.emit(view)
    MainScope().launch {
        val result = ImageLoader().execute(ImageRequest(src, width, height))
        result.bitmap?.let { view.setImageBitmap(it) }
    }
}
