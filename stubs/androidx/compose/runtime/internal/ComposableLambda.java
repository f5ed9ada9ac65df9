// Stands in for Jetpack Compose's androidx.compose.runtime.internal.ComposableLambda (not served here):
// a composable lambda callable with 2, 3 or 4 arguments (composer and changed flags last).
package androidx.compose.runtime.internal;

public interface ComposableLambda extends kotlin.jvm.functions.Function2, kotlin.jvm.functions.Function3, kotlin.jvm.functions.Function4 {
}
