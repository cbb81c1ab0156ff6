package module.pulltorefresh;

import android.view.View;

class CompatBase {
    static void setAlpha(View view, float alpha) {
        // No-op on this API level
    }

    static void postOnAnimation(View view, Runnable runnable) {
        // Approximates View.postOnAnimation with a short delay
        view.postDelayed(runnable, 10);
    }
}
