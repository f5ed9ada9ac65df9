// Stands in for Jetpack Compose's androidx.compose.runtime.Composer (not served here), with the short
// member names the decompiled code calls. b0.q_2 is the one implementation.
package androidx.compose.runtime

interface Composer {
    /** startReplaceableGroup */
    fun g(key: Int)

    /** endReplaceableGroup */
    fun H()

    /** rememberedValue: [Companion.a] when nothing is remembered at this place */
    fun i(): Any?

    /** updateRememberedValue */
    fun B(value: Any?)

    companion object {
        private val EMPTY = Any()

        /** Composer.Empty, the marker of "nothing remembered yet" */
        @JvmStatic
        fun a(): Any = EMPTY
    }
}
