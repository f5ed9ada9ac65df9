package v7;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless singleton factory; every request builds a fresh DefaultUserAgentPublisher from the given container.
 */
final class b_2 implements ComponentFactory {
    private static final b_2 a = new b_2();

    private b_2() {}

    public static ComponentFactory b() {
        return a;
    }

    @Override
    public Object create(ComponentContainer container) {
        return DefaultUserAgentPublisher.access$000(container);
    }
}
