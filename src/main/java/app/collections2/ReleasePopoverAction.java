/*
 * Function object that, when run, shows the success state on a CreateCollectionPopover's action
 * button.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReleasePopoverAction extends Lambda implements Function0 {
    public final void finish() {
        this.owner.getActionButton().showSuccess();
    }

    @Override
    public Object invoke() {
        this.finish();
        return Unit.INSTANCE;
    }

    final CreateCollectionPopover owner;

    ReleasePopoverAction(CreateCollectionPopover owner) {
        super(0);
        this.owner = owner;
    }
}
