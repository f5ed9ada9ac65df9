package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

public class SettingsResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 httpResponse, ResponseHandler handler, String str) {
        // Nothing is parsed here; the body is read only when the task runs.
        return new SettingsResponseTask(httpResponse, handler, str);
    }
}
