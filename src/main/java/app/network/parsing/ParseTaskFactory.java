package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * Creates a Runnable that parses responseBody and posts the outcome to the handler.
 */
public interface ParseTaskFactory {
    Runnable createTask(j1_2 response, ResponseHandler handler, String responseBody);
}
