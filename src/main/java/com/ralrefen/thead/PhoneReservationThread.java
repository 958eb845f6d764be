/*
 * Books a driver by phone and reports to DriInfoAct.handler with a fixed text for each server
 * state. "0" sends RETURN_TRUE. "1" and "2" both send RETURN_FALSE, each with its own text. Any
 * other state sends no message, and exceptions send RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.DriInfoAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class PhoneReservationThread extends Thread {
	public String userID = null;
	public String driID = null;

	public PhoneReservationThread(String userID, String driID) {
		this.userID = userID;
		this.driID = driID;
	}

	public void run() {
		try {
			String state = new HttpDaoImpl().phnResOrder(userID, driID);
			// A null state throws on equals and is reported as RETURN_SERVICEERROR.
			if (state.equals("0")) {
				DriInfoAct.handler.sendMessage(DriInfoAct.handler
						.obtainMessage(RETURN_TRUE,
								"预约成功，详情请查看我的订单！"));
			} else if (state.equals("1")) {
				DriInfoAct.handler.sendMessage(DriInfoAct.handler
						.obtainMessage(RETURN_FALSE, "预约失败，请重试！"));
			} else if (state.equals("2")) {
				DriInfoAct.handler.sendMessage(DriInfoAct.handler
						.obtainMessage(RETURN_FALSE, "司机已被预约，请稍后再拨！"));
			}
		} catch (Exception e) {
			DriInfoAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}

}
