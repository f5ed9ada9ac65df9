package app.collections2;

import bc.Function0;

import cc.Lambda;

import ob.Unit;

/**
 * No-argument action bound to one owner; every call rebuilds that owner's rows and returns Unit.
 */
final class PopoverShowAction extends Lambda implements Function0 {
        final AddToCollectionContent owner;

        @Override
        public Object invoke() {
            showPopover();
            return Unit.INSTANCE;
        }

        public final void showPopover() {
            AddToCollectionContent.rebuildRowsAction(this.owner);
        }

        PopoverShowAction(AddToCollectionContent addToCollectionContent) {
            super(0);
            this.owner = addToCollectionContent;
        }
    }
