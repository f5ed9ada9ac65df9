// Stands in for the service type that the two Dagger @Provides factories in di/providers hand out (the tree names none, and no caller uses a member of it).
package di.providers;

public interface ProvidedService {
}
