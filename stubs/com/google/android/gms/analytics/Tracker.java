// Stand-in for the Google Analytics Tracker (an analytics service that can't be had here): each hit
// it is sent goes to the log under the tag "Tracker" instead of to the service.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private boolean advertisingIdCollection;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", trackingId + " " + hit + (advertisingIdCollection ? " (advertising id)" : ""));
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}
}
