/*
 * Form for rating a finished order passed in the "OrderInfo" intent extra with stars and a
 * comment. Tapping submit builds an EvaluateInfo from the form, the order's time, driver and order
 * IDs and the stored user ID, then starts SubmitEvaluateThread. Result messages arriving on the
 * static handler show a toast, and only success closes the screen.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.entity.EvaluateInfo;
import com.ralrefen.entity.OrderInfo;
import com.ralrefen.thead.SubmitEvaluateThread;
import com.galvivia.benny.R;

import java.io.UnsupportedEncodingException;

public class SubmitEvaluateAct extends BaseActivity implements Handler.Callback, View.OnClickListener {

	public SubmitEvaluateAct() {
		super(R.string.Evaluate);
	}

	/**
	 * Public and static so the submit thread can report back; each onCreate replaces it with a
	 * handler for the newest instance.
	 */
	public static Handler handler = null;

	private SubmitEvaluateThread thread = null;

	private String userID = null;

	private TextView submit = null;

	private EditText et = null;

	private RatingBar rb = null;
	private EvaluateInfo evaluateInfo = null;

	private OrderInfo orderInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		// 获取当前Activity之前页面存储的用户ID
		userID = getSharedPreferences("user_info", MODE_PRIVATE).getString("UserID", "");
		// onClick reads resTime, driID and orderID from this object, so the extra must be present
		// before submitting.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");
		initView();
		handler = new Handler(this);
	}

	/**
	 * 
	 * initView:(初始化界面). <br/>
	 * 
	 */
	private void initView() {
		submit = (TextView) findViewById(R.id.evaluate_tv_submit);
		et = (EditText) findViewById(R.id.evaluate_et_word);
		rb = (RatingBar) findViewById(R.id.evaluate_rb);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String evaluate = null;
		try {
			// The UTF-8 bytes are reread as ISO-8859-1 characters, one character per byte, so a
			// Chinese character of 3 UTF-8 bytes becomes 3 characters; if the encoding lookup
			// throws, evaluate stays null.
			evaluate = new String(et.getText().toString().getBytes("utf-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The float rating becomes text such as "3.5", or "4.0" for four full stars.
		String starNum = rb.getRating() + "";
		evaluateInfo =
				new EvaluateInfo(evaluate, starNum, orderInfo.getResTime(), orderInfo.getDriID(),
						userID, orderInfo.getOrderID());
		// Each tap starts a new thread, so repeated taps submit the evaluation again.
		thread = new SubmitEvaluateThread(evaluateInfo);
		thread.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case RETURN_TRUE:
				Toast.makeText(this, "提交成功，感谢您的评价！", Toast.LENGTH_LONG).show();
				// Only success closes the screen; on failure the form stays filled so the user can
				// retry.
				finish();
				break;
			case RETURN_FALSE:
				Toast.makeText(this, "提交失败，请重新尝试！", Toast.LENGTH_LONG).show();
				break;
			case RETURN_SERVICEERROR:
				Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
		}
		return true;
	}
}
