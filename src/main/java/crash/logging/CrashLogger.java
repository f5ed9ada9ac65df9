package crash.logging;

import android.util.Log;

/**
 * The crash reporter's log: lines go to the Android log under one tag.
 */
public final class CrashLogger {
	private static final String TAG = "CrashReport";
	private static final CrashLogger INSTANCE = new CrashLogger();

	private CrashLogger() {
	}

	public static CrashLogger getInstance() {
		return INSTANCE;
	}

	public void log(String message) {
		Log.d(TAG, message);
	}
}
