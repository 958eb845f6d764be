/*
 * Requests a recharge transaction number for a user and amount, and reports it to
 * RechargeAct.handler. A non-null number is sent as the obj of RETURN_TN. A null number sends
 * RETURN_FALSE with a null obj. Any exception sends RETURN_SERVICEERROR, built through
 * obtainMessage, which has the same effect as an empty message.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TN;

import android.os.Looper;

import com.ralrefen.act.RechargeAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class GetTnThread extends Thread {

	private String userID = null;
	private String rechargeAmount = null;

	public GetTnThread(String userID, String rechargeAmount) {
		this.userID = userID;
		this.rechargeAmount = rechargeAmount;
	}

	public void run() {
		// Gives this worker thread its own Looper. A freshly started thread has none, so prepare
		// does not throw here.
		Looper.prepare();
		try {
			String tn = new HttpDaoImpl().rechargeAmount(userID,rechargeAmount);
			System.out.println(tn+"tntest");
			// Only null counts as failure. Any string, even an empty one, goes to the handler as
			// the transaction number.
			if(tn!=null){
				RechargeAct.handler.sendMessage(
						RechargeAct.handler.obtainMessage(RETURN_TN, tn));
			}else{
				RechargeAct.handler.sendMessage(
						RechargeAct.handler.obtainMessage(RETURN_FALSE));
			}
		} catch (Exception e) {
			RechargeAct.handler.sendMessage(
					RechargeAct.handler.obtainMessage(RETURN_SERVICEERROR));
		}
	}
}
