package app.mode;

import crash.report.CrashSession;

/**
 * Passes a {@link CrashSession} to the handler for its report type.
 *
 * <p>Java crashes go through {@link FeatureToggles}.
 * Native crashes go through {@link SaveCountProvider}.
 */
public class ModeDispatcher implements ModeHandler {
  private final FeatureToggles dispatch;
  private final SaveCountProvider nativeHandler;

  public ModeDispatcher(
      final FeatureToggles dispatch, final SaveCountProvider nativeHandler) {
    this.dispatch = dispatch;
    this.nativeHandler = nativeHandler;
  }

  @Override
  public boolean dispatch(final CrashSession session, final boolean isDefaultHandler) {
    // Any other report type returns false and leaves the session unhandled. A null type throws
    // NullPointerException in the switch.
    switch (session.report.getType()) {
      case JAVA:
        dispatch.dispatch(session, isDefaultHandler);
        // Returns true whatever the Java handler did.
        return true;
      case NATIVE:
        nativeHandler.dispatch(session, isDefaultHandler);
        return true;
    }
    return false;
  }
}
