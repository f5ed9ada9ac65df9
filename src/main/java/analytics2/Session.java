package analytics2;

/**
 * One visit: its id goes with every event recorded in it. A visit left unused for 30 minutes is
 * over, and the next event starts a new one.
 */
class Session {
    private static final long TIMEOUT_MILLIS = 30 * 60 * 1000L;

    final String id = AnalyticsCore.generateId();
    private long lastUsed = System.currentTimeMillis();

    boolean isExpired() {
        long now = System.currentTimeMillis();
        boolean expired = now - lastUsed > TIMEOUT_MILLIS;
        lastUsed = now;
        return expired;
    }
}
