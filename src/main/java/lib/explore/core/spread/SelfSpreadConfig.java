package lib.explore.core.spread;

import android.view.ViewGroup;

/** The host's config for the self-promotion module: it fills the container it is given. */
public class SelfSpreadConfig {
    public interface NativeConfigListener {
        void onConfig(ViewGroup container);
    }
}
