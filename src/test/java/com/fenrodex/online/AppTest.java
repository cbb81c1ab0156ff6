package com.fenrodex.online;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendStandIn;

import java.lang.reflect.Field;

import module.common.constants.AppConstants;
import module.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
}
