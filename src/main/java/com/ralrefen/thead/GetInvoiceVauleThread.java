/*
 * Fetches the amount the user can still invoice and posts it to InvoiceAct.handler as
 * RETURN_CANINVOICEVAULE. Any exception sends RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_CANINVOICEVAULE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.InvoiceAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class GetInvoiceVauleThread extends Thread {

	private String userID = null;
	
	public GetInvoiceVauleThread(String userID) {
		this.userID = userID;
	}
	
	public void run() {
		try {
			String invoiceVaule = new HttpDaoImpl().getCanInvoiceVaule(userID);
			// Calling toString on a null reply throws, so a missing value arrives as
			// RETURN_SERVICEERROR, not as a null obj.
			System.out.println("invoiceVaule th"+invoiceVaule.toString());
			InvoiceAct.handler.sendMessage(
					InvoiceAct.handler.obtainMessage(RETURN_CANINVOICEVAULE,invoiceVaule));
		} catch (Exception e) {
			InvoiceAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
