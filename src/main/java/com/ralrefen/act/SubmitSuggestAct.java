/*
 * Form for sending free-text feedback: tapping submit starts SubmitSuggestThread with the stored
 * user ID and the typed text, and result messages on the static handler show a toast while the
 * screen stays open.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.thead.SubmitSuggestThread;
import com.galvivia.benny.R;

public class SubmitSuggestAct extends BaseActivity implements Handler.Callback, View.OnClickListener {
	public SubmitSuggestAct() {
		super(R.string.Sugggest);
	}

	/**
	 * Public and static so the submit thread can report back; replaced by each onCreate.
	 */
	public static Handler handler = null;

	private SubmitSuggestThread thread = null;

	/**
	 * Empty string when no "UserID" is stored in "user_info".
	 */
	private String userID = null;

	private TextView submit = null;

	private EditText et = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		// 获取当前Activity之前页面存储的用户ID
		userID = getSharedPreferences("user_info", MODE_PRIVATE).getString("UserID", "");
		initView();
		handler = new Handler(this);
	}

	/**
	 * 
	 * initView:(初始化界面). <br/>
	 * 
	 */
	private void initView() {
		submit = (TextView) findViewById(R.id.suggest_tv_submit);
		et = (EditText) findViewById(R.id.suggest_et_word);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Sent as typed, without re-encoding and without an empty-text check, so an empty
		// suggestion is still submitted.
		String suggest = et.getText().toString();
		thread = new SubmitSuggestThread(userID, suggest);
		// A new thread per tap, so each tap sends another submission.
		thread.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case RETURN_TRUE:
				Toast.makeText(this, "提交成功，感谢您的建议！", Toast.LENGTH_LONG).show();
				// Unlike the evaluation screen, success does not close this screen.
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
