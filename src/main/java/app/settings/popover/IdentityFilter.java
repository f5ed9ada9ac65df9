/*
 * Predicate over DeviceInfo that matches only items equal to the device captured at construction.
 */
package app.settings.popover;

import accountsecurity.DeviceInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked*/
final class IdentityFilter extends Lambda<Boolean> implements Function1<DeviceInfo, Boolean> {
    final DeviceInfo device;

    IdentityFilter(DeviceInfo device) {
        super(1);
        this.device = device;
    }

    @Override
    public Boolean invoke(DeviceInfo item) {
        return this.matches(item);
    }

    public final boolean matches(DeviceInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // areEqual is null-safe and otherwise calls equals, so a match depends on DeviceInfo's
        // equality, not on reference identity.
        return Intrinsics.areEqual(it, device);
    }
}
