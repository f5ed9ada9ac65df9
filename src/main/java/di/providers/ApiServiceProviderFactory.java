/*
 * Singleton factory whose get obtains an API service from AsyncTaskRunner on each call and passes
 * the result through a null check whose message covers a null return.
 */
package di.providers;

import app.inject.Factory;
import app.inject.Preconditions;

public final class ApiServiceProviderFactory implements Factory<ProvidedService> {
  private static final ApiServiceProviderFactory INSTANCE = new ApiServiceProviderFactory();

  public static ApiServiceProviderFactory getInstance() {
    return INSTANCE;
  }

  public static ProvidedService provideApiService() {
   return (ProvidedService) Preconditions.checkNonNullWithMessage(
        AsyncTaskRunner.createApiService(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  @Override
  public ProvidedService get() {
    return provideApiService();
  }
}
