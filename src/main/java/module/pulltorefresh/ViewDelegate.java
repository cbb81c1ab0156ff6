package module.pulltorefresh;

import android.view.View;

/**
 * An abstract way to interact with the Views present without having to be
 * dependent directly on the View type.
 */
public interface ViewDelegate {
    /**
     * Should the view be ready to pull from its respective edge to refresh.
     * @param view The View which needs to be checked for whether it is ready to be pulled
     * @param originalX X coordinate of the original touch DOWN event
     * @param originalY Y coordinate of the original touch DOWN event
     * @return True if the View can be pulled - false if not.
     */
    boolean isReadyForPull(View view, float originalX, float originalY);
}
