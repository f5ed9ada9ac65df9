/*
 * Exposes AddToCollectionContent.refreshAndCallback as a one-argument function: invoke casts its
 * argument to Function0, invokeWithCallback forwards it to the owner, and Unit is returned. The
 * same owner is passed to FunctionReference as the receiver and is also kept in the owner field,
 * which is what the forwarding uses.
 */
package app.collections2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;

final class RefreshPopoverFunction extends FunctionReference implements Function1 {
        final AddToCollectionContent owner;

        @Override
        public Object invoke(Object obj) {
            invokeWithCallback((Function0) obj);
            return Unit.INSTANCE;
        }

        public final void invokeWithCallback(Function0 p0) {
            // A null callback throws here, before the owner is touched.
            Intrinsics.checkNotNullParameter(p0, "p0");
            this.owner.refreshAndCallback(p0);
        }

        RefreshPopoverFunction(AddToCollectionContent addToCollectionContent) {
            super(1, addToCollectionContent, AddToCollectionContent.class, "refreshPopoverData", "initializeCreationHandlerForSecondaryToolset$refreshPopoverData(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/SaveToCustomerCollectionController;Lkotlin/jvm/functions/Function0;)V", 0);
            this.owner = addToCollectionContent;
        }
    }
