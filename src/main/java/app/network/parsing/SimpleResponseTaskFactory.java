package app.network.parsing;

import app.network.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class SimpleResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String str) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(responseHandler, "handler");
        Intrinsics.checkNotNullParameter(str, "responseBodyTxt");
        // Parsing happens in the task's constructor, so creating the task already parses the body.
        return new SimpleResponseTask(httpResponse, responseHandler, str);
    }
}
