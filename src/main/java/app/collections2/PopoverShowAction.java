/*
 * A no-argument callback bound to an AddToCollectionContent: each invoke calls the owner's
 * rebuildRowsAction and returns Unit, so code that accepts only a Function0 can start the rebuild.
 */
package app.collections2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class PopoverShowAction extends Lambda implements Function0 {
        final AddToCollectionContent owner;

        @Override
        public Object invoke() {
            showPopover();
            return Unit.INSTANCE;
        }

        public final void showPopover() {
            this.owner.rebuildRowsAction();
        }

        PopoverShowAction(AddToCollectionContent addToCollectionContent) {
            super(0);
            this.owner = addToCollectionContent;
        }
    }
