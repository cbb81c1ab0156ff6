/*
 * Drives the Best offers and deals screen. On the popular tab, reaching the end grows the list
 * from ten rows to thirteen, and a pull brings it back to ten. On the latest tab, a pull adds a
 * second page. Buy now on a latest row and a tap on a popular row must each open the matching
 * deal.
 */
package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import module.stores.DealBean;

import org.junit.Test;

public class DealsTest extends AppTest {

	@Test
	public void popularAndLatestTabsPageWithLoadMoreAndPullToRefresh() {
		MainActivity main = launch();
		Fragment offers = screen(main, 4);
		ListView popular = (ListView) offers.getView().findViewById(R.id.listViewPopulardeal);
		assertEquals(10, popular.getAdapter().getCount());
		popular.setSelection(9);
		idle();
		// The second popular page holds three deals, so ten plus three gives thirteen.
		assertEquals(13, popular.getCount());
		// A pull after the last page starts the list again from the first page.
		popular.setSelection(0);
		idle();
		pullDown(offers.getView().findViewById(R.id.tab1));
		assertEquals(10, popular.getCount());
		popular.setSelection(9);
		idle();
		assertEquals(13, popular.getCount());

		offers.getView().findViewById(R.id.radio1).performClick();
		idle();
		ListView latest = (ListView) offers.getView().findViewById(R.id.listViewLatetstdeal);
		assertEquals(10, latest.getAdapter().getCount());
		assertEquals("Quilt Cover Savings", ((DealBean) latest.getItemAtPosition(0)).title);
		pullDown(offers.getView().findViewById(R.id.tab2));
		// Here the list had not reached its last page, so the pull appends the next ten rows
		// instead of starting over, giving twenty.
		assertEquals(20, latest.getCount());

		// getView builds a new row for position 3 so its Buy now view can be clicked directly.
		View row = latest.getAdapter().getView(3, null, latest);
		row.findViewById(R.id.textViewBuyNow).performClick();
		DealBean deal = (DealBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("dealbean");
		assertEquals(((DealBean) latest.getItemAtPosition(3)).id, deal.id);
		popular.performItemClick(null, 12, 12);
		deal = (DealBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("dealbean");
		assertEquals(((DealBean) popular.getItemAtPosition(12)).id, deal.id);
	}
}
