/*
 * Collects pull-to-refresh settings in a chained builder and copies them into the package-level
 * fields of a PullToRefreshLayout on setup.
 */
package module.pulltorefresh;

import android.app.Activity;

/**
 * Sets up a PullToRefreshLayout: ActionBarPullToRefresh.from(activity).allChildrenArePullable()
 * .listener(listener).setup(layout).
 */
public class ActionBarPullToRefresh {

    /**
     * The activity is not used. Each call returns a new wizard with no listener and pulling turned
     * off.
     */
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {
        private OnRefreshListener listener;
        private boolean allChildrenArePullable;

        public SetupWizard allChildrenArePullable() {
            allChildrenArePullable = true;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Until setup runs, the layout has no listener and ignores every pull. Calling setup again
         * overwrites both fields.
         */
        public void setup(PullToRefreshLayout layout) {
            layout.listener = listener;
            layout.allChildrenArePullable = allChildrenArePullable;
        }
    }
}
