/*
 * Shows short toasts, either plain text or a TextView built in code with an icon left of the text.
 */
package com.fenvivo.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class EventHandler {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text, int icon, int textSizeSp) {
		TextView view = new TextView(context);
		view.setText(text);
		// setTextSize takes scaled pixels, so textSizeSp is read as sp.
		view.setTextSize(textSizeSp);
		view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.show();
	}
}
