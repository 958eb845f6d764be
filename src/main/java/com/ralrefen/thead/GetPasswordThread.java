/*
 * Asks the server to send a login password to a phone account and reports the outcome to
 * LoginInDialog.handler. Only the reply "0" counts as success and sends RETURN_TRUE with a notice
 * text. Any other reply sends RETURN_FALSE with a failure text. An exception, including a null
 * reply failing on equals, sends RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.dialog.LoginInDialog;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class GetPasswordThread extends Thread{

	public String userAcc = null;
	
	public GetPasswordThread(String userAcc) {
		this.userAcc = userAcc;
	}
	
	public void run() {
		try{
			String res = new HttpDaoImpl().getCode(userAcc);
			if(res.equals("0")){
				LoginInDialog.handler.sendMessage(
						LoginInDialog.handler.obtainMessage(RETURN_TRUE,"密码已经发送到您的手机了，可能会有些延迟，请您耐心等待！"));
			}else{
				LoginInDialog.handler.sendMessage(
						LoginInDialog.handler.obtainMessage(RETURN_FALSE,"获取密码失败，手机号码不存在，请重新输入！"));
			}
		}catch(Exception e){
			LoginInDialog.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
