package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;

import module.stores.StoreBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void startsOnTheHomePagerAndTheMenuSwitchesScreens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(home instanceof PageSlidingTabStripFragmentNew);
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.GONE, home.getView().findViewById(R.id.radio0).getVisibility());

		GridView shopping = (GridView) pager.getChildAt(0).findViewById(R.id.gridViewStores);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < shopping.getAdapter().getCount(); i++)
			names.append(i == 0 ? "" : ", ").append(((StoreBean) shopping.getAdapter().getItem(i)).name);
		System.out.println("Home screen, Shopping: " + names);
		assertTrue(names.toString().contains("Zenith Electronics"));

		Class<?>[] screens = { PageSlidingTabStripFragmentNew.class, CategoryStoresFragment.class,
				AllStoresFragment.class, AllStoresFragment2.class, BestOffersandDealsFragment.class,
				ClainRewardsNewFragment.class };
		for (int i = screens.length - 1; i >= 0; i--) {
			shadowOf(activity).clickMenuItem(Menu.FIRST + i);
			idle();
			assertTrue(screens[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
		}
	}
}
