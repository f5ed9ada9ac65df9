/*
 * Handles key lookup and key removal for a single context element. A key matches either when an
 * AsyncTaskRunner accepts the element's key and casts it, or when it is the very object
 * OrderLineViewModel.KEY.
 */
package coroutines.context

object ContextElements {

    fun getElement(element: OrderLineViewModel, key: FirstButtonSlideAction): OrderData? {
        return if (key is AsyncTaskRunner) {
            // Both steps must succeed. A failed cast gives null rather than the element.
            if (key.acceptsKey(element.key)) key.tryCast(element) as? OrderData else null
        } else if (OrderLineViewModel.KEY === key) {
            element
        } else {
            null
        }
    }

    fun minusElement(element: OrderLineViewModel, key: FirstButtonSlideAction): Context {
        return if (key is AsyncTaskRunner) {
            // The element is dropped only when getElement would return it; otherwise the context
            // is returned unchanged.
            if (key.acceptsKey(element.key) && key.tryCast(element) != null) EmptyContext.INSTANCE else element
        } else if (OrderLineViewModel.KEY === key) {
            EmptyContext.INSTANCE
        } else {
            element
        }
    }
}
