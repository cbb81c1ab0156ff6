package module.pulltorefresh;

import android.app.Activity;
import android.content.Context;

/**
 * Provides environment specific tools for the library.
 */
public interface EnvironmentDelegate {
    /**
     * Should get a Context for inflation.
     *
     * @param activity Current activity
     * @return Context to use for inflation
     */
    Context getContextForInflater(Activity activity);
}
