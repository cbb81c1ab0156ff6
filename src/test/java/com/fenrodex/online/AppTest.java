package com.fenrodex.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import backend.BackendStandIn;

import java.lang.reflect.Field;

import module.common.constants.AppConstants;
import module.db.DBHelper;
import module.stores.StoreBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs each test against a fresh backend stand-in, with the app's AsyncTasks run in turn on the
 * main thread and its process-wide caches empty, as at a cold start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	BackendStandIn backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendStandIn.start();
		System.setProperty("backend.url", backend.url());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppConstants.favList = AppConstants.storeList = AppConstants.serviceList = null;
		AppConstants.AllstoreList = AppConstants.storeByCatList = null;
		AppConstants.categoryList = null;
		AppConstants.all_static_link_list = null;
		Field helper = DBHelper.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app from its launcher activity, with every fetch it starts done. */
	static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** Taps the named store on the home pager's pages and returns the intent that the tap starts. */
	static Intent tapStore(String name) {
		MainActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		for (int page = pager.getAdapter().getCount() - 1; page >= 0; page--) {
			pager.setCurrentItem(page);
			idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.gridViewStores);
				for (int row = 0; grid.getAdapter() != null && row < grid.getAdapter().getCount(); row++) {
					if (((StoreBean) grid.getAdapter().getItem(row)).name.equals(name)) {
						grid.performItemClick(null, row, row);
						return shadowOf(main).getNextStartedActivity();
					}
				}
			}
		}
		throw new AssertionError(name + " is on no home page");
	}

	/** Picks the launcher's options-menu item that shows the given screen (0 is Home). */
	static Fragment screen(MainActivity main, int item) {
		shadowOf(main).clickMenuItem(Menu.FIRST + item);
		idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Pulls the layout down from its top, as a user starts a refresh. */
	static void pullDown(View layout) {
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 200, 0));
		idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}
}
