/*
 * A no-argument callback bound to an AddToCollectionContent: each invoke calls that owner's
 * setupPopover and returns Unit. PopoverDispatchAction hands one to the owner's refresh model.
 */
package app.collections2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class PopoverDismissAction extends Lambda implements Function0 {
        final AddToCollectionContent owner;

        @Override
        public Object invoke() {
            dismiss();
            return Unit.INSTANCE;
        }

        public final void dismiss() {
            this.owner.setupPopover();
        }

        PopoverDismissAction(AddToCollectionContent addToCollectionContent) {
            super(0);
            this.owner = addToCollectionContent;
        }
    }
