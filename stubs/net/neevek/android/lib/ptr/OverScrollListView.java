// Stand-in for the OverScrollListView library (not served by any registry here): a ListView whose
// load-more footer shows, and which calls onLoadMore(), when its last row comes into view while
// load-more is enabled; the footer goes again at finishLoadingMore(). Pull-down refreshing is the
// app's own PullToRefreshLayout's job, so this list's refresh listener is never called.
package net.neevek.android.lib.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class OverScrollListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh(Object bizContext);

		void onRefreshAnimationEnd();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private View footer;
	private OnLoadMoreListener loadMoreListener;
	private boolean loadMoreEnabled;
	private boolean loadingMore;

	public OverScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setPullToLoadMoreFooterView(View footer) {
		this.footer = footer;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void enableLoadMore(boolean enable) {
		loadMoreEnabled = enable;
	}

	/** The list shows its rows at once: there is no refresh animation to start. */
	public void startRefreshManually(Object bizContext) {
	}

	public void finishLoadingMore() {
		loadingMore = false;
		if (footer != null)
			removeFooterView(footer);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (loadMoreEnabled && !loadingMore && loadMoreListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			// One footer view may be handed to several lists; it shows in one at a time.
			if (footer != null && footer.getParent() == null)
				addFooterView(footer, null, false);
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
