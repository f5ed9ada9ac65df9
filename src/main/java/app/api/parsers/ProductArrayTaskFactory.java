package app.api.parsers;

import kotlin.jvm.internal.Intrinsics;

import app.network.ResponseHandler;
import app.network.parsing.ParseTaskFactory;

import okhttp3.Response;

/**
 * Builds a ProductArrayTask. The body is parsed inside createTask, because the task constructor
 * does the parsing.
 */
public final class ProductArrayTaskFactory implements ParseTaskFactory {


  @Override
  public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(handler, "handler");
    Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
    // The ResponseHandler serves as the task's Handler, so run's messages go to it.
    return new ProductArrayTask(response, handler, responseBodyTxt);
  }
}
