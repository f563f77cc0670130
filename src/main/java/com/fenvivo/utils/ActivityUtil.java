/*
 * Provides a one-button alert dialog and an 11-digit mobile number check.
 */
package com.fenvivo.utils;

import android.app.AlertDialog;
import android.content.Context;

public class ActivityUtil {

	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	public static boolean isMobileNO(String mobiles) {
		// Needs exactly 11 digits with 3 to 9 second, so 13800138000 passes while 12345678901 and
		// spaced numbers fail.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}
}
