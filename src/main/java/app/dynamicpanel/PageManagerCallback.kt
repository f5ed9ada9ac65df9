package app.dynamicpanel

/**
 * What a page's panels ask of the page that hosts them: running work once the page may redraw,
 * the page's broadcast receivers, and layout timing.
 */
interface PageManagerCallback {
    fun runTask(task: Runnable)

    fun registerReceivers()

    fun unregisterReceivers()

    /**
     * Called before the panels' views are placed in the page.
     */
    fun prepareLayout()

    /**
     * Runs [block] after the page's current layout pass.
     */
    fun post(block: () -> Unit)
}
