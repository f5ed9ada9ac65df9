/*
 * Static null checks for dependency wiring. checkSet reports an unset dependency as
 * IllegalStateException naming its class. The other two throw NullPointerException and return
 * their argument, so they can be used inline.
 */
package app.inject;

import java.util.Objects;

public final class Preconditions {

    public static void checkSet(Object instance, Class<?> dependency) {
        if (instance == null) {
            // getCanonicalName is null for anonymous and local classes, so the message then reads
            // "null must be set".
            throw new IllegalStateException(dependency.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNonNull(T potentialNonNull) {
        return Objects.requireNonNull(potentialNonNull);
    }

    public static <T> T checkNonNullWithMessage(T potentialNonNull, String message) {
        return Objects.requireNonNull(potentialNonNull, message);
    }
}
