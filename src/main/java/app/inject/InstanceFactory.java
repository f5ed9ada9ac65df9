/*
 * A Factory whose get always returns the one non-null instance given to of.
 */
package app.inject;

public final class InstanceFactory<T> implements Factory {
    
    private final Object instance;

    static {
        new InstanceFactory(null);
    }

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    public static <T> Factory<T> of(T instance) {
        // A null instance fails at once with a NullPointerException carrying this message.
        return new InstanceFactory(Preconditions.checkNonNullWithMessage(instance, "instance cannot be null"));
    }
    
    @Override
    public T get() {
        return (T)instance;
    }
}
