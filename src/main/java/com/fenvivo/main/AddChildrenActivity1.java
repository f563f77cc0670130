/*
 * Lists the device's contacts that have mobile numbers in a fast-scrolling indexed list, and
 * tapping one appends that Friend to the shared Constants.user list and leaves the screen. A
 * worker thread reads the contacts provider and posts the result as a REFRESH message. The
 * handler, on the main thread, appends the result to the adapter's list, sorts it and refreshes
 * the view. The same handler runs a 60-second countdown for a verification dialog, from which an
 * SMS code is requested or a six-digit code is checked through DoGetCodeServer. The code methods
 * read views that only showSign assigns, so showSign must run before either of them.
 */
package com.fenvivo.main;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.fenvivo.adpter.ContatorAdapter;
import com.fenvivo.app.R;
import com.fenvivo.base.BaseActivity;
import com.fenvivo.beans.Friend;
import com.fenvivo.constants.Constants;
import com.fenvivo.server.DoGetCodeServer;
import com.fenvivo.server.utils.BaseDataService.DataServiceResponder;
import com.fenvivo.server.utils.BaseDataService.DataServiceResult;
import com.fenvivo.utils.ActivityUtil;
import com.fenvivo.utils.EventHandler;
import com.fenvivo.utils.LogUtil;
import com.fenvivo.utils.UserComparator;
import com.fenvivo.view.friend.IndexableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AddChildrenActivity1 extends BaseActivity {
	/**
	 * Backing list shared with the adapter, so row positions from clicks index straight into it.
	 */
	private List<Friend> users;
	private ContatorAdapter adapter;
	
	/** 处理线程,更新UI界面 */
	protected static final int REFRESH = 100;
	private static final String TAG = "AddChildrenActivity";
	
	@ViewInject(R.id.tv_title) private TextView title;
	@ViewInject(R.id.tv_title_right) private TextView right;
	
	@ViewInject(R.id.ilv_contactor) private IndexableListView contator;
	@ViewInject(R.id.activity_about_tv) private TextView versionTv;
	
	private TextView phoneView;

	/**
	 * One box per digit; doSignCode joins them in array order.
	 */
	private TextView[] codeViews = new TextView[6];

	private TextView rightView;

	private TextView timeView;

	/**
	 * Last tapped row; showSign and the server callbacks read users at this index.
	 */
	private int mPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_children);
		// Must follow setContentView, because injection looks the @ViewInject views up in the
		// inflated layout and binds the @OnClick handler.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		title.setText("添加手机号");
		right.setVisibility(View.INVISIBLE);
		
		users = new ArrayList<Friend>();

		contator = findViewById(R.id.ilv_contactor);
		contator.setFastScrollEnabled(true);
		adapter = new ContatorAdapter(this, users);
		contator.setAdapter(adapter);
		contator.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPosition = position;
				Constants.user.add(users.get(mPosition));
				onBackPressed();
			}
		});
		// Started only after the adapter exists, so REFRESH handling can notify it. mThread and
		// mHandler are field initializers, so both exist before onCreate runs.
		mThread.start();
	}

	protected void showSign() {
		final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
		View view = View.inflate(this, R.layout.layout_sign_add_dialog, null);
		timeView = view.findViewById(R.id.layout_content_phone_time);
		phoneView = view.findViewById(R.id.layout_content_phone);
		codeViews[0] = view.findViewById(R.id.layout_content_phone_code_1);
		codeViews[1] = view.findViewById(R.id.layout_content_phone_code_2);
		codeViews[2] = view.findViewById(R.id.layout_content_phone_code_3);
		codeViews[3] = view.findViewById(R.id.layout_content_phone_code_4);
		codeViews[4] = view.findViewById(R.id.layout_content_phone_code_5);
		codeViews[5] = view.findViewById(R.id.layout_content_phone_code_6);
		TextView leftView = view.findViewById(R.id.layout_content_phone_left);
		rightView = view.findViewById(R.id.layout_content_phone_right);

		phoneView.setText(users.get(mPosition).getPhone());
		timeView.setEnabled(false);
		timeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doGetCode();
			}
		});
		leftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		rightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.user.add(users.get(mPosition));
				onBackPressed();
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		
		// A delay of 0 shows "60" at once, and each later tick comes one second apart.
		time = 60;
		timeView.setEnabled(false);
		mHandler.sendEmptyMessageDelayed(REFRESH_TIME, 0);
	}

	private void doGetCode() {
		if (!Constants.isNetWork){
			ActivityUtil.showDialog(this, "温馨提示", "您的网络已断开，请检查网络");
			return ;
		}
		String phoneNum = phoneView.getText().toString();
		// Accepts exactly 11 digits with a nonzero first digit, e.g. "13800000000"; a "+86" prefix
		// or any spaces fail.
		if ("".equals(phoneNum) || !phoneNum.matches("^[1-9]\\d{10}$")) {
			EventHandler.showToast(this, "您输入的电话号码格式不正确或为空");
			return;
		}
		String url = "https://sms.example/message/code.php?c=index&a=index&tel="
				+ phoneNum;
		DoGetCodeServer server = new DoGetCodeServer(
				new DataServiceResponder() {
					
					@Override
					public void onResult(DataServiceResult result) {
						try{
						// A non-string result, bad JSON or a missing key all end in the catch,
						// which only logs.
						JSONObject jsonObject = new JSONObject((String)result.result);
						String errCode = jsonObject.getString("statusCode");
						// Only "000000" restarts the countdown; any other status gives no
						// feedback.
						if ("000000".equals(errCode)){
							time = 60;
							timeView.setEnabled(false);
							mHandler.sendEmptyMessageDelayed(REFRESH_TIME, 0);
							onBackPressed();
						}
						}catch (Exception e) {
							LogUtil.logError(e);
						}
					}
					
					@Override
					public void onFailure() {
						
					}
				}, url ,this);
		server.execute();
	}
	
	private void doSignCode() {
		if (!Constants.isNetWork){
			ActivityUtil.showDialog(this, "温馨提示", "您的网络已断开，请检查网络");
			return ;
		}
		
		String phoneNum = phoneView.getText().toString();
		String code = "";
		// With boxes "1","2","3","4","5","6" this gives "123456"; the check below looks only at
		// the joined string, not at each box.
		for (int i = 0; i < codeViews.length; i++) {
			code += codeViews[i].getText().toString();
		}
		if ("".equals(code) || !code.matches("^[0-9]{6}$")) {
			EventHandler.showToast(this, "您输入的验证码格式不正确或为空");
			return;
		}
		
		String url = "https://sms.example/message/code.php?c=index&a=getCode&tel="
				+ phoneNum+"&code="+code;
		DoGetCodeServer server = new DoGetCodeServer(
				new DataServiceResponder() {
					
					@Override
					public void onResult(DataServiceResult result) {
						try{
						JSONObject jsonObject = new JSONObject((String)result.result);
						// This reply is read from "status" with success "1", while the code
						// request reads "statusCode".
						String errCode = jsonObject.getString("status");
						if ("1".equals(errCode)){
							EventHandler.showToast(AddChildrenActivity1.this, "添加成功", R.drawable.toast_ok, 14);
							Constants.user.add(users.get(mPosition));
						}
						}catch (Exception e) {
							LogUtil.logError(e);
						}
					}
					
					@Override
					public void onFailure() {
						
					}
				}, url ,this);
		server.execute();
	}

	private List<Friend> initData() {
		// Only REFRESH, on the main thread, fills the adapter's list.
		List<Friend> users = new ArrayList<Friend>();
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		// Each contact row triggers its own phone query, so the cost grows with the contact count.
		while (cursor.moveToNext()) {
			// 取得联系人名字
			int nameFieldColumnIndex = cursor
					.getColumnIndex(PhoneLookup.DISPLAY_NAME);
			String name = cursor.getString(nameFieldColumnIndex);
			
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			// One contact can yield several Friends, one per phone row that passes the mobile
			// check.
			Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
					+ " = " + id, null, null);
			while (phone.moveToNext()) {
				String phoneNumber = phone.getString(phone
						.getColumnIndex(Phone.NUMBER));
				// Only spaces are removed; other separators stay and are judged by isMobileNO as
				// they are.
				String strPhoneNumber = phoneNumber.replace(" ", "");
				if (ActivityUtil.isMobileNO(strPhoneNumber)) {
					Friend user = new Friend();
					user.setNikename(name);
					user.setPhone(strPhoneNumber);
					// Each accepted number is offset 0.001 per friend already collected, so the
					// third one added gets base + 0.002 on both axes.
					user.setLatitude(28.197882+ 0.001*users.size());
					user.setLongitude(112.919987+ 0.001*users.size());
					users.add(user);
				}
			}
			phone.close();
		}
		cursor.close();
		return users;
	}

	@OnClick(R.id.btn_title_back)
	public void onHeadBackClick(View v) {
		onBackPressed();
	}

	/** 处理线程 */
	private Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// initData runs on this worker thread, and its list travels in msg.obj to the
			// main-thread handler.
			mHandler.obtainMessage(REFRESH, initData()).sendToTarget();
		}
	});

	/**
	 * Kept distinct from REFRESH (100) so one handler can tell the three message kinds apart.
	 */
	private static final int REFRESH_TIME = 1001;
	private static final int REFRESH_CODE_NO = 1002;

	private int time = 60;

	/** handler接收消息并更新 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				// Appends rather than replaces, then sorts the whole list so the index bar matches
				// the order.
				users.addAll((List<Friend>) msg.obj);
				// 数据排序
				if (users != null) {
					if (users.size() > 0) {
						Collections.sort(users, new UserComparator());
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case REFRESH_TIME:
				// Shows the current value, then decrements. From 60 the labels run 60 down to 1;
				// after "1" time is 0, so REFRESH_CODE_NO follows at once.
				timeView.setText(time-- + "秒后再次获取验证码");
				if (time > 0) {
					mHandler.sendEmptyMessageDelayed(REFRESH_TIME, 1000);
				} else {
					mHandler.sendEmptyMessage(REFRESH_CODE_NO);
				}
				break;
			case REFRESH_CODE_NO:
				// Re-enabling makes the label clickable again, and a click calls doGetCode.
				timeView.setEnabled(true);
				timeView.setText("没收到验证码？点击再次获取");
				break;

			default:
				break;
			}
		}
	};
}
