// Stands in for Jetpack Compose's androidx.compose.runtime.snapshotFlow (not served here). With no
// snapshot system behind the stand-in states, the flow emits the block's current value once.
package androidx.compose.runtime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> snapshotFlow(block: () -> T): Flow<T> = flow { emit(block()) }
