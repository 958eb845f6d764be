/*
 * Background thread that sends the profile for a user ID and answers UserInfoAct's static handler.
 * State "0" gives RETURN_TRUE with a success text, any other state RETURN_FALSE with a retry text,
 * and any exception RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.UserInfoAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.UserInfo;

public class SubmitUserInfoThread extends Thread {

	private String userID = null;
	private UserInfo userInfo = null;

	public SubmitUserInfoThread(String userID, UserInfo userInfo) {
		this.userID = userID;
		this.userInfo = userInfo;
	}

	public void run() {
		try {
			// The profile fields are passed as they stand, without a changeUTF step here.
			String state = new HttpDaoImpl().updataUserInfo(userID, userInfo);
			if (state.equals("0")) {
				UserInfoAct.handler.sendMessage(UserInfoAct.handler
						.obtainMessage(RETURN_TRUE, "个人资料提交成功！"));
			} else {
				UserInfoAct.handler.sendMessage(UserInfoAct.handler
						.obtainMessage(RETURN_FALSE, "个人资料提交失败，请重试！"));
			}
		} catch (Exception e) {
			UserInfoAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
