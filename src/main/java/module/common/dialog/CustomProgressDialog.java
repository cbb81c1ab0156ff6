/*
 * Builds a dialog with no title whose content is one horizontal row: a spinner followed by the
 * given message.
 */
package module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message, shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String message) {
		super(context);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout box = new LinearLayout(context);
		box.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		box.addView(text);
		setContentView(box);
	}
}
