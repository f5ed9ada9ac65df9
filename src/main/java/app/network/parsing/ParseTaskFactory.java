/*
 * Creates a Runnable from a response, its handler and its body text.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

public interface ParseTaskFactory {
    Runnable createTask(Response response, ResponseHandler handler, String responseBody);
}
