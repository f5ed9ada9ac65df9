package legacy;

import androidx.fragment.app.Fragment;

/**
 * Empty subclass of Fragment that adds no fields or behaviour.
 */
@Deprecated
public class DeprecatedBase extends Fragment {
}
