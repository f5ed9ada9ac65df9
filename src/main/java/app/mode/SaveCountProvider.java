package app.mode;

/** Sends crash sessions of one report type on; see ModeDispatcher. */
public interface SaveCountProvider extends ModeHandler {
}
