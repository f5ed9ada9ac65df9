// Stands in for kotlinx.coroutines.Dispatchers under its short, renamed name: a is the instance, b the
// IO dispatcher, c the Main dispatcher.
package lc;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class l1_2 {
    public static final l1_2 a = new l1_2();

    private l1_2() {}

    public static CoroutineDispatcher b() { return Dispatchers.getIO(); }

    public static MainCoroutineDispatcher c() { return Dispatchers.getMain(); }
}
