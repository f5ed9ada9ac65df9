package app.ipc;

import p.g_2;

/**
 * Final with a protected constructor, so only app.ipc code can create instances.
 */
public final class NoopRemoteStub extends g_2 {
  protected NoopRemoteStub() {
    super(0);
  }
}
