/*
 * A top-up screen that shows the account and its balance, gets a transaction number for the
 * entered amount and hands it to the payment plugin. The user ID and account name come from the
 * "user_info" shared preferences. Work is routed through the static handler: request codes
 * (GET_ACCBALANCE, GET_TN) show a progress dialog and start a worker thread, and RETURN_* codes
 * carry the balance, the transaction number or an error. The payment outcome comes back through
 * onActivityResult. If the plugin is missing or outdated, the bundled plugin APK is copied to
 * external storage and the system installer is opened.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.GET_ACCBALANCE;
import static com.ralrefen.constant.HandlerConstant.GET_TN;
import static com.ralrefen.constant.HandlerConstant.RETURN_ACCBALANCE;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.thead.GetAccBalanceThread;
import com.ralrefen.thead.GetBalanceThread;
import com.ralrefen.thead.GetTnThread;
import com.galvivia.benny.R;
import com.unionpay.UPPayAssistEx;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RechargeAct extends BaseActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * Static, and reassigned in each onCreate, so messages posted to it reach the most recently
	 * created instance.
	 */
	public static Handler handler = null;

	private TextView acc = null;
	private TextView accBalance = null;
	private EditText rechargeVaule = null;
	private TextView recharge = null;
	
	/**
	 * The only progress dialog. handleMessage dismisses it at the start of every message, so a
	 * reply closes the dialog its request opened.
	 */
	private ProgressDialog pd = null;
	private SharedPreferences spUserInfo = null;
	
	/**
	 * Becomes an empty string when no "UserID" is stored, and is passed to every worker thread
	 * unchanged.
	 */
	private String userID = null;
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;
	/**
	 * Passed as the mode argument of startPay.
	 */
	private String mMode = "00";

	public RechargeAct() {
		super(R.string.Recharge);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		
		spUserInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userID = spUserInfo.getString("UserID", "");

		handler = new Handler(this);

		initView();
		
		// Queued instead of called directly, so the balance request goes through handleMessage,
		// which shows the progress dialog before starting the thread.
		handler.sendEmptyMessage(GET_ACCBALANCE);
	}

	private void initView() {

		acc = (TextView) findViewById(R.id.recharge_tv_acc);
		accBalance = (TextView) findViewById(R.id.recharge_tv_accbalance);
		rechargeVaule = (EditText) findViewById(R.id.recharge_et_rechargevaule);
		recharge = (TextView) findViewById(R.id.recharge_tv_recharge);
		
		acc.setText(spUserInfo.getString("UserAcc", ""));

		recharge.setOnClickListener(this);
	}

	private void setUI(String balance) {
		accBalance.setText(balance);
	}

	@Override
	public void onClick(View v) {

		if (v.equals(recharge)) {
			// Only empty text is rejected; any other input is sent as the raw string in the GET_TN
			// message.
			if (!rechargeVaule.getText().toString().equals(""))
				handler.sendMessage(handler.obtainMessage(GET_TN, rechargeVaule.getText().toString()));
			else
				Toast.makeText(this, "充值金额不能为空！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// With no result data, no dialog is shown at all.
		if( data == null ){
			return;
		}

		String msg="";
		// Only "success", "fail" and "cancel" set a message; any other value still shows the
		// dialog, with an empty message. On success the activity finishes and a GetBalanceThread
		// is started.
		String str = data.getExtras().getString("pay_result");
		if( str.equalsIgnoreCase("success") ){
			msg = "支付成功！";
			finish();
			
		    new GetBalanceThread(userID, this).start();
		}
		else if( str.equalsIgnoreCase("fail") ){
			msg = "支付失败！";
		}
		else if( str.equalsIgnoreCase("cancel") ){
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	int startpay(Activity activity, String tn, int serverIdentifier)
	{
		return 0;
	}
	
	@Override
	public boolean handleMessage(Message msg) {

		if (pd != null)
			pd.dismiss();

		switch (msg.what) {
		case RETURN_FALSE:
			Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;

		case RETURN_SERVICEERROR:
			Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
			break;
		// Shows the progress dialog, then starts the balance fetch on a background thread.
		case GET_ACCBALANCE:
			pd = ProgressDialog.show(this, "账户余额",
					"正在获取您的账户余额信息，请稍后！");
			new GetAccBalanceThread(userID).start();
			break;
		// Displays the balance string exactly as received, then starts a GetBalanceThread bound to
		// this activity.
		case RETURN_ACCBALANCE:
			setUI((String) msg.obj);
			
		    new GetBalanceThread(userID, this).start();
			break;

		// The message object is the amount text from onClick, forwarded with the user ID to
		// GetTnThread.
		case GET_TN:

			pd = ProgressDialog.show(this, "流水号", "正在获取本次充值流水号，请稍后！");

		    new GetTnThread(userID, (String)msg.obj).start();

			break;

		case RETURN_TN:
			
			// A null or empty transaction number cannot start a payment, so an error dialog is
			// shown and the method returns at once.
			if (msg.obj == null || ((String) msg.obj).length() == 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("错误提示");
				builder.setMessage("网络连接失败,请重试!");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				return true;
			}

            // The result of startPay is checked against the two plugin constants; any other return
            // value needs no action here.
            String tn = (String) msg.obj;

            // 发送后台获取的TN号，调用控件进行支付
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);

			if( ret == PLUGIN_NEED_UPGRADE ||  ret == PLUGIN_NOT_INSTALLED)
			{
				Log.e("test"," plugin not found or need upgrade!!!");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？" );

				// 确定 (confirm) is attached to the negative button and starts Install, while the
				// positive button only dismisses the dialog.
				builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						Install(RechargeAct.this);
					}
				});

				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}

			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Copies the bundled UPPayPluginEx.apk from assets to the root of external storage, then opens
	 * it with the package-archive MIME type so the system installer starts. The buffer is sized by
	 * available(), and the loop keeps reading until read returns -1. A failed copy is only
	 * printed, and the installer is still launched with the same path.
	 */
	public void Install(Context context) {

		BufferedOutputStream foSteam = null;
		InputStream input = null;
		AssetManager assets = getAssets();
		try {
			File file = new File(getSDPath(), "UPPayPluginEx.apk");
			foSteam = new BufferedOutputStream(new FileOutputStream(file));

			input = assets.open("UPPayPluginEx.apk");
			byte[] myByte = new byte[input.available()];
			int length;
			while ((length = input.read(myByte)) != -1) {
				foSteam.write(myByte, 0, length);
			}

		} catch (Exception e) {
			System.out.println("11111111111111111");
			e.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (foSteam != null)
					foSteam.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(getSDPath(), "UPPayPluginEx.apk")), "application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * Returns the external storage root when the state is MEDIA_MOUNTED, and null otherwise.
	 */
	private String getSDPath() {
		// 得到当前外部存储设备的目录
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();// 获取根目录
		} else {

			return null;
		}

	}
}
