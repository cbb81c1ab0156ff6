// Stand-in for Google+'s +1 button (a sign-in service that can't be had here): a plain button that
// shows "+1" and keeps the URL it was initialized with.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(String url, int activityRequestCode) {
		setTag(url);
	}
}
