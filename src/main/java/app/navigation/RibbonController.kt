/*
 * Sets up one navigation ribbon cell from its container view. It finds the RippleButton, the left
 * border and the badge TextView among the container's direct children, and maps the container's id
 * to a NavAction. The init block sizes the border and the button to the shared buttonHeight. It
 * then sets the label, badge and touch listener, and adds a scaled side icon for back, next and
 * previous actions. scaleIcon stores iconWidth, which updateButtonWidth adds to the fixed width.
 * Afterwards callers only attach a click runnable or change the badge count.
 */
package app.navigation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.forEach
import app.ui.AppUtils.dpToPx
import app.ui.AppUtils.scaleBitmap
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class RibbonController(val container: ViewGroup) {

    var button: RippleButton? = findButton(container)
        private set
    var leftBorder: View? = findLeftBorder(container)
        private set
    /**
     * Any container id not listed in actionForId maps to HOME, so action is always assigned here.
     */
    var action: NavAction? = actionForId(container.id)
        private set
    private var icon: Drawable? = null
    /**
     * Only direct children are searched, and the first TextView found becomes the badge.
     */
    private var badge: TextView? = findTextView(container)
    private var badgeCount: Int = 0
    private var iconWidth: Int = 0
    private var shortWidth: Int = dpToPx(80.0f)
    private var longWidth: Int = dpToPx(115.0f)
    private val iconPadding: Int = dpToPx(3.0f)

    /**
     * applyActionIcon runs last because it resizes the button and overrides the height set just
     * above.
     */
    init {
        val length = buttonHeight
        setBorderHeight(length)
        setButtonText(action ?: NavAction.HOME)
        button?.setRippleButtonHeight(length)
        updateBadge()
        setTouchListener()
        applyActionIcon(action)
    }

    /**
     * With no button the call yields Unit, so both branches have the same type.
     */
    fun runOnButton(runnable: Runnable) = button?.setClickRunnable(runnable) ?: Unit

    fun setBadgeCount(count: Int) {
        badgeCount = count
        updateBadge()
    }

    private fun applyIcon() {
        icon?.let {
            // Backward actions get the icon left of the text and forward actions get it on the
            // right. Every other action gets no icon.
            when (action) {
                NavAction.BACK, NavAction.PREV_ATTR, NavAction.PREV_ORDER -> {
                    (button as RippleButton).button.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                    (button as RippleButton).button.compoundDrawablePadding = iconPadding
                }
                NavAction.NEXT_ATTR, NavAction.NEXT_ORDER -> {
                    (button as RippleButton).button.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                    (button as RippleButton).button.compoundDrawablePadding = iconPadding
                }
                else -> {}
            }
        }
    }

    private fun findTextView(group: ViewGroup): TextView? {
        group.forEach { if (it is TextView) return it }
        return null
    }

    private fun findButton(group: ViewGroup): RippleButton? {
        group.forEach { if (it is RippleButton) return it }
        return null
    }

    private fun actionForId(id: Int) =
            when (id) {
                R.id.search_button -> NavAction.SEARCH
                R.id.back_button -> NavAction.BACK
                R.id.order_button -> NavAction.ORDER
                R.id.more_button -> NavAction.MORE
                R.id.next_button -> NavAction.NEXT_ATTR
                R.id.previous_button -> NavAction.PREV_ATTR
                R.id.next_order_button -> NavAction.NEXT_ORDER
                R.id.previous_order_button -> NavAction.PREV_ORDER
                else -> NavAction.HOME
            }

    private fun findLeftBorder(group: ViewGroup): View? {
        group.forEach { if (it.id == R.id.ribbon_left_border) return it }
        return null
    }

    private fun setBorderHeight(length: Int) {
        // The cast assumes the border sits in a RelativeLayout. Assigning layoutParams back makes
        // the view pick up the new height.
        val layoutParams = leftBorder?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = length
        leftBorder?.layoutParams = layoutParams
    }

    private fun applyActionIcon(action: NavAction?) {
        when (action) {
            NavAction.BACK -> {
                icon = scaleIcon(MainActivity.getAppResources().getDrawable(R.drawable.back_icon))
                applyIcon()
            }
            NavAction.NEXT_ATTR,
            NavAction.NEXT_ORDER -> {
                // A single line keeps the label inside the fixed width that updateButtonWidth sets
                // below.
                button?.button?.setSingleLine()
                button?.setRippleButtonHeight(buttonHeight)
                icon = scaleIcon(MainActivity.getAppResources().getDrawable(R.drawable.next_icon))
                applyIcon()
                // Only the forward actions get this horizontal padding; the previous actions keep
                // the button's own padding.
                button?.setButtonLeftRightPadding(dpToPx(25.0f))
                updateButtonWidth()
            }
            NavAction.PREV_ATTR,
            NavAction.PREV_ORDER -> {
                button?.button?.setSingleLine()
                button?.setRippleButtonHeight(buttonHeight)
                icon = scaleIcon(MainActivity.getAppResources().getDrawable(R.drawable.previous_icon))
                applyIcon()
                updateButtonWidth()
            }
            else -> {}
        }
    }

    private fun setTouchListener() {
        button?.setButtonOnTouchListener(ButtonTouchListener(this))
    }

    /**
     * The width is the base width plus the icon and its gap. For example, NEXT_ORDER gives
     * longWidth + iconWidth + iconPadding, so iconWidth must already be set by scaleIcon. Other
     * actions would get width 0, but this is only called for next and previous.
     */
    private fun updateButtonWidth() =
            button?.setRippleButtonWidth(
                when (action) {
                    NavAction.NEXT_ATTR,
                    NavAction.PREV_ATTR -> shortWidth + iconWidth + iconPadding
                    NavAction.NEXT_ORDER,
                    NavAction.PREV_ORDER -> longWidth + iconWidth + iconPadding
                    else -> 0
                }
            )

    private fun setButtonText(action: NavAction) {
        button?.run {
            setText(
                    when (action) {
                        NavAction.HOME -> "Home"
                        NavAction.SEARCH -> "Search"
                        NavAction.ORDER -> "Order"
                        NavAction.MORE -> "More..."
                        NavAction.BACK -> "Back"
                        NavAction.NEXT_ATTR -> "Next"
                        NavAction.PREV_ATTR -> "Previous"
                        NavAction.NEXT_ORDER -> "Next Order"
                        NavAction.PREV_ORDER -> "Previous Order"
                        else -> return
                    }
            )
        }
    }

    /**
     * Bitmap.getScaledWidth rescales by target density over the bitmap's density. For example, a
     * 48 px bitmap at density 160 with scaledDensity 2.0 gives internalWidth 120, so the width is
     * 48 * 120 / 160 = 36 px. The height is scaled the same way. A drawable that is not a
     * BitmapDrawable throws at the cast.
     */
    private fun scaleIcon(drawable: Drawable): Drawable {
        val bitmap = (drawable as BitmapDrawable).bitmap
        val iconWidthDp = 60.0f
        val densityScaled = MainActivity.getContext().resources.displayMetrics.scaledDensity
        val internalWidth = (iconWidthDp * densityScaled).toInt()
        iconWidth = bitmap.getScaledWidth(internalWidth)
        val iconHeight = bitmap.getScaledHeight(internalWidth)
        return BitmapDrawable(MainActivity.getAppResources(), scaleBitmap(bitmap, iconWidth, iconHeight))
    }

    private fun updateBadge() {
        // A zero or negative count hides the badge with GONE, so it also takes no layout space.
        if (this.badgeCount > 0) {
            badge?.text = this.badgeCount.toString()
            badge?.visibility = View.VISIBLE
        } else badge?.visibility = View.GONE
    }

    companion object {
        /**
         * The value is computed once for the class. JvmStatic also exposes its getter as a static
         * method to Java callers.
         */
        @JvmStatic
        val buttonHeight = dpToPx(40.0f)
    }
}
