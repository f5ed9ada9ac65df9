// Stands in for the Dagger module whose static @Provides methods the factories in di/providers call; unscoped, so each call makes a new service.
package di.providers;

final class AsyncTaskRunner {
    private AsyncTaskRunner() {}

    static ProvidedService createApiService() {
        return new ApiService();
    }

    static ProvidedService createSecondService() {
        return new SecondService();
    }

    private static final class ApiService implements ProvidedService {
    }

    private static final class SecondService implements ProvidedService {
    }
}
