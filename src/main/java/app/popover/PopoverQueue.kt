package app.popover

/**
 * The popovers now on screen, oldest first. MainActivity's Back and configuration handling act
 * on them.
 */
object PopoverQueue {
    val pending: MutableList<PopoverViewController> = mutableListOf()

    /** Back: the newest popover's content handles it. */
    fun dismissActive() {
        pending.lastOrNull()?.onBackPressed()
    }

    fun clearAll() {
        for (controller in pending.toList()) {
            controller.dismiss(false, "")
        }
    }

    fun refreshLayout() {
        for (controller in pending) {
            controller.refreshLayout()
        }
    }
}
