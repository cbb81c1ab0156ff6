/*
 * Menu item ids are Menu.FIRST plus the item's index in SCREENS, and onOptionsItemSelected
 * subtracts Menu.FIRST again, so that index picks the fragment in show. Each pick replaces
 * whatever fragment the container holds.
 */
package com.fenrodex.online;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: one fragment container that starts on the home pager. The options menu switches
 * the container to each of the app's other screens.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Titles in menu order. Each index must match its case in show; for example, index 3, Search,
	 * shows AllStoresFragment2.
	 */
	private static final String[] SCREENS = { "Home", "Categories", "All stores", "Search",
			"Best offers and deals", "Claim rewards" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After a recreation the fragment manager restores the fragment that was shown; adding one
		// here would replace it.
		if (savedInstanceState == null)
			show(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < SCREENS.length; i++)
			menu.add(Menu.NONE, Menu.FIRST + i, i, SCREENS[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		show(item.getItemId() - Menu.FIRST);
		return true;
	}

	private void show(int screen) {
		Fragment fragment;
		switch (screen) {
		case 1:
			fragment = new CategoryStoresFragment();
			break;
		case 2:
			fragment = new AllStoresFragment();
			break;
		case 3:
			fragment = new AllStoresFragment2();
			break;
		case 4:
			fragment = new BestOffersandDealsFragment();
			break;
		case 5:
			fragment = new ClainRewardsNewFragment();
			break;
		// Index 0, and any index outside 1 to 5, falls back to the home pager.
		default:
			fragment = PageSlidingTabStripFragmentNew.newInstance();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
