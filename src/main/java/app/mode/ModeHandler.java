package app.mode;

import crash.report.CrashSession;

/** Handles a {@link CrashSession}. */
public interface ModeHandler {
  /**
   * Hands the given crash session on.
   *
   * @param session the crash session
   * @return whether the session was handled
   */
  boolean dispatch(CrashSession session, boolean isDefaultHandler);
}
