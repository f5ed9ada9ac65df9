package app.connection;

import com.google.android.gms.common.internal.Preconditions;

public class EmptyMessageException extends Exception {
  @Deprecated
  protected EmptyMessageException() {
    super();
  }

  public EmptyMessageException(String s) {
    // Preconditions.checkNotEmpty rejects an empty detail message before the exception is built.
    super(Preconditions.checkNotEmpty(s, "Detail message must not be empty"));
  }
}
