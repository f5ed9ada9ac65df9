package app.api;

/**
 * An API as registered: its name, the builder of its clients and the key that identifies them.
 */
public final class ServiceApi {
  private final String name;
  private final ClientBuilder clientBuilder;
  private final ClientKey clientKey;

  public ServiceApi(String name, ClientBuilder clientBuilder, ClientKey clientKey) {
    this.name = name;
    this.clientBuilder = clientBuilder;
    this.clientKey = clientKey;
  }
}
