/*
 * Refreshes the shared Constants.isNetWork flag on every resume, so subclasses can read whether a
 * network is connected now.
 */
package com.fenvivo.base;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvivo.constants.Constants;

public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		Constants.isNetWork = info != null && info.isConnected();
	}
}
