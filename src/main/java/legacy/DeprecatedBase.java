package legacy;

import fragments.BaseFragment;

/**
 * Empty subclass of BaseFragment that adds no fields or behaviour.
 */
@Deprecated
public class DeprecatedBase extends BaseFragment {
}
