/*
 * Driver detail screen. The DriInfo passed in the "DriInfo" intent extra fills the views, and a
 * GetEvaluationThread is started to fetch that driver's evaluations. Follow-up work goes through
 * the static handler, whose handleMessage runs on this activity's thread. A RESERVATION_PHONE
 * message starts a PhoneReservationThread behind a progress dialog, the RETURN_* codes report the
 * result and on success dial the driver, and GEtEVALUATION binds the fetched evaluations to the
 * list. Reserving by phone is offered only while the driver's state is "1".
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.GEtEVALUATION;
import static com.ralrefen.constant.HandlerConstant.RESERVATION_PHONE;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.act.adapter.EvaluateListAdapter;
import com.ralrefen.entity.DriInfo;
import com.ralrefen.entity.EvaluateInfoList;
import com.ralrefen.thead.GetEvaluationThread;
import com.ralrefen.thead.PhoneReservationThread;
import com.ralrefen.util.BMapUtil;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

/**
 *
 * 司机信息
 *
 */
public class DriInfoAct extends BaseActivity implements Handler.Callback {

	/**
	 * Static so code without a reference to this activity can post to it; each onCreate replaces
	 * it, so messages reach the most recently created instance.
	 */
	public static Handler handler = null;// 消息类
	private TextView driName = null;// 司机名
	private TextView driRange = null;// 服务热区
	private TextView driIdentity = null;// 司机身份
	private TextView driPhn = null;// 联系司机
	private TextView driTime = null;// 累积服务次数
	private TextView driYear = null;// 驾龄
	private TextView driState = null;// 司机状态
	private ImageView driPho = null;// 司机照片
	private RatingBar driStar = null;// 司机星级
	private GetEvaluationThread thread = null;
	private ListView driinfos = null;// 评价内容
	private ProgressDialog pd = null;// 通信提示
	private SharedPreferences spUserInfo = null;// 个人信息
	private String userID = null;// 用户ID
	private DriInfo driInfo = null;// 接收司机信息对象
	private EvaluateInfoList evaluateInfoList = null;// 评价信息

	// 无参构造函数
	public DriInfoAct() {
		super(R.string.DriInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driverinfo);
		// Must run before setUI, which reads driInfo with no null check.
		driInfo = (DriInfo) getIntent().getSerializableExtra("DriInfo");
		initView();
		setUI();
		spUserInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Empty string when no user id has been stored; it is still sent with a reservation.
		userID = spUserInfo.getString("UserID", "");
		handler = new Handler(this);
	}

	// 关联
	private void initView() {
		driName = (TextView) findViewById(R.id.driinfo_tv_driname);
		driRange = (TextView) findViewById(R.id.driinfo_tv_km);
		driIdentity = (TextView) findViewById(R.id.driinfo_tv_identity);
		driPhn = (TextView) findViewById(R.id.driinfo_tv_driphone);
		driTime = (TextView) findViewById(R.id.driinfo_tv_dritime);
		driYear = (TextView) findViewById(R.id.driinfo_tv_driyear);
		driState = (TextView) findViewById(R.id.driinfo_tv_dristate);
		driPho = (ImageView) findViewById(R.id.driinfo_image_dripho);
		driStar = (RatingBar) findViewById(R.id.driinfo_rb_star);
		driinfos = (ListView) findViewById(R.id.driinfo_lv_list);

	}

	// 显示接收信息
	private void setUI() {
		driName.setText(driInfo.getDriName());
		driRange.setText(RegExpressionsUtil.getInstance().getRange(
				driInfo.getDriRange()));
		driIdentity.setText(RegExpressionsUtil.getInstance().getDriIDidentity(
				driInfo.getDriIDidentity()));
		driTime.setText(driInfo.getDriTime() + "次");
		driYear.setText("驾龄" + driInfo.getDriYear() + "年");
		// State "1" shows free; any other value shows busy.
		if (driInfo.getDriState().equals("1")) {
			driState.setText("空闲");
		} else {
			driState.setText("忙碌");
		}
		Bitmap bitmap = BMapUtil.getSDcardBitMap(driInfo.getDriPho());
		driPho.setImageBitmap(BMapUtil.getChangeBitMap(bitmap, 100, 130));
		// The literal text "null" falls back to three stars; otherwise the text is parsed, e.g.
		// "4.5" gives 4.5 stars, and non-numeric text throws NumberFormatException.
		if (!driInfo.getDriStar().equals("null")) {
			driStar.setRating(Float.parseFloat(driInfo.getDriStar()));
		} else {
			driStar.setRating(3.0f);
		}
		driPhn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Confirming creates an order, so the free state is checked again when tapped; a
				// busy driver only gets a toast.
				if (driInfo.getDriState().equals("1")) {
					new AlertDialog.Builder(DriInfoAct.this, 0)
							.setTitle("确认预约")
							.setMessage("呼叫司机会生成预约订单，确定呼叫此司机吗？")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											// 20: 提交电话预约
											handler.sendEmptyMessage(RESERVATION_PHONE);
										}
									}).setNegativeButton("否", null).show();
				} else {
					Toast.makeText(DriInfoAct.this,
							"非常抱歉，此为司机正忙，不能为您进行代驾服务！", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		if (driInfo.getDriState().equals("1")) {
			driPhn.setBackgroundResource(R.drawable.img_drikphone);
		} else {
			driPhn.setBackgroundResource(R.drawable.img_drimphone);
		}
		// Kept in a field because the GEtEVALUATION case reads evaluateInfoList from this thread
		// object.
		thread = new GetEvaluationThread(driInfo.getDriID());
		thread.start();
	}

	// 处理信息
	public boolean handleMessage(Message msg) {
		// Every message closes an open progress dialog first, so a reservation result ends the
		// wait shown by RESERVATION_PHONE.
		if (pd != null) {
			pd.dismiss();// 关闭进度条
		}
		switch (msg.what) {
		case RETURN_TRUE:// 预约成功
			Toast.makeText(DriInfoAct.this, (String) msg.obj, Toast.LENGTH_LONG)
					.show();
			// ACTION_CALL dials at once rather than opening the dialer; here msg.obj is the text
			// shown in the toast, and the number comes from driInfo.
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ driInfo.getDriPhone()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		case RETURN_FALSE:// 预约失败
			Toast.makeText(DriInfoAct.this, (String) msg.obj, Toast.LENGTH_LONG)
					.show();
			break;
		case RETURN_SERVICEERROR:// 连接失败
			Toast.makeText(DriInfoAct.this, "网络错误", Toast.LENGTH_LONG).show();
			break;
		case RESERVATION_PHONE:// 提交电话预约
			new PhoneReservationThread(userID, driInfo.getDriID()).start();
			pd = ProgressDialog.show(DriInfoAct.this, "预约代驾",
					"正在提交您的预约信息，请稍后！");
			break;
		case GEtEVALUATION:// 评价信息已获取
			evaluateInfoList = thread.evaluateInfoList;
			driinfos.setAdapter(new EvaluateListAdapter(DriInfoAct.this,
					evaluateInfoList.getEvaluateList()));
			break;
		}

		return true;
	}

}
