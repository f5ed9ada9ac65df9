/*
 * Predicate over two-step methods that matches those whose method value equals a name fixed at
 * construction.
 */
package app.settings.popover;

import accountsecurity.TwoStepMethod;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked */
final class NamedItemFilter extends Lambda<Boolean> implements Function1<TwoStepMethod, Boolean> {
    final String name;

    NamedItemFilter(String name) {
        super(1);
        this.name = name;
    }

    @Override
	public Boolean invoke(TwoStepMethod item) {
        return this.matches(item);
    }

	public final boolean matches(TwoStepMethod it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // areEqual treats two nulls as equal and otherwise calls equals on the method value.
        return Intrinsics.areEqual(it.getMethod(), name);
    }
}
