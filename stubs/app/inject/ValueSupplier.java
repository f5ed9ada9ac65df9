// Stands in for Firebase components' Provider (com.google.firebase.inject.Provider) under its renamed name.
package app.inject;

public interface ValueSupplier<T> extends com.google.firebase.inject.Provider<T> {
}
