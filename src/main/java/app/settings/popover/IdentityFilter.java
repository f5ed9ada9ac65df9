package app.settings.popover;

import accountsecurity.DeviceInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked*/
final class IdentityFilter extends Lambda implements Function1 {
    final DeviceInfo device;

    IdentityFilter(DeviceInfo device) {
        this.device = device;
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        return this.matches((DeviceInfo)item);
    }

    /**
     * Matches items equal to the captured device by equals; the comparison is null-safe.
     */
    public final boolean matches(DeviceInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, device);
    }
}
