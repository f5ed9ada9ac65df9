/*
 * Runs submitted tasks asynchronously on the main thread by posting each one to a single shared
 * Handler on the main looper.
 */
package app.connection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {

  private static final Handler mainHandler;

  static {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void execute(Runnable runnable) {
    mainHandler.post(runnable);
  }

}
