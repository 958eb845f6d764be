/*
 * Logs a user in with an account and password and reports to LoginInDialog.handler. The DAO
 * returns "-1" on failure, which becomes RETURN_FALSE with an error text. Any other string is
 * taken as the user id and sent as the obj of RETURN_LOGININ. Exceptions send RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_LOGININ;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.dialog.LoginInDialog;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class LoginInThread extends Thread {

	public String userAcc = null;
	public String userPsd = null;

	public LoginInThread(String userAcc, String userPsd) {
		this.userAcc = userAcc;
		this.userPsd = userPsd;
	}

	public void run() {
		try {
			String userID = new HttpDaoImpl().login(userAcc, userPsd);
			// A null reply makes equals throw, so it ends up as a service error, not a login
			// failure.
			if (userID.equals("-1")) {
				LoginInDialog.handler.sendMessage(LoginInDialog.handler
						.obtainMessage(RETURN_FALSE,
								"登陆失败，账户或密码错误，请重新登陆！"));
			} else {
				LoginInDialog.handler.sendMessage(LoginInDialog.handler
						.obtainMessage(RETURN_LOGININ,
								userID));
			}
		} catch (Exception e) {
			LoginInDialog.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
