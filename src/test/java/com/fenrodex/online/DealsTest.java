package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import module.stores.DealBean;

import org.junit.Test;

public class DealsTest extends AppTest {

	private static void pullDown(View layout) {
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 200, 0));
		idle();
	}

	@Test
	public void popularAndLatestTabsPageWithLoadMoreAndPullToRefresh() {
		MainActivity main = launch();
		Fragment offers = screen(main, 4);
		ListView popular = (ListView) offers.getView().findViewById(R.id.listViewPopulardeal);
		assertEquals(10, popular.getAdapter().getCount());
		popular.setSelection(9);
		idle();
		assertEquals(13, popular.getCount());

		offers.getView().findViewById(R.id.radio1).performClick();
		idle();
		ListView latest = (ListView) offers.getView().findViewById(R.id.listViewLatetstdeal);
		assertEquals(10, latest.getAdapter().getCount());
		assertEquals("Quilt Cover Savings", ((DealBean) latest.getItemAtPosition(0)).title);
		pullDown(offers.getView().findViewById(R.id.tab2));
		assertEquals(20, latest.getCount());

		View row = latest.getAdapter().getView(3, null, latest);
		row.findViewById(R.id.textViewBuyNow).performClick();
		DealBean deal = (DealBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("dealbean");
		assertEquals(((DealBean) latest.getItemAtPosition(3)).id, deal.id);
		popular.performItemClick(null, 12, 12);
		deal = (DealBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("dealbean");
		assertEquals(((DealBean) popular.getItemAtPosition(12)).id, deal.id);
	}
}
