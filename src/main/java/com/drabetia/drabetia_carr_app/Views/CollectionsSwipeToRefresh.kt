/*
 * Decides, event by event, whether a pull-to-refresh, the parent or the children get a touch
 * gesture. On ACTION_DOWN it records the raw start point and stops the parent from intercepting.
 * On ACTION_UP or ACTION_CANCEL it sets the shared HorizontalStackView.gesturesEnabled flag back
 * to true and lets the parent intercept again. For the events in between, it compares horizontal
 * and vertical travel from the start point and hit-tests the touch against carousel areas, certain
 * cell and button types, and scrollable containers. From that it toggles isEnabled and the
 * parent's interception before passing the event to SwipeRefreshLayout.
 */
package com.drabetia.drabetia_carr_app.Views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drabetia.drabetia_carr_app.architecture.Panels.CustomerCollections.HorizontalScrollingCarouselCell

class CollectionsSwipeToRefresh(context: Context, attributeSet: AttributeSet): SwipeRefreshLayout(context, attributeSet) {

    /**
     * Raw screen coordinates of the last ACTION_DOWN; every later event measures its travel from
     * here.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Set on the release event before the carousel check runs, so that event never turns
     * gesturesEnabled back off.
     */
    private var touchEnded = false

    private fun onTouchDown(it: MotionEvent) {
        touchEnded = false
        startX = it.rawX
        startY = it.rawY
        parent.requestDisallowInterceptTouchEvent(true)
    }

    private fun onTouchUp() {
        touchEnded = true
        HorizontalStackView.gesturesEnabled = true
        parent.requestDisallowInterceptTouchEvent(false)
    }

    private fun isTouchInCarousel(it: MotionEvent): Boolean {
        var result = false
        if(childCount > 0) {
            for(i in 0 until childCount) {
                if(hitTestConstraint(it.rawX.toInt(), it.rawY.toInt(), getChildAt(i)))
                    return true
            }
        }
        return result
    }

    private fun isTouchInCell(it: MotionEvent): Boolean {
        var result = false
        if(childCount > 0) {
            for(i in 0 until childCount) {
                if(hitTestCell(it.rawX.toInt(), it.rawY.toInt(), getChildAt(i)))
                    return true
            }
        }
        return result
    }

    private fun isTouchInRecycler(it: MotionEvent): Boolean {
        var result = false
        if(childCount > 0) {
            for(i in 0 until childCount) {
                if(hitTestRecycler(it.rawX.toInt(), it.rawY.toInt(), getChildAt(i)))
                    return true
            }
        }
        return result
    }

    /**
     * For a CollectionConstraintLayout, only the screen bounds of its first child are tested, and
     * the search does not go deeper. Other ViewGroups are searched recursively through every
     * child. Edges are exclusive: for a child at x = 100 with width 50, only x from 101 to 149
     * hits.
     */
    private fun hitTestConstraint(x: Int, y: Int, view: View): Boolean {
        var result = false
        if(view is CollectionConstraintLayout) {
            val location = IntArray(2)
            val child: View? = view.getChildAt(0)
            if (child != null) {
                child.getLocationOnScreen(location)
                if(x > location[0] && x < location[0] + child.width) {
                    if (y > location[1] && y < location[1] + child.height)
                        result = true
                }
            }
        } else if (view is ViewGroup) {
            if(view.childCount > 0) {
                for(i in 0 until view.childCount) {
                    if(hitTestConstraint(x, y, view.getChildAt(i)))
                        result = true
                }
            }
        }
        return result
    }

    private fun hitTestCell(x: Int, y: Int, view: View): Boolean {
        var result = false
        // The listed cell and button types are tested against their own bounds, and their children
        // are not searched.
        if(view is com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage.MorePageContactUsCell || view is HorizontalScrollingCarouselCell || view is RippleButton || view is RippleStretchButton) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            if(x > location[0] && x < location[0] + view.width) {
                if (y > location[1] && y < location[1] + view.height)
                    result = true
            }
        } else if (view is ViewGroup) {
            if(view.childCount > 0) {
                for(i in 0 until view.childCount) {
                    if(hitTestCell(x, y, view.getChildAt(i)))
                        result = true
                }
            }
        }
        return result
    }

    private fun hitTestRecycler(x: Int, y: Int, view: View): Boolean {
        var result = false
        // A view of either type counts as a hit within its own bounds, and the search does not go
        // into its children.
        if(view is RecyclerView || view is FrameLayout) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            if(x > location[0] && x < location[0] + view.width) {
                if (y > location[1] && y < location[1] + view.height)
                    result = true
            }
        } else if (view is ViewGroup) {
            if(view.childCount > 0) {
                for(i in 0 until view.childCount) {
                    if(hitTestRecycler(x, y, view.getChildAt(i)))
                        result = true
                }
            }
        }
        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val xPos = ev.rawX
        val yPos = ev.rawY

        if(ev.action == MotionEvent.ACTION_DOWN) {
            onTouchDown(ev)
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            onTouchUp()
        }

        // On ACTION_DOWN both deltas are 0, so the float ratios below are 0/0 = NaN and every
        // ratio comparison is false.
        val deltaX: Float = Math.abs(xPos - startX)
        val deltaY: Float = Math.abs(yPos - startY)

        if(isTouchInCarousel(ev) && !touchEnded) {
            HorizontalStackView.gesturesEnabled = false
            // A ratio above 0.5 counts as sideways enough. For example, 6 px across and 10 px down
            // gives 0.6, so the carousel keeps the gesture. Returning false here also skips the
            // isEnabled update and the parent request below.
            if(deltaX / deltaY > 0.5f) {
                return false
            }
        }

        // Refreshing is only allowed while the list is scrolled to the top
        isEnabled = if((this.getChildAt(0) as? ViewGroup)?.getChildAt(0) is RecyclerView) {
            ((this.getChildAt(0) as? ViewGroup)?.getChildAt(0) as RecyclerView).computeVerticalScrollOffset() <= 0
        }
        else {
            true
        }

        // Travel that is mostly vertical, such as 3 px across and 10 px down (0.3), or any touch
        // on a cell keeps the parent from intercepting.
        if(deltaX / deltaY < 0.5f || isTouchInCell(ev)) {
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (deltaX == 0.0f && deltaY == 0.0f && isTouchInRecycler(ev)) {
            // No movement inside a scrollable child: leave the current state as it is
        } else {
            // This lasts only for this event, because isEnabled is worked out again above on the
            // next one. While it is off, the SwipeRefreshLayout call below does not start a
            // refresh drag.
            isEnabled = false
            parent.requestDisallowInterceptTouchEvent(false)
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Once this layout has taken the gesture, the release arrives here instead of above.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            onTouchUp()
        }
        return super.onTouchEvent(ev)
    }

}
