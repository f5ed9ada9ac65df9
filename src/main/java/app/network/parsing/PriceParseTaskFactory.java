package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * PriceParseTask takes a Handler, so ResponseHandler must extend Handler.
 */
public final class PriceParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new PriceParseTask(response, handler, responseBodyTxt);
    }
}
