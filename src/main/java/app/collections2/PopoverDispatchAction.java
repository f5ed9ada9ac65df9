/*
 * A no-argument callback that invokes its AddToCollectionContent owner's refresh model and returns
 * Unit. It passes a one-element list holding a PopoverDismissAction bound to the same owner.
 */
package app.collections2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

final class PopoverDispatchAction extends Lambda implements Function0 {
        final AddToCollectionContent owner;

        @Override
        public Object invoke() {
            dispatch();
            return Unit.INSTANCE;
        }

        public final void dispatch() {
            // The list and its PopoverDismissAction are built fresh on every call.
            this.owner.getRefreshModel().invoke(CollectionsKt.<Function0<Unit>>listOf(new Function0[]{new PopoverDismissAction(this.owner)}));
        }

        PopoverDispatchAction(AddToCollectionContent addToCollectionContent) {
            super(0);
            this.owner = addToCollectionContent;
        }
    }
