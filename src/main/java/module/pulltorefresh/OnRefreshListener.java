package module.pulltorefresh;

import android.view.View;

public interface OnRefreshListener {

    /**
     * Called when a refresh is started.
     *
     * @param view The 'refreshable' view which called the listener.
     */
    public void onRefreshStarted(View view);

}
