/*
 * Driver list screen. It shows the DriInfo list from the "DriListInfo" extra through
 * DriListAdapter and uses the static handler for reservation progress and results. This
 * handleMessage starts no reservation thread: RESERVATION_PHONE only shows the progress dialog,
 * the RETURN_* codes close it and report, and RETURN_TRUE dials the number carried in msg.obj.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.RESERVATION_PHONE;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrefen.act.adapter.DriListAdapter;
import com.ralrefen.entity.DriInfo;
import com.galvivia.benny.R;

import java.util.List;

/**
 *
 * 司机列表
 *
 */
public class DriListInfoAct extends BaseActivity implements Handler.Callback {
	/**
	 * Static and replaced on each onCreate, so posts reach the newest instance.
	 */
	public static Handler handler = null;
	private ProgressDialog pd = null;// 通信提示
	private ListView listView = null;
	private List<DriInfo> listDriInfo = null;
	private DriListAdapter listAdapter = null;

	public DriListInfoAct() {
		super(R.string.DriList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driverlist);
		// Unchecked cast; the extra must be a serializable List of DriInfo or this throws
		// ClassCastException.
		listDriInfo = (List<DriInfo>) getIntent().getSerializableExtra(
				"DriListInfo");
		handler = new Handler(this);
		initView();
		setUI();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.drilist_lv_list);
	}

	private void setUI() {
		listAdapter = new DriListAdapter(this, listDriInfo);
		listView.setAdapter(listAdapter);
	}

	// 处理信息
	public boolean handleMessage(Message msg) {
		// Any incoming message ends the wait opened by RESERVATION_PHONE.
		if (pd != null) {
			pd.dismiss();// 关闭进度条
		}
		switch (msg.what) {
		case RETURN_TRUE:// 预约成功
			Toast.makeText(DriListInfoAct.this, "预约成功，详情请查看我的订单！",
					Toast.LENGTH_LONG).show();
			// Unlike RETURN_FALSE, msg.obj here is the phone number, not a message; "tel:" +
			// msg.obj uses its string form, e.g. "tel:" followed by the driver's digits.
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ msg.obj));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		case RETURN_FALSE:// 预约失败
			Toast.makeText(DriListInfoAct.this, (String) msg.obj,
					Toast.LENGTH_LONG).show();
			break;
		case RETURN_SERVICEERROR:// 连接失败
			Toast.makeText(DriListInfoAct.this, "网络错误", Toast.LENGTH_LONG)
					.show();
			break;
		case RESERVATION_PHONE:// 正在提交电话预约
			pd = ProgressDialog.show(DriListInfoAct.this, "预约代驾",
					"正在提交您的预约信息，请稍后！");
			break;
		}
		return true;
	}
}
