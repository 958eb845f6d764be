/*
 * Shows the running fare for the order whose ID comes in the "orderID" intent extra. onCreate and
 * the refresh button both post GET_TAXIMETERDATA, and handleMessage then shows a progress dialog
 * and starts GetTaximeterDataThread. A RETURN_TAXIMETERDATA message carries a map with "km",
 * "kmValue" and "waitTime", which updataUI turns into distance, costs and the total. Every
 * incoming message first closes any open progress dialog.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.GET_TAXIMETERDATA;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TAXIMETERDATA;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.thead.GetTaximeterDataThread;
import com.ralrefen.util.TaximeterUtil;
import com.galvivia.benny.R;

import java.util.Map;

/**
 * ClassName: TaximeterAct <br/>
 * 计价器页面<br/>
 */
public class TaximeterAct extends BaseActivity implements Handler.Callback, View.OnClickListener {
	public TaximeterAct() {
		super(R.string.Taximeter);
	}

	/**
	 * Public and static so the fetch thread can post results; each onCreate replaces it.
	 */
	public static Handler handler = null;
	private ProgressDialog pd = null;
	private String orderID = null; // 订单ID

	private TextView allCost = null;
	private TextView meterCost = null;
	private TextView waitCost = null;
	private TextView meter = null;
	private TextView waitTime = null;
	private TextView flush = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taximeter);
		handler = new Handler(this);
		orderID = getIntent().getStringExtra("orderID");
		initView();
		// The first fetch goes through the handler like a refresh, after the views exist.
		handler.sendEmptyMessage(GET_TAXIMETERDATA);
	}

	/**
	 * 
	 * initView:(初始化界面). <br/>
	 * 
	 */
	private void initView() {
		allCost = (TextView) findViewById(R.id.allcost);
		meterCost = (TextView) findViewById(R.id.distancecost);
		waitCost = (TextView) findViewById(R.id.timecost);
		meter = (TextView) findViewById(R.id.distancetv);
		waitTime = (TextView) findViewById(R.id.waittime);
		flush = (TextView) findViewById(R.id.flush);

		// The asset font is applied to the five numeric fields only; the refresh button keeps the
		// default face.
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/num.TTF");
		allCost.setTypeface(tf);
		meterCost.setTypeface(tf);
		waitCost.setTypeface(tf);
		meter.setTypeface(tf);
		waitTime.setTypeface(tf);
		flush.setOnClickListener(this);
	}

	private void updataUI(String meterStr, String meterCostStr, String waitTimeStr) {
		meter.setText(TaximeterUtil.getMeter(meterStr) + "");
		// kmValue must be a whole-number string, since ".00" is appended and it is parsed with
		// parseInt below; "38" shows as "38.00", and a value like "38.5" makes parseInt throw.
		meterCost.setText(meterCostStr + ".00");
		waitTime.setText(TaximeterUtil.getWaitTime(waitTimeStr));
		waitCost.setText(TaximeterUtil.getWaitCost(waitTimeStr) + ".00");
		// Total = distance cost + waiting cost, e.g. "38" and a waiting cost of 12 give "50.00".
		allCost.setText((Integer.parseInt(meterCostStr) + TaximeterUtil.getWaitCost(waitTimeStr))
				+ ".00");

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Errors and data both close the spinner here; a refresh also closes the previous dialog
		// before a new one is shown.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		switch (msg.what) {
			case RETURN_SERVICEERROR:
				Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_LONG).show();
				break;
			case GET_TAXIMETERDATA:
				pd = ProgressDialog.show(this, "获取计价器数据", "正在获取当前数据中,请稍后...");
				// The dialog is shown before the thread starts, so a quick reply still finds it to
				// dismiss.
				new GetTaximeterDataThread(orderID).start();
				break;
			case RETURN_TAXIMETERDATA: // 获取计价器数据成功
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) msg.obj;
				updataUI(map.get("km"), map.get("kmValue"), map.get("waitTime"));
				break;

			default:
				break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(flush)) {
			// Refresh reuses the same message path as the first fetch, dialog included.
			handler.sendEmptyMessage(GET_TAXIMETERDATA);
		}
	}
}
