// Stands in for Jetpack Compose's androidx.compose.ui.Alignment (not served here).
package androidx.compose.ui

interface Alignment
