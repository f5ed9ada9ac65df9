// Stands in for Jetpack Compose's androidx.compose.runtime.internal.ComposableLambda (not served here):
// a composable lambda callable with 2, 3 or 4 arguments (composer and changed flags last).
package androidx.compose.runtime.internal;

public interface ComposableLambda extends bc.p_2, bc.q_2, bc.r_2 {
}
