/*
 * Fetches a URL's body on a fresh background thread for each execute() call and hands the outcome
 * to the responder on the main thread.
 */
package com.fenvivo.server.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class BaseDataService {

	public interface DataServiceResponder {
		void onResult(DataServiceResult result);

		void onFailure();
	}

	public static class DataServiceResult {
		public Object result;
	}

	private DataServiceResponder responder;
	private String url;

	public BaseDataService(DataServiceResponder responder, String url, Context context) {
		this.responder = responder;
		this.url = url;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final DataServiceResult result = new DataServiceResult();
				try (InputStream in = new URL(url).openStream()) {
					// The \\A delimiter makes next() return the whole body as one token. An empty
					// body, or any error here, leaves result null.
					result.result = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
				}
				// Posting to the main looper lets responders touch views. A null result chooses
				// onFailure.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result.result == null) {
							responder.onFailure();
						} else {
							responder.onResult(result);
						}
					}
				});
			}
		}).start();
	}
}
