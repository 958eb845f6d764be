/*
 * Requests a recharge transaction number for a user and amount, and reports it to
 * InvoiceAct.handler. It runs the same steps as GetTnThread and differs only in which handler
 * receives the result. A non-null number is sent as RETURN_TN. A null number sends RETURN_FALSE
 * with no obj, and an exception sends RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TN;

import android.os.Looper;

import com.ralrefen.act.InvoiceAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class GetTn2Thread extends Thread {

	private String userID = null;
	private String rechargeAmount = null;

	public GetTn2Thread(String userID, String rechargeAmount) {
		this.userID = userID;
		this.rechargeAmount = rechargeAmount;
	}

	public void run() {
		// Attaches a Looper to this worker thread. Looper.prepare throws if the thread already has
		// one, which cannot happen on a freshly started thread.
		Looper.prepare();
		try {
			String tn = new HttpDaoImpl().rechargeAmount(userID,rechargeAmount);
			System.out.println(tn+"tntest");
			// The number's contents are not checked, so an empty string is still sent as
			// RETURN_TN.
			if(tn!=null){
				InvoiceAct.handler.sendMessage(
						InvoiceAct.handler.obtainMessage(RETURN_TN, tn));
			}else{
				InvoiceAct.handler.sendMessage(
						InvoiceAct.handler.obtainMessage(RETURN_FALSE));
			}
		} catch (Exception e) {
			InvoiceAct.handler.sendMessage(
					InvoiceAct.handler.obtainMessage(RETURN_SERVICEERROR));
		}
	}
}
