/*
 * Shows and edits the current user's profile. On create it reads the stored user ID and account
 * from the "user_info" preferences, binds the form, and posts GET_USERINFO to its own handler.
 * That message starts a GetUserInfoThread and shows a progress dialog, and a RETURN_USERINFO
 * message fills the form from the UserInfo it carries. The confirm button builds a UserInfo from
 * the fields, saves the raw texts to preferences and posts SUBMIT_USERINFO, which starts a
 * SubmitUserInfoThread. Every message first dismisses any open dialog, so result messages close
 * the dialog that the fetch or submit opened.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.GET_USERINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;
import static com.ralrefen.constant.HandlerConstant.RETURN_USERINFO;
import static com.ralrefen.constant.HandlerConstant.SUBMIT_USERINFO;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.entity.UserInfo;
import com.ralrefen.thead.GetUserInfoThread;
import com.ralrefen.thead.SubmitUserInfoThread;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

public class UserInfoAct extends BaseActivity implements Handler.Callback,View.OnClickListener{

	/**
	 * The static field is reassigned on each onCreate, so anything posting through it reaches
	 * handleMessage of the most recently created instance.
	 */
	public static Handler handler = null;
	
	//显示访问
	private EditText userName=null;//用户名称
	private EditText userPhn=null;//用户电话
	private EditText homeAddress=null;//家庭地址
	private EditText companyAddress=null;//公司地址
	private EditText otherAddress=null;//其他地址
	private EditText kindName=null;//紧急联系人
	private EditText kindPhn=null;//紧急联系人电话
	private CheckBox choseCb=null;//短信接收接收

	private TextView sureBtn=null;//确定按钮
	private ProgressDialog pd=null;
	
	private SharedPreferences spUserInfo=null;//读取个人信息
	private String userID=null;//读取个人信息
	private UserInfo userInfo=null;
	
	public UserInfoAct() {
		super(R.string.UserInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);	//设置界面
		
		spUserInfo=getSharedPreferences("user_info", MODE_PRIVATE);
		// With no stored ID this is the empty string, and that value is passed unchanged to both
		// worker threads.
		userID=spUserInfo.getString("UserID", "");//读取个人信息
	
		initView();
		// The handler must exist before the send below. The message is only queued, so it is
		// handled after onCreate returns and the views from initView already exist.
		handler=new Handler(this);//实例化消息处理器
		handler.sendEmptyMessage(GET_USERINFO);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		userName=(EditText) findViewById(R.id.userinfo_et_username);//用户名称
		userPhn=(EditText) findViewById(R.id.userinfo_et_userphn);//用户电话
		homeAddress=(EditText) findViewById(R.id.userinfo_et_homeaddress);//家庭地址
		companyAddress=(EditText) findViewById(R.id.userinfo_et_companyaddress);//公司地址
		otherAddress=(EditText) findViewById(R.id.userinfo_et_otheraddress);//其他地址
		kindName=(EditText) findViewById(R.id.userinfo_et_kindname);//紧急联系人
		kindPhn=(EditText) findViewById(R.id.userinfo_et_kindphn);//紧急联系人电话
		
		choseCb=(CheckBox) findViewById(R.id.userinfo_cb_chosendmsg);//短信接收接收
		sureBtn=(TextView) findViewById(R.id.userinfo_tv_sure);//确定按钮
		
		// Prefills the phone from the stored account; a later RETURN_USERINFO overwrites it
		// through setUI.
		userPhn.setText(spUserInfo.getString("UserAcc", ""));//电话号码赋值
		sureBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String cb;
		// Checked maps to "0" and unchecked to "1". setUI applies the same mapping in reverse, so
		// a checked box survives a save and reload.
		if(choseCb.isChecked()){
			cb="0";//发送短信
		}else{
			cb="1";//不发送短信
		}
		// Names and addresses go through changeUTF before submission, while both phone numbers are
		// sent as typed.
		userInfo=new UserInfo(RegExpressionsUtil.changeUTF(userName.getText().toString()), 
				userPhn.getText().toString(), 
				RegExpressionsUtil.changeUTF(homeAddress.getText().toString()),
				RegExpressionsUtil.changeUTF(companyAddress.getText().toString()),
				RegExpressionsUtil.changeUTF(otherAddress.getText().toString()),
				RegExpressionsUtil.changeUTF(kindName.getText().toString()), 
				kindPhn.getText().toString(), cb);
		// Preferences keep the untransformed text. Each put is committed on its own, so this
		// method makes seven separate synchronous writes.
		spUserInfo.edit().putString("UserName", userName.getText().toString()).commit();
		spUserInfo.edit().putString("HomeAddress", homeAddress.getText().toString()).commit();
		spUserInfo.edit().putString("CompanyAddress", companyAddress.getText().toString()).commit();
		spUserInfo.edit().putString("OtherAddress", otherAddress.getText().toString()).commit();
		spUserInfo.edit().putString("KindName", kindName.getText().toString()).commit();
		spUserInfo.edit().putString("KindPhn", userInfo.getKinPhone()).commit();
		spUserInfo.edit().putBoolean("ChoseCb", choseCb.isChecked()).commit();
		
		// The userInfo field must be assigned above, because the SUBMIT_USERINFO branch of
		// handleMessage reads it when it starts the submit thread.
		handler.sendMessage(handler.obtainMessage(SUBMIT_USERINFO));
	}
	
	/**
	 * 设置界面
	 * @param userInfo
	 */
	private void setUI(UserInfo userInfo){
		userName.setText(userInfo.getUserName());
		userPhn.setText(userInfo.getUserPhone());
		homeAddress.setText(userInfo.getUserHomeAddress());
		companyAddress.setText(userInfo.getUserCompanyAddress());
		otherAddress.setText(userInfo.getUserOtherAddress());
		kindName.setText(userInfo.getKinName());
		kindPhn.setText(userInfo.getKinPhone());
		// "0" means checked, so any other value, such as "1", leaves the box unchecked.
		if (userInfo.getSendMessage().equals("0")){
			choseCb.setChecked(true);
		}else{
			choseCb.setChecked(false);			
		}		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message, so a result message closes the dialog left by GET_USERINFO or
		// SUBMIT_USERINFO.
		if(pd!=null){
			pd.dismiss();			
		}
		switch (msg.what) {
		case RETURN_TRUE:
			// For RETURN_TRUE and RETURN_FALSE the sender must put a String in obj; only the
			// network-error case uses a fixed text.
			Toast.makeText(UserInfoAct.this, (String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case RETURN_FALSE:
			Toast.makeText(UserInfoAct.this, (String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case RETURN_SERVICEERROR://失败
			Toast.makeText(UserInfoAct.this, "网络异常", Toast.LENGTH_LONG).show();
			break;
		case GET_USERINFO://通过网络获得个人信息数据
			new GetUserInfoThread(userID).start();
			pd=ProgressDialog.show(UserInfoAct.this, "个人资料", "正在获取您的个人资料信息，请稍后！");
			break;
		case RETURN_USERINFO://设置界面
			setUI((UserInfo)msg.obj);
			break;
		case SUBMIT_USERINFO:
			new SubmitUserInfoThread(userID, userInfo).start();
			pd=ProgressDialog.show(UserInfoAct.this, "个人资料", "正在提交您的个人资料信息，请稍后！");
			break;
		default:
			break;
		}
		// Returns true for every message, including unknown ones, so the Handler never falls back
		// to its own handleMessage.
		return true;
	}

	
}
