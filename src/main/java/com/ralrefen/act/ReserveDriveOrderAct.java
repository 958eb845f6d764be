/*
 * Lets the user book a driver in advance by choosing a start, a destination, a time at least 30
 * minutes ahead and a driver count. onCreate reads the stored user data and current location, then
 * initView and setUI prepare the fields and suggestion lists. Confirming the dialog builds a
 * ResOrderInfo and posts RESERVATION to this activity's own handler. handleMessage then starts
 * ReservationThread and shows a progress dialog, and messages with the RETURN_* codes dismiss it
 * and show a toast. calendar holds the chosen booking time, while hour and minute hold the
 * earliest allowed time, computed once per screen.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.RESERVATION;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralrefen.entity.ResOrderInfo;
import com.ralrefen.thead.ReservationThread;
import com.ralrefen.util.FormatUtil;
import com.galvivia.benny.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 
 * ClassName: ReserveDriveOrderAct <br/>
 * Function: 预约代驾页面. <br/>
 */
public class ReserveDriveOrderAct extends BaseActivity implements View.OnClickListener, Handler.Callback {

	/** 起点 输入框 */
	private MultiAutoCompleteTextView startPos = null;

	/** 目的地 输入框 */
	private MultiAutoCompleteTextView endPos = null;

	/** 预约时间 */
	private TextView resTime = null;

	/** 代驾车个数 */
	private Spinner driNum = null;

	/** 预约 按钮 */
	private TextView resBtn = null;

	/** 自动完成框中的几个选项 */
	private static String[] autoAddDress = null;

	/**
	 * Read from the "user_info" preferences in onCreate, empty when unset, and sent with every
	 * order together with userAcc.
	 */
	private String userID = null;

	private String userAcc = null;

	/** 封装类，用于存放从页面中获取到的预约请求信息 */
	private ResOrderInfo resOrderInfo = null;

	/** 当前定位地址 */
	private String position = null;

	/** 日期实例 */
	private Calendar calendar = null;

	/** 用于获取当前时分 */
	private int hour;
	/**
	 * Together with hour, the earliest bookable time of day, fixed once by setResTime; onTimeSet
	 * rejects any picked time before it.
	 */
	private int minute;
	/**
	 * Last time chosen in the picker, rejected ones included, so the picker reopens where the user
	 * left it.
	 */
	private int updataHour;
	private int updataMinute;

	/**
	 * Progress dialog for a pending reservation; handleMessage dismisses it on every incoming
	 * message.
	 */
	private ProgressDialog pd = null;

	/** 存储到本地文件中的信息 */
	private SharedPreferences spUserInfo = null;

	public ReserveDriveOrderAct() {
		super(R.string.ResDriveOrder);
	}

	/**
	 * Public and static so code outside this activity can post results here; each onCreate
	 * replaces it with a handler bound to the newest instance.
	 */
	public static Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resdriveorder);
		spUserInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		userID = spUserInfo.getString("UserID", "");
		userAcc = spUserInfo.getString("UserAcc", "");
		handler = new Handler(this);

		// A missing NowLocation extra becomes an empty string, so the start field and the "current
		// location" suggestion never show null.
		if (getIntent().getStringExtra("NowLocation") != null) {
			position = getIntent().getStringExtra("NowLocation");
		} else {
			position = "";
		}

		// initView must run first, because setUI attaches adapters and listeners to the views it
		// looks up.
		initView();
		setUI();

	}

	/**
	 * 
	 * initView:(初始化界面元素). <br/>
	 * 
	 */
	private void initView() {
		startPos = (MultiAutoCompleteTextView) findViewById(R.id.resdri_autotv_startpos);
		endPos = (MultiAutoCompleteTextView) findViewById(R.id.resdri_autotv_endpos);
		resTime = (TextView) findViewById(R.id.resdri_tv_restime);
		resBtn = (TextView) findViewById(R.id.resdri_tv_resdrive);
		driNum = (Spinner) findViewById(R.id.resdri_spinner_drinum);
		startPos.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		startPos.setDropDownVerticalOffset(5);
		endPos.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		endPos.setDropDownVerticalOffset(5);
		// setResTime moves this calendar forward in place, so the default booking time is now plus
		// 30 minutes, e.g. 14:45 gives 15:15 with hour 15 and minute 15; 23:50 gives 00:20 on the
		// next day with hour 0.
		calendar = Calendar.getInstance();
		setResTime(calendar);
		startPos.setText(position);
		resTime.setText(FormatUtil.millisUIDateTime(calendar));
		resTime.setOnClickListener(this);
		resBtn.setOnClickListener(this);
	}

	/**
	 * 
	 * setResTime:(设置当前时间为当前时间的30分钟以后). <br/>
	 * 
	 * @param calendar
	 */
	private void setResTime(Calendar calendar) {
		// 30 * 60 * 1000 is 1,800,000 ms, i.e. 30 minutes.
		calendar.setTimeInMillis(calendar.getTimeInMillis() + 30 * 60 * 1000);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		updataHour = hour;
		updataMinute = minute;
	}

	/**
	 * 
	 * setUI:(设置初始界面). <br/>
	 * 
	 */
	private void setUI() {
		// 自动完成框
		autoAddDress =
				new String[]{
						"当前位置：" + position, "家庭地址：" + spUserInfo.getString("HomeAddress", "暂无设置"),
						"公司地址：" + spUserInfo.getString("CompanyAddress", "暂无设置"),
						"其他地址：" + spUserInfo.getString("OtherAddress", "暂无设置")};
		// One adapter serves both address fields, so both offer the same four labelled rows.
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this, R.layout.simple_adaptertext, autoAddDress);
		startPos.setAdapter(adapter);
		endPos.setAdapter(adapter);
		// Opening the drop-down on focus shows the saved addresses before the user types anything.
		startPos.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				if (hasFocus) {
					view.showDropDown();
				}
			}
		});
		startPos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The picked row's labelled text has already been inserted into the field, so the
				// field is cleared first and only the bare address set below remains.
				startPos.setText("");
				// The picked row's text is looked up in autoAddDress, since typing filters the list: 0
				// current location, 1 home, 2 company, 3 other. The field gets the bare address
				// without the label prefix, and an unset address becomes empty rather than the
				// default text shown in the list.
				switch (Arrays.asList(autoAddDress).indexOf(((TextView) view).getText().toString())) {
					case 0:
						startPos.setText(ReserveDriveOrderAct.this.position);
						break;
					case 1:
						startPos.setText(spUserInfo.getString("HomeAddress", ""));
						break;
					case 2:
						startPos.setText(spUserInfo.getString("CompanyAddress", ""));
						break;
					case 3:
						startPos.setText(spUserInfo.getString("OtherAddress", ""));
						break;

					default:
						break;
				}
			}
		});

		endPos.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				if (hasFocus) {
					view.showDropDown();
				}
			}
		});
		endPos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Same lookup as for the start field, writing into endPos.
				endPos.setText("");
				switch (Arrays.asList(autoAddDress).indexOf(((TextView) view).getText().toString())) {
					case 0:
						endPos.setText(ReserveDriveOrderAct.this.position);
						break;
					case 1:
						endPos.setText(spUserInfo.getString("HomeAddress", ""));
						break;
					case 2:
						endPos.setText(spUserInfo.getString("CompanyAddress", ""));
						break;
					case 3:
						endPos.setText(spUserInfo.getString("OtherAddress", ""));
						break;

					default:
						break;
				}
			}
		});

		// 下拉列表
		String[] driNumArray = this.getResources().getStringArray(R.array.dri_num);
		// Choices come from the dri_num string array; the selected item's text is sent unchanged
		// as the driver count.
		ArrayAdapter<String> spAdapter =
				new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
						driNumArray);
		driNum.setAdapter(spAdapter);
		driNum.setPrompt("请选择代驾司机个数");
	}

	/**
	 * Compares only hour and minute against the earliest bound; the date already in calendar is
	 * kept. With a bound of 15:15, picking 15:10 shows the toast and leaves calendar unchanged,
	 * while 16:00 sets calendar to 16:00 on its current date and updates the label.
	 */
	TimePickerDialog.OnTimeSetListener timePDListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (hourOfDay < hour) {
				Toast.makeText(ReserveDriveOrderAct.this, "预约时间至少必须在30分钟以后！",
						Toast.LENGTH_LONG).show();
			} else if (hourOfDay == hour && minute < ReserveDriveOrderAct.this.minute) {
				Toast.makeText(ReserveDriveOrderAct.this, "预约时间至少必须在30分钟以后！",
						Toast.LENGTH_LONG).show();
			} else {
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
				resTime.setText(FormatUtil.millisUIDateTime(calendar));
			}
			// Stored even when the time was rejected, so the next picker opens on the rejected
			// value rather than the accepted one.
			updataHour = hourOfDay;
			updataMinute = minute;
		}
	};

	@Override
	public void onClick(View v) {
		// The picker is in 24-hour mode (last argument true) and starts at the last picked time.
		if (v.equals(resTime)) {
			TimePickerDialog timePD =
					new TimePickerDialog(this, timePDListener, updataHour, updataMinute, true);
			timePD.show();
		} else if (v.equals(resBtn)) {
			new AlertDialog.Builder(this)
					.setTitle("预约")
					.setMessage("是否确认需要预约？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String endPosStr = endPos.getText().toString();
							// An empty start aborts the booking with a toast; an empty destination
							// is allowed and replaced by "不详".
							if (startPos.getText().toString().equals("")) {
								Toast.makeText(ReserveDriveOrderAct.this, "预约起点不能为空",
										Toast.LENGTH_LONG).show();
							} else {
								if (endPosStr.equals("")) {
									endPosStr = "不详";
								}
								// 封装成封装类进行传递
								resOrderInfo =
										new ResOrderInfo(userID, userAcc,
												FormatUtil.millisDateTime(calendar), startPos
														.getText().toString(), endPosStr,
												driNum.getSelectedItem().toString());

								// 向服务器提交预约请求等待响应
								handler.sendEmptyMessage(RESERVATION);
							}
						}
					}).setNegativeButton("否", null).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any message closes the current dialog, including RESERVATION, which then shows a fresh
		// one.
		if (pd != null) {
			pd.dismiss();
		}
		switch (msg.what) {
			case RETURN_TRUE:
				// msg.obj is cast to String, so senders of RETURN_TRUE and RETURN_FALSE must put
				// the message text there.
				Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case RETURN_FALSE:
				Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case RETURN_SERVICEERROR:
				Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
				break;

			case RESERVATION:// 创建预约线程，提交预约请求
				// The thread gets the resOrderInfo built in the confirm dialog just before this
				// message was sent.
				new ReservationThread(resOrderInfo).start();
				pd = ProgressDialog.show(this, "预约代驾", "正在提交您的预约信息，请稍后！");
				break;

			default:
				break;
		}
		// Every message code counts as handled, including unknown ones.
		return true;
	}
}
