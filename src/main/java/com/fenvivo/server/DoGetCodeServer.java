/*
 * Requests an SMS code through BaseDataService after a host substitution on the URL.
 */
package com.fenvivo.server;

import android.content.Context;

import com.fenvivo.server.utils.BaseDataService;

/** The system property sms.server, when set, takes the code server's place. */
public class DoGetCodeServer extends BaseDataService {

	public DoGetCodeServer(DataServiceResponder responder, String url, Context context) {
		// String.replace swaps every occurrence of the default host text. With the property unset,
		// it swaps that text for itself and leaves the URL unchanged.
		super(responder, url.replace("https://sms.example", System.getProperty("sms.server", "https://sms.example")), context);
	}
}
