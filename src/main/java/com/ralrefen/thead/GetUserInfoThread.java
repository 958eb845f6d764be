/*
 * Loads the profile of one user and posts the UserInfo to UserInfoAct.handler as RETURN_USERINFO.
 * Any exception sends RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_USERINFO;

import com.ralrefen.act.UserInfoAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.UserInfo;

public class GetUserInfoThread extends Thread {

	private String userID = null;
	
	public GetUserInfoThread(String userID) {
		this.userID = userID;
	}
	
	public void run() {
		try {
			UserInfo userInfo = new HttpDaoImpl().getUserInfo(userID);
			// Calling toString on a null profile throws, so a missing profile is reported as
			// RETURN_SERVICEERROR.
			System.out.println("userInfo th"+userInfo.toString());
			UserInfoAct.handler.sendMessage(
					UserInfoAct.handler.obtainMessage(RETURN_USERINFO,userInfo));
		} catch (Exception e) {
			UserInfoAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
