// Stands in for kotlin.jvm.internal.DefaultConstructorMarker under its short, renamed name: the marker
// type of the synthetic default-argument constructors; callers only ever pass null.
package cc;

public final class j_2 {
    private j_2() {}
}
