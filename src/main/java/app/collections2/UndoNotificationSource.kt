package app.collections2

/**
 * What asked for a change to the user's lists: the lists' owners are told it has to reload.
 */
interface UndoNotificationSource
