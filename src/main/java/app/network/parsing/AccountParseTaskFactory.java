package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * ResponseHandler must be a Handler subclass for AccountParseTask's constructor.
 */
public class AccountParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 rawResponse, ResponseHandler handler, String payload) {
        return new AccountParseTask(rawResponse, handler, payload);
    }
}
