package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

public class LookupTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String body) {
        // Creating the task parses the body on this thread.
        return new LookupTask(response, handler, body);
    }
}
