/*
 * Logs an exception with its stack trace at error level under one fixed tag.
 */
package com.fenvivo.utils;

import android.util.Log;

public class LogUtil {

	public static void logError(Exception e) {
		Log.e("fenvivo", e.toString(), e);
	}
}
