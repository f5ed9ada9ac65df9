package crash.report;

/**
 * Pairs a {@link CrashReport} with two identifying strings.
 */
public class CrashSession {
	public final String	sessionId;
	public final String	sessionTag;
	public final CrashReport report;

	/**
	 * All three values are stored as given, with no null checks.
	 */
	public CrashSession(String sessionId, String sessionTag, CrashReport report) {
		this.sessionId = sessionId;
		this.sessionTag = sessionTag;
		this.report = report;
	}
}
