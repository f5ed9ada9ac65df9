package theme;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context that applies the given style as its theme over the wrapped context, so a view built
 * with it takes that style's theme attributes.
 */
public class ThemedContext extends ContextThemeWrapper
{
    public ThemedContext(Context base, int themeResId)
    {
        super(base, themeResId);
    }
}
