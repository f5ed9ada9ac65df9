package app.settings.popover;

import accountsecurity.TwoStepMethod;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked*/
final class MatchByNameFilter extends Lambda implements Function1 {
    final TwoStepVerificationPopover popover;

    MatchByNameFilter(TwoStepVerificationPopover popover) {
        this.popover = popover;
        super(1);
    }

    @Override
	public Object invoke(Object item) {
        return this.matches((TwoStepMethod)item);
    }

	/**
	 * True when the method string equals the value returned by TwoStepVerificationPopover.getEmail
	 * for the captured popover.
	 */
	public final boolean matches(TwoStepMethod it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getMethod(), TwoStepVerificationPopover.getEmail(popover));
    }
}
