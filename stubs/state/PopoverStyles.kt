// Stands in for Compose's MutableState<Boolean> under a renamed name: the pressed state PressStateCollector sets.
package state

typealias PopoverStyles = androidx.compose.runtime.MutableState<Boolean>
