// Stands in for Jetpack Compose's androidx.compose.foundation.gestures.PressGestureScope (not served
// here): tryAwaitRelease suspends until the press ends and tells whether it was released (not cancelled).
package androidx.compose.foundation.gestures

interface PressGestureScope {
    suspend fun tryAwaitRelease(): Boolean
}
