/*
 * Supplies the network layer with a ResponseParseTask for a response. The task is only built here,
 * with the body already read as text, and the caller decides where and when to run it.
 */
package app.belrator;

import app.network.ResponseHandler;
import app.network.parsing.ParseTaskFactory;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

public final class BelraTorParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new ResponseParseTask(response, handler, responseBodyTxt);
    }
}
