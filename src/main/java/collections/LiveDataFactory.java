/*
 * A zero-argument Kotlin lambda, shared as one static instance, that returns a new empty
 * MutableLiveData on each invoke. CollectionItem passes it to lazy to create its name holder.
 */
package collections;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory instance;

    @Override
    @NotNull
    public final MutableLiveData invoke() {
        return new MutableLiveData();
    }

    LiveDataFactory() {
        // Passing 0 declares the lambda's arity as zero arguments.
        super(0);
    }

    static {
        instance = new LiveDataFactory();
    }
}
