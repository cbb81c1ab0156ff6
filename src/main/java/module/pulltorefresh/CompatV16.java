/*
 * Schedules a runnable for the next animation frame using View.postOnAnimation.
 */
package module.pulltorefresh;

import android.view.View;

class CompatV16 {
    static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
