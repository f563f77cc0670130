// Stand-in for the Baidu map SDK, which needs a phone's native libraries: logs the initialization.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

	public static void initialize(Context context) {
		Log.i("SDKInitializer", "initialized for " + context.getPackageName());
	}
}
