// Stands in for kotlinx.coroutines.CoroutineScope under a renamed name.
package concurrent

typealias WorkScope = kotlinx.coroutines.CoroutineScope
