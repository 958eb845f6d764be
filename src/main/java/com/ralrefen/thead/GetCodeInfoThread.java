/*
 * Fetches the user's pay-code list and posts it as the obj of RETURN_PAYCODEINFO to
 * MyPayCodeAct.handler. Any exception sends an empty RETURN_SERVICEERROR instead.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_PAYCODEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.MyPayCodeAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.PayCodeInfo;

import java.util.List;

public class GetCodeInfoThread extends Thread {

	private String userID = null;
	
	public GetCodeInfoThread(String userID) {
		this.userID = userID;
	}
	
	public void run() {
		try {
			List<PayCodeInfo> listPayCodeInfo = new HttpDaoImpl().getMyPayCodeList(userID);
			// The result is not checked, so a null list reaches the handler as a successful
			// message with a null obj.
			MyPayCodeAct.handler.sendMessage(
					MyPayCodeAct.handler.obtainMessage(RETURN_PAYCODEINFO,listPayCodeInfo));
			
		} catch (Exception e) {
			MyPayCodeAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
	
}
