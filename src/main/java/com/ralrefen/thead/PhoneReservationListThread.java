/*
 * Books a driver by phone and reports the result to DriListInfoAct.handler. The server states the
 * outcome with "0" (success), "1" (booking failed) or "2" (driver already booked). On success the
 * phone number given to the constructor is sent back as the message obj.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.DriListInfoAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class PhoneReservationListThread extends Thread {
	public String userID = null;
	public String driID = null;
	/**
	 * The phone number is never sent to the server. It only comes back as the obj of RETURN_TRUE.
	 */
	public String phn = null;

	public PhoneReservationListThread(String userID, String driID, String phn) {
		this.userID = userID;
		this.driID = driID;
		this.phn = phn;
	}

	public void run() {
		try {
			String state = new HttpDaoImpl().phnResOrder(userID, driID);
			// A state other than "0", "1" or "2" matches no branch, so the handler gets no message
			// at all.
			if (state.equals("0")) {
				DriListInfoAct.handler.sendMessage(DriListInfoAct.handler
						.obtainMessage(RETURN_TRUE,
								phn));
			} else if (state.equals("1")) {
				DriListInfoAct.handler.sendMessage(DriListInfoAct.handler
						.obtainMessage(RETURN_FALSE,
								"预约失败，请重试！"));
			} else if (state.equals("2")) {
				DriListInfoAct.handler.sendMessage(DriListInfoAct.handler
						.obtainMessage(RETURN_FALSE,
								"司机已被预约，请稍后再拨！"));
			}
		} catch (Exception e) {
			DriListInfoAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}

}
