// Stands in for Kotlin's coroutine-context types under renamed names (Context: CoroutineContext, OrderData:
// CoroutineContext.Element, FirstButtonSlideAction: CoroutineContext.Key, OrderLineViewModel: ContinuationInterceptor,
// AsyncTaskRunner: AbstractCoroutineContextKey, EmptyContext: EmptyCoroutineContext), for ContextElements.kt.
package coroutines.context

/** A coroutine context: an element is a context of its own. */
interface Context

/** The key an element is found under. */
interface FirstButtonSlideAction

/** An element of a context, found under its key. */
interface OrderData : Context {
    val key: FirstButtonSlideAction
}

/** The interceptor element; its companion is its key. */
interface OrderLineViewModel : OrderData {
    companion object KEY : FirstButtonSlideAction
}

/**
 * A key that also finds elements of a subtype: it accepts its own key and its base's topmost key, and casts an
 * element to its type with [safeCast] (null when the element is not of it).
 */
abstract class AsyncTaskRunner(
    baseKey: FirstButtonSlideAction,
    private val safeCast: (OrderData) -> OrderData?
) : FirstButtonSlideAction {
    private val topmostKey: FirstButtonSlideAction = if (baseKey is AsyncTaskRunner) baseKey.topmostKey else baseKey

    fun acceptsKey(key: FirstButtonSlideAction): Boolean = key === this || topmostKey === key

    fun tryCast(element: OrderData): OrderData? = safeCast(element)
}

/** The context with no elements. */
class EmptyContext private constructor() : Context {
    companion object {
        @JvmField
        val INSTANCE = EmptyContext()
    }
}
