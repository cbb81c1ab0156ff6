package module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the views that can be pulled: pulling a visible child down from its top, once the layout
 * has been set up by ActionBarPullToRefresh, starts a refresh and tells the listener. The refresh
 * runs until setRefreshComplete().
 */
public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private boolean refreshing;
    private float downX, downY;
    OnRefreshListener listener;
    boolean allChildrenArePullable;
    /** A view is ready for a pull when it can't scroll up any further. */
    ViewDelegate viewDelegate = new ViewDelegate() {
        @Override
        public boolean isReadyForPull(View view, float originalX, float originalY) {
            return !view.canScrollVertically(-1);
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event) || super.onInterceptTouchEvent(event);
    }

    /** Also follows the pulls that no child takes, such as over an empty list. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }

    private boolean pulled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && listener != null && allChildrenArePullable && event.getY() - downY > touchSlop) {
            View pulled = pullableChildAt(downX, downY);
            if (pulled != null) {
                setRefreshing(true);
                listener.onRefreshStarted(pulled);
                return true;
            }
        }
        return false;
    }

    private View pullableChildAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()
                    && viewDelegate.isReadyForPull(child, x, y))
                return child;
        }
        return null;
    }
}
