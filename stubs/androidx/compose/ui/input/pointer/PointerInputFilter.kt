// Stands in for Compose UI's androidx.compose.ui.input.pointer.PointerInputFilter (Compose here is the
// stand-in set in stubs/androidx/compose): the pointer-input coroutines in app/pointer/input only pass it
// on, calling none of its members.
package androidx.compose.ui.input.pointer

abstract class PointerInputFilter
