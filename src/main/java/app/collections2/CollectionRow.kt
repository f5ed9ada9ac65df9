package app.collections2

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * One tappable row of the Lists popovers: an icon and the list's name, which follows the name's
 * live data. A tap plays the row's touch transition and hands the row to the row action.
 */
class CollectionRow(
    val name: LiveData<String>,
    val collectionId: Long?,
    icon: Drawable,
    val index: Int,
    private val action: (CollectionRow) -> Any?
) : LinearLayout(MainActivity.getCurrentActivity()) {

    private val iconView = ImageView(context)
    private val labelView = TextView(context)

    constructor(name: LiveData<String>, icon: Drawable, index: Int, action: (CollectionRow) -> Any?) :
            this(name, null, icon, index, action)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = AppUtils.dpToPx(12f).toInt()
        setPadding(padding, padding, padding, padding)
        background = ContextCompat.getDrawable(context, R.drawable.collection_row_touch_tansition)
        val iconSize = AppUtils.dpToPx(24f).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        labelView.setPadding(padding, 0, 0, 0)
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setIcon(icon)
        labelView.text = name.value
        name.observe(MainActivity.getCurrentActivity() as MainActivity, Observer<String> { labelView.text = it })
        isClickable = true
        setOnClickListener {
            (background as? TransitionDrawable)?.startTransition(150)
            action(this)
        }
        refresh()
    }

    fun setIcon(icon: Drawable) {
        iconView.setImageDrawable(icon)
    }

    /** Back to the row's resting look, as wide as the screen. */
    fun refresh() {
        (background as? TransitionDrawable)?.resetTransition()
        layoutParams = LayoutParams(AppUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT)
    }
}
