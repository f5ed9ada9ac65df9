package v7;

import q6.l_2;

/**
 * Stateless singleton factory; every request builds a fresh c_2 from the given container.
 */
final class b_2 implements l_2 {
    private static final b_2 a = new b_2();

    private b_2() {}

    public static l_2 b() {
        return a;
    }

    @Override
    public Object a(q6.g_2 container) {
        return c_2.access$000(container);
    }
}
