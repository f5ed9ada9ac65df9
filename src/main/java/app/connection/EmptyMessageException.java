package app.connection;

import app.common.Checks;

public class EmptyMessageException extends Exception {
  @Deprecated
  protected EmptyMessageException() {
    super();
  }

  public EmptyMessageException(String s) {
    // Checks.requireNotEmpty rejects an empty detail message before the exception is built.
    super(Checks.requireNotEmpty(s, "Detail message must not be empty"));
  }
}
