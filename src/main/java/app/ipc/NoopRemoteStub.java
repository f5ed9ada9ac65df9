/*
 * A Kotlin Lambda of arity 0 with no behaviour of its own.
 */
package app.ipc;

import kotlin.jvm.internal.Lambda;

public final class NoopRemoteStub extends Lambda {
  protected NoopRemoteStub() {
    super(0);
  }
}
