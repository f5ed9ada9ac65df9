package app.preferences

/**
 * The order's checkout preferences, under the name the order pad's cells use.
 */
typealias PreferencesViewModel = checkout.PreferencesState
