/*
 * Shows the details of one order, which arrives as a serializable "OrderInfo" extra, and picks
 * which sections and which action button appear from the order's state code. onCreate reads the
 * extra, initView binds every view, and setUI then fills them; setUI uses both the order and the
 * views, so this order of calls is required. State "7" (completed) shows the payment method and
 * either an evaluate or a share button, depending on the evaluation flag. Every other state hides
 * those sections and makes the button open the taximeter screen. Two helpers turn state and
 * payment codes into Chinese labels.
 */
package com.ralrefen.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.entity.OrderInfo;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

public class OrderInfoAct extends BaseActivity {

	private TextView driName = null;
	private TextView resTime = null;
	private TextView orderState = null;
	private TextView driPhn = null;
	private TextView driNum = null;
	private TextView startPos = null;
	private TextView endPos = null;
	private TextView cost = null;
	private TextView costWay = null;
	private TextView orderEvaluate = null;
	private TextView show = null;
	private LinearLayout costWayLay = null;
	private LinearLayout orderEvaluateLay = null;
	
	/**
	 * Set once in onCreate; the click listeners read it when they fire rather than copying fields,
	 * so they always see this same object.
	 */
	private OrderInfo orderInfo = null;

	public OrderInfoAct() {
		super(R.string.OrderInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderinfo);

		// The caller must supply an OrderInfo under the key "OrderInfo"; setUI dereferences it and
		// its state string with no null check.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");

		initView();
		setUI();
	}

	private void initView() {

		driName = (TextView) findViewById(R.id.order_tv_driname);
		driPhn = (TextView) findViewById(R.id.order_tv_driphn);
		resTime = (TextView) findViewById(R.id.order_tv_restime);
		orderState = (TextView) findViewById(R.id.order_tv_orderstate);
		driNum = (TextView) findViewById(R.id.order_tv_drinum);
		startPos = (TextView) findViewById(R.id.order_tv_startpos);
		endPos = (TextView) findViewById(R.id.order_tv_endpos);
		show = (TextView) findViewById(R.id.order_tv_showtm);
		cost = (TextView) findViewById(R.id.order_tv_cost);
		costWay = (TextView) findViewById(R.id.order_tv_costWay);
		orderEvaluate = (TextView) findViewById(R.id.order_tv_orderEvaluate);
		costWayLay = (LinearLayout) findViewById(R.id.order_lay_costWay);
		orderEvaluateLay = (LinearLayout) findViewById(R.id.order_lay_orderEvaluate);
	}

	private void setUI() {

		driName.setText(orderInfo.getDriName());
		resTime.setText(RegExpressionsUtil.getInstance().getCeil(orderInfo.getResTime()));
		orderState.setText(setOrderState(orderInfo.getOrderState()));
		driNum.setText(orderInfo.getDriStaffid());
		startPos.setText(orderInfo.getStartPos());
		endPos.setText(orderInfo.getDesPos());
		// The amount gets a 元 (yuan) suffix, so a cost of 35 shows as "35元".
		cost.setText(orderInfo.getCost() + "元");
		costWay.setText(setPayState(orderInfo.getCostWay()));
		orderEvaluate.setText(orderInfo.getEvaluateContent());

		driPhn.setOnClickListener(new View.OnClickListener() {

			// State "1" maps to 等待服务 (waiting for service) in setOrderState, so no driver is
			// matched yet; a toast asks the user to wait instead of dialling.
			@Override
			public void onClick(View v) {
				if(orderInfo.getOrderState().equals("1")) {
					Toast.makeText(OrderInfoAct.this, "当前没有匹配司机，请稍后再联系，您可以点击刷新查看状态，或者选择立即预约！", Toast.LENGTH_LONG).show();
				} else {
					// ACTION_CALL dials the driver's number directly instead of just opening the
					// dialer.
					Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.getDriPhone()));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
			
		});

		// Only completed orders ("7") hide the driver phone and show the payment method; the
		// evaluation flag then decides between the evaluate and share actions.
		if (orderInfo.getOrderState().equals("7")) {

			driPhn.setVisibility(View.GONE);

			if (orderInfo.getIsevaluate().equals("0")) { // 0未评价，1已评价

				costWayLay.setVisibility(View.VISIBLE);
				orderEvaluateLay.setVisibility(View.GONE);

				show.setText("评价");
				// Forwards the whole OrderInfo under the same "OrderInfo" key to
				// SubmitEvaluateAct.
				show.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("OrderInfo", orderInfo);
						i.setClass(OrderInfoAct.this, SubmitEvaluateAct.class);
						startActivity(i);
					}
				});
			} else {

				// The order is already evaluated, so the evaluation text is shown and the button
				// becomes a share action.
				orderEvaluateLay.setVisibility(View.VISIBLE);
				costWayLay.setVisibility(View.VISIBLE);

				show.setText("分享");
				show.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends a fixed plain-text promotion through the system chooser, so the
						// user picks the target app.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(Intent.EXTRA_TEXT, "100%沪籍司机，我们将竭诚为您提供最优质的司机驾驶服务！软件下载地址：download.example");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setType("text/plain");
						startActivity(Intent.createChooser(intent, "分享"));
					}
				});
			}
		} else {
			// For any state other than "7", the phone stays visible and the cost and evaluation
			// sections are hidden.
			driPhn.setVisibility(View.VISIBLE);
			costWayLay.setVisibility(View.GONE);
			orderEvaluateLay.setVisibility(View.GONE);

			show.setText("计价器");
			show.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(OrderInfoAct.this, "计价器", Toast.LENGTH_LONG).show();
					Intent i = new Intent();
					// Only the order ID is passed on, and SINGLE_TOP reuses a TaximeterAct already
					// at the top of the task instead of stacking a second one.
					i.putExtra("orderID", orderInfo.getOrderID());
					i.setClass(OrderInfoAct.this, TaximeterAct.class);
					i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
				}
			});
		}
	}

	/**
	 * Maps "0" to cash, "1" to online banking, "2" to account debit and "3" to pay-code deduction;
	 * any other code becomes 其他 (other). For example, "2" gives 账户扣款. A null code throws, because
	 * equals is called on it.
	 */
	private String setPayState(String state) {

		return state.equals("0") ? "现金" : 
			state.equals("1") ? "网银支付": 
			state.equals("2") ? "账户扣款" : 
			state.equals("3") ? "支付码抵扣" : "其他";
	}

	/**
	 * Returns the label for a known code, as listed in the comment below. An unknown code such as
	 * "9" is returned unchanged, so the raw code is displayed.
	 */
	private String setOrderState(String state) {

		// 1:等待服务，2:已匹配司机，3:正在服务，4:暂停服务，5:挂起服务，6:等待支付，7:订单已完成，8:取消订单,11:等待评价

		if (state.equals("1")) {
			state = "等待服务";
		} else if (state.equals("2")) {
			state = "已匹配司机";
		} else if (state.equals("3")) {
			state = "正在服务";
		} else if (state.equals("4")) {
			state = "暂停服务";
		} else if (state.equals("5")) {
			state = "挂起服务";
		} else if (state.equals("6")) {
			state = "等待支付";
		} else if (state.equals("7")) {
			state = "订单已完成";
		} else if (state.equals("8")) {
			state = "取消订单";
		} else if (state.equals("11")) {
			state = "等待评价";
		}

		return state;
	}
}
