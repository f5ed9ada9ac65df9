package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * Creates a Runnable that parses responseBody and posts the outcome to the handler.
 */
public interface ParseTaskFactory {
    Runnable createTask(HttpResponse response, ResponseHandler handler, String responseBody);
}
