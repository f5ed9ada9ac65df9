package app.analytics2;

/**
 * Names of forwarded events: which may be logged, and the name each is reported under.
 */
final class EventNames {
    private EventNames() {
    }

    /** Names starting with "_" are internal and are not logged. */
    static boolean isLoggableEvent(String name) {
        return name != null && name.length() > 0 && !name.startsWith("_");
    }

    /** Events are reported under their own names. */
    static String mapEventName(String name) {
        return name;
    }
}
