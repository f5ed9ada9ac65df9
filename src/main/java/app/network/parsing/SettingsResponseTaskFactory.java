/*
 * Wraps its arguments in a SettingsResponseTask without null checks. The body is parsed only when
 * that task runs.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

public class SettingsResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler handler, String str) {
        return new SettingsResponseTask(httpResponse, handler, str);
    }
}
