/*
 * Walks the Categories screen. The grid holds four categories, and tapping the first opens
 * ActivitySubcatStoreDetail with it; that screen logs an analytics hit naming the category and
 * lists its four stores. On the deals tab, scrolling to the end pages in more deals, and a pull
 * resets the list to its first page.
 */
package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import module.categories.CategoriesBean;
import module.pulltorefresh.PullToRefreshLayout;
import module.stores.StoreBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CategoryTest extends AppTest {

	@Test
	public void aCategoryShowsItsStoresAndPagesItsDeals() {
		MainActivity main = launch();
		GridView categories = (GridView) screen(main, 1).getView().findViewById(R.id.gridView1);
		assertEquals(4, categories.getAdapter().getCount());
		categories.performItemClick(null, 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("Electronics", ((CategoriesBean) open.getSerializableExtra("categoriesBean")).cat_name);

		ActivitySubcatStoreDetail category = start(ActivitySubcatStoreDetail.class, open);
		// The first log entry under the Tracker tag must name the opened category.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Electronics"));
		ListView stores = (ListView) category.findViewById(R.id.listView1);
		assertEquals(4, stores.getAdapter().getCount());
		stores.performItemClick(null, 0, 0);
		StoreBean store = (StoreBean) shadowOf(category).getNextStartedActivity().getSerializableExtra("storebean");
		assertEquals("Zenith Electronics", store.name);

		category.findViewById(R.id.radio1).performClick();
		idle();
		ListView deals = (ListView) category.findViewById(R.id.listViewDeal);
		assertEquals(10, deals.getAdapter().getCount());
		deals.setSelection(9);
		idle();
		// Selecting the last of the ten rows loads the next page, which holds a single deal.
		assertEquals(11, deals.getCount());
		deals.setSelection(10);
		idle();
		// Scrolling to the new end adds nothing: the deals ran out after that short page.
		assertEquals(11, deals.getCount());
		deals.performItemClick(null, 10, 10);
		assertEquals(ActivityDealDetail.class.getName(),
				shadowOf(category).getNextStartedActivity().getComponent().getClassName());

		// A pull after the last page fetches the deals again from the first page.
		deals.setSelection(0);
		idle();
		pullDown(category.findViewById(R.id.tab2));
		// Refreshing must be off again once the reload ends, because the layout ignores any pull
		// while it is refreshing.
		assertFalse(((PullToRefreshLayout) category.findViewById(R.id.tab2)).isRefreshing());
		assertEquals(10, deals.getCount());
	}
}
