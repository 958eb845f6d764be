package com.ralrefen.thead;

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
			// What 28 carries the list exactly as returned, without a null check.
			MyPayCodeAct.handler.sendMessage(
					MyPayCodeAct.handler.obtainMessage(28,listPayCodeInfo));
			
		} catch (Exception e) {
			MyPayCodeAct.handler.sendEmptyMessage(2);
		}
	}
	
}
