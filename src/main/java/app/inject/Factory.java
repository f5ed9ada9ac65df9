package app.inject;

import javax.inject.Provider;

/** A provider that the injector's generated code creates and calls get() on. */
public interface Factory<T> extends Provider<T> {
}
