/*
 * Provides a login dialog for a phone-number account. onClick checks the input and posts a request
 * code to the static handler. handleMessage, running on the main thread, then starts the matching
 * worker thread and shows a progress dialog. The same method also handles RETURN_* codes, which
 * onClick never sends. On RETURN_LOGININ it saves the user ID from msg.obj and the account to the
 * "user_info" preferences, starts a balance fetch and closes the dialog. handler is assigned only
 * in onCreate, so posting to it needs a dialog that has already been created.
 */
package com.ralrefen.act.dialog;

import static com.ralrefen.constant.HandlerConstant.GET_PASSWORD;
import static com.ralrefen.constant.HandlerConstant.LOGININ;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_LOGININ;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.thead.GetBalanceThread;
import com.ralrefen.thead.GetPasswordThread;
import com.ralrefen.thead.LoginInThread;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

public class LoginInDialog extends Dialog implements android.os.Handler.Callback, android.view.View.OnClickListener {

	/**
	 * This static field is replaced whenever a dialog is created, so only the newest dialog
	 * receives messages.
	 */
	public static Handler handler = null;

	private ProgressDialog pd = null;
	private SharedPreferences spUserInfo = null;

	private Context context = null;

	private String acc = null;
	private String psd = null;

	private EditText userAcc = null;
	private EditText userPsd = null;

	private TextView getPsd = null;
	private TextView loginIn = null;

	public LoginInDialog(Context context) {
		super(context);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_login);
		// This is the same preferences file ChangeMenuFragment reads for UserID, UserAcc and
		// UserYe.
		spUserInfo = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
		initView();
		
		handler = new Handler(this);
	}

	private void initView() {

		userAcc = (EditText) findViewById(R.id.login_et_acc);
		userPsd = (EditText) findViewById(R.id.login_et_psd);
		getPsd = (TextView) findViewById(R.id.login_tv_getpsd);
		loginIn = (TextView) findViewById(R.id.login_tv_loginin);
		// Prefills the account saved on the last successful login, or an empty string if there is
		// none.
		userAcc.setText(spUserInfo.getString("UserAcc", ""));
		getPsd.setOnClickListener(this);
		loginIn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		acc = userAcc.getText().toString();
		psd = userPsd.getText().toString();

		// The account must pass isMobileNO before either button does anything; otherwise only the
		// toast appears.
		if (RegExpressionsUtil.getInstance().isMobileNO(acc)) {

			if (v.equals(getPsd)) {
				handler.sendEmptyMessage(GET_PASSWORD);

			} else if (v.equals(loginIn)) {

				// The empty-password check applies only to login; password retrieval needs just
				// the account.
				if (psd.equals("")) {
					Toast.makeText(context, "密码不能为空！", Toast.LENGTH_LONG).show();
				} else {
					handler.sendEmptyMessage(LOGININ);
				}
			}

		} else {

			Toast.makeText(context, "输入有误，账户只能为手机号，请重新填写，谢谢！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Any spinner is closed before every case, so a reply closes the spinner of the request
		// that caused it. Request cases then open a new one.
		if (pd != null) {
			pd.dismiss();
		}

		switch (msg.what) {

			case LOGININ:
				// The fields are read again here instead of reusing acc and psd.
				new LoginInThread(userAcc.getText().toString(), userPsd.getText().toString()).start();
				pd = ProgressDialog.show(context, "登陆", "正在验证您的账户，请稍后！");
				break;

			case RETURN_LOGININ:

				Toast.makeText(context, "登陆成功！", Toast.LENGTH_LONG).show();
				// msg.obj must be the user ID String, or the cast throws. The two edits are
				// committed separately and synchronously.
				spUserInfo.edit().putString("UserID", (String) msg.obj).commit();
				spUserInfo.edit().putString("UserAcc", userAcc.getText().toString()).commit();
				// Reads back the ID just stored, so the balance fetch uses exactly the saved
				// value.
				String userID = spUserInfo.getString("UserID", "");
				new GetBalanceThread(userID,context).start();
				dismiss();
				break;

			// RETURN_TRUE and RETURN_FALSE both just display the text carried in msg.obj.
			case RETURN_TRUE:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;

			case GET_PASSWORD:
				new GetPasswordThread(userAcc.getText().toString()).start();
				pd = ProgressDialog.show(context, "获取密码", "正在获取您的密码信息，请稍后！");
				break;

			case RETURN_FALSE:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;

			case RETURN_SERVICEERROR:
				Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
				break;
		}
		// Returning true marks every message as handled, including codes no case matches.
		return true;
	}
}
