/*
 * Stateless predicate, shared through instance, that rejects only devices whose display time is
 * exactly the text "This device".
 */
package app.settings.popover;

import accountsecurity.DeviceInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** @noinspection unchecked*/
final class NotThisDeviceFilter extends Lambda<Boolean> implements Function1<DeviceInfo, Boolean> {
    public static final NotThisDeviceFilter instance = new NotThisDeviceFilter();

    NotThisDeviceFilter() {
        super(1);
    }

    @Override
	public Boolean invoke(DeviceInfo item) {
        return this.matches(item);
    }

	public final boolean matches(DeviceInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The comparison is exact and case-sensitive, so a null display time passes the filter.
        return !Intrinsics.areEqual(it.getDisplayTime(), "This device");
    }
}
