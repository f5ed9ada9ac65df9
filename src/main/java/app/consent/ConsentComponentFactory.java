/*
 * Singleton Firebase component factory that builds a ConsentStatusProvider from the Context the
 * container supplies.
 */
package app.consent;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class ConsentComponentFactory implements ComponentFactory {
    private static final ConsentComponentFactory instance = new ConsentComponentFactory();

    private ConsentComponentFactory() {
    }

    static ComponentFactory getInstance() {
        return instance;
    }

    /**
     * The container calls this; the Context comes from the required dependency declared in
     * getComponent.
     */
    public Object create(ComponentContainer componentContainer) {
        return new ConsentStatusProvider((Context) componentContainer.get(Context.class));
    }
}
