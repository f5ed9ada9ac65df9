// Stands in for Jetpack Compose's ComposeUiNode (androidx.compose.ui.node) under its short name c1.f_2;
// e = ComposeUiNode.Companion.
package c1;

public interface f_2 {
    e_2 e = new e_2();
}
