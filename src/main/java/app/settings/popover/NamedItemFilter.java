package app.settings.popover;

import accountsecurity.TwoStepMethod;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked */
final class NamedItemFilter extends Lambda implements Function1 {
    final String name;

    NamedItemFilter(String name) {
        this.name = name;
        super(1);
    }

    @Override
	public Object invoke(Object item) {
        return this.matches((TwoStepMethod)item);
    }

	/**
	 * Matches a method whose method string equals name; a null name matches only a null method.
	 */
	public final boolean matches(TwoStepMethod it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getMethod(), name);
    }
}
