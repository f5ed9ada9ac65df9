/*
 * Singleton factory whose get obtains the second service from AsyncTaskRunner on each call and
 * passes it through a null check whose message covers a null return.
 */
package di.providers;

import app.inject.Factory;
import app.inject.Preconditions;

public final class SecondServiceProviderFactory implements Factory<ProvidedService> {
  private static final SecondServiceProviderFactory INSTANCE = new SecondServiceProviderFactory();

  public static SecondServiceProviderFactory getInstance() {
    return INSTANCE;
  }

  public static ProvidedService provideSecondService() {
    return (ProvidedService) Preconditions.checkNonNullWithMessage(AsyncTaskRunner.createSecondService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedService get() {
    return provideSecondService();
  }
}
