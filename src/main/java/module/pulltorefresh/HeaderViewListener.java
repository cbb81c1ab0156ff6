package module.pulltorefresh;

import android.view.View;

/**
 * Used to allow the Activity to respond to state changes of the header view.
 */
public interface HeaderViewListener {

    int STATE_VISIBLE = 0;
    int STATE_MINIMIZED = 1;
    int STATE_HIDDEN = 2;

    /**
     * Called whenever the state of the header changes.
     * @param view Header view
     * @param state One of HeaderViewListener.STATE_VISIBLE, HeaderViewListener.STATE_MINIMIZED or HeaderViewListener.STATE_HIDDEN
     */
    void onStateChanged(View view, int state);
}
