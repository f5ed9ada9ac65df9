package app.belrator;

import app.network.ResponseHandler;
import app.network.parsing.ParseTaskFactory;

import cc.Intrinsics;

import rc.j1_2;

/**
 * Builds one ResponseParseTask per response, and the ResponseHandler is handed to it as its
 * Handler.
 */
public final class BelraTorParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new ResponseParseTask(response, handler, responseBodyTxt);
    }
}
