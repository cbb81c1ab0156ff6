/*
 * Checks the All stores screen opened from the launcher menu. Its list must show the backend's six
 * stores sorted by name, the search box must filter them by name regardless of case, and a tap
 * must open the matching store. The test then moves to the Search screen and checks that the
 * shared AppConstants.AllstoreList still holds every store.
 */
package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import module.common.constants.AppConstants;
import module.stores.StoreBean;

import org.junit.Test;

public class AllStoresTest extends AppTest {

	/**
	 * Joins the adapter's store names with commas in list order, the same form the expected
	 * strings use.
	 */
	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(i == 0 ? "" : ", ").append(((StoreBean) list.getAdapter().getItem(i)).name);
		return names.toString();
	}

	@Test
	public void allStoresAreSortedAndTheSearchBoxFiltersByName() {
		MainActivity main = launch();
		Fragment all = screen(main, 2);
		ListView list = (ListView) all.getView().findViewById(R.id.listview);
		String sorted = "Bloom Apparel, Kestrel Kitchenware, Maple Home Goods, Quartz Outlet, Urban Threads, Zenith Electronics";
		assertEquals(sorted, names(list));
		EditText search = (EditText) all.getView().findViewById(R.id.search);
		// Upper-case HOME still matches Maple Home Goods, showing the filter ignores case.
		search.setText("HOME");
		assertEquals("Maple Home Goods", names(list));
		search.setText("");
		assertEquals(sorted, names(list));

		search.setText("zen");
		// With the list narrowed to one store, position 0 is Zenith Electronics rather than the
		// first store in sorted order.
		list.performItemClick(null, 0, 0);
		assertEquals("Zenith Electronics", ((StoreBean) shadowOf(main).getNextStartedActivity()
				.getSerializableExtra("storebean")).name);
		// Leaving the screen restores the cached list whole, for the search screen that reads it.
		Fragment search2 = screen(main, 3);
		assertEquals(6, AppConstants.AllstoreList.size());
		assertEquals(sorted, names((ListView) search2.getView().findViewById(R.id.listview)));
		assertTrue(search2.getView().findViewById(R.id.search).hasFocus());
	}
}
