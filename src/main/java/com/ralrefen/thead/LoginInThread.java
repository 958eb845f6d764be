package com.ralrefen.thead;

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
			// Only "-1" means failure. Any other string, including an empty one, is treated as the
			// user ID and sent as what 17.
			if (userID.equals("-1")) {
				LoginInDialog.handler.sendMessage(LoginInDialog.handler
						.obtainMessage(1,
								"登陆失败，账户或密码错误，请重新登陆！"));
			} else {
				LoginInDialog.handler.sendMessage(LoginInDialog.handler
						.obtainMessage(17,
								userID));
			}
		} catch (Exception e) {
			LoginInDialog.handler.sendEmptyMessage(2);
		}
	}
}
