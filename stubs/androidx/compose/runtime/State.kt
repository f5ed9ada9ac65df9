// Stands in for Jetpack Compose's androidx.compose.runtime.State and MutableState (not served here): a
// value holder; b0.h4_2 and b0.i2_2 are the same types under their short names.
package androidx.compose.runtime

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}
