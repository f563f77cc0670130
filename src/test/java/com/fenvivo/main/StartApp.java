package com.fenvivo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivo.app.R;
import com.fenvivo.beans.Friend;
import com.fenvivo.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.ContactsProvider;
import standin.SmsCodeServer;

/** start() is the README's start; the other tests drive the screen through it. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * One contact in run()'s name:numbers format.
	 */
	private static final String ZHANG = "张三:13800138000";

	@Test
	public void start() throws Exception {
		// An unset contacts property means no contacts; an unset tap or sign skips that step.
		String out = run(System.getProperty("contacts", ""), System.getProperty("tap"), System.getProperty("sign"), Boolean.getBoolean("offline"));
		System.out.println(out);
		assertTrue(out.startsWith("添加手机号, right hidden\n"));
		assertEquals("com.fenvivo.map.MapApplication", RuntimeEnvironment.getApplication().getClass().getName());
		// One SDKInitializer log line means initialize ran exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("SDKInitializer").size());
	}

	/**
	 * contacts holds name:number,number entries split by semicolons, and tap is back or a row
	 * index. sign picks left, right, or else the time view, and resend also waits for the request.
	 */
	static String run(String contacts, String tap, String sign, boolean offline) throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		System.setProperty("sms.server", SmsCodeServer.url());
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// An empty string would split into one entry with no number part, and reading that part
		// would throw.
		for (String contact : contacts.isEmpty() ? new String[0] : contacts.split(";")) {
			ContentValues values = new ContentValues();
			values.put(Contacts.DISPLAY_NAME, contact.split(":")[0]);
			String id = resolver.insert(Contacts.CONTENT_URI, values).getLastPathSegment();
			for (String number : contact.split(":")[1].split(",")) {
				// Without clear(), the display name would go into the phone row too.
				values.clear();
				values.put(Phone.CONTACT_ID, id);
				values.put(Phone.NUMBER, number);
				resolver.insert(Phone.CONTENT_URI, values);
			}
		}
		Constants.user.clear();
		if (offline) {
			// With no active network, BaseActivity records isNetWork as false on resume.
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		}
		var controller = Robolectric.buildActivity(AddChildrenActivity1.class).create();
		AddChildrenActivity1 activity = controller.get();
		Field thread = AddChildrenActivity1.class.getDeclaredField("mThread");
		thread.setAccessible(true);
		((Thread) thread.get(activity)).join();
		ListView list = activity.findViewById(R.id.ilv_contactor);
		assertTrue(list.getAdapter().isEmpty());
		controller.start().resume().visible();

		String out = text(activity.findViewById(R.id.tv_title)) + (activity.findViewById(R.id.tv_title_right).isShown() ? "\n" : ", right hidden\n");
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out += i + ": " + text(row.findViewById(android.R.id.text1)) + " " + text(row.findViewById(android.R.id.text2)) + "\n";
		}
		if ("back".equals(tap)) {
			activity.findViewById(R.id.btn_title_back).performClick();
		} else if (tap != null) {
			// With a null view the click goes by position, so tap 1 picks the second row.
			list.performItemClick(null, Integer.parseInt(tap), 0);
		}
		if (sign != null) {
			activity.showSign();
			// idle() runs queued main-looper work so the dialog exists before it is fetched.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			View time = dialog.findViewById(R.id.layout_content_phone_time);
			out += "dialog: " + text(dialog.findViewById(R.id.layout_content_phone)) + ", " + text(time) + "\n";
			// Advancing the main looper's clock 60 seconds lets the countdown end before the
			// click.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
			dialog.findViewById(sign.equals("left") ? R.id.layout_content_phone_left
					: sign.equals("right") ? R.id.layout_content_phone_right : R.id.layout_content_phone_time).performClick();
			// For resend, waits up to 250 × 20 ms (five real seconds) for the background reply to
			// be posted, idling the looper each turn. It stops once the time view is disabled
			// again.
			for (int i = 0; i < 250 && time.isEnabled() && sign.equals("resend"); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Any alert message, such as the offline warning, comes before the sign line.
			out += (ShadowAlertDialog.getLatestAlertDialog() == null ? "" : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "\n") + sign + ": "
					+ text(time) + (time.isEnabled() ? " (enabled)" : "") + (dialog.isShowing() ? "\n" : ", closed\n");
		}
		for (Friend friend : Constants.user) {
			out += "user: " + friend.getNikename() + " " + friend.getPhone() + " at " + friend.getLatitude() + ", " + friend.getLongitude() + "\n";
		}
		return out + "screen left: " + activity.isFinishing();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void listsMobileNumbersByNameAndTapAddsAtLoadOrderOffset() throws Exception {
		// 李四 and 0731-88888888 are not listed, 138 0013 8000 shows without spaces, and 王五 sorts
		// before 张三.
		assertTrue(run("张三:138 0013 8000,0731-88888888;王五:13900139000,15012345678;李四:12345678901", "1", null, false).endsWith(
				"\n0: 王五 13900139000\n1: 王五 15012345678\n2: 张三 13800138000\nuser: 王五 15012345678 at 28.199882, 112.921987\nscreen left: true"));
	}

	@Test
	public void backLeaves() throws Exception {
		assertTrue(run(ZHANG, "back", null, false).endsWith("screen left: true"));
	}

	@Test
	public void codeDialogCountsDownThenLeftClosesAndRightAdds() throws Exception {
		assertTrue(run(ZHANG, null, "left", false).endsWith("13800138000, 60秒后再次获取验证码\nleft: 没收到验证码？点击再次获取 (enabled), closed\nscreen left: false"));
		assertTrue(run(ZHANG, null, "right", false).endsWith("closed\nuser: 张三 13800138000 at 28.197882, 112.919987\nscreen left: true"));
	}

	@Test
	public void resendRestartsCountdownAndLeavesOrOfflineOnlyWarns() throws Exception {
		assertTrue(run(ZHANG, null, "resend", false).endsWith("resend: 60秒后再次获取验证码\nscreen left: true"));
		assertTrue(run(ZHANG, null, "resend", true).endsWith("您的网络已断开，请检查网络\nresend: 没收到验证码？点击再次获取 (enabled)\nscreen left: false"));
	}
}
