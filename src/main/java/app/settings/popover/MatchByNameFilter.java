/*
 * Predicate over two-step methods that matches one whose method value equals the popover's e-mail.
 * The e-mail is read on each call, so it follows later changes to the popover.
 */
package app.settings.popover;

import accountsecurity.TwoStepMethod;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked*/
final class MatchByNameFilter extends Lambda<Boolean> implements Function1<TwoStepMethod, Boolean> {
    final TwoStepVerificationPopover popover;

    MatchByNameFilter(TwoStepVerificationPopover popover) {
        super(1);
        this.popover = popover;
    }

    @Override
	public Boolean invoke(TwoStepMethod item) {
        return this.matches(item);
    }

	public final boolean matches(TwoStepMethod it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // areEqual is null-safe, so a null method value matches only a null e-mail.
        return Intrinsics.areEqual(it.getMethod(), popover.getEmail());
    }
}
