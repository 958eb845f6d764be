/*
 * Background thread that submits invoice details and turns the reply state into a message on
 * InvoiceAct's static handler. The success and failure messages carry their own text for the
 * activity to show.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_INVOICFALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.InvoiceAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.InvoiceInfo;

public class SubmitInvoiceInfoThread extends Thread {

	private InvoiceInfo invoiceInfo = null;

	public SubmitInvoiceInfoThread(InvoiceInfo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	public void run() {
		try {
			String state = new HttpDaoImpl().submitInvoiceInfo(invoiceInfo);
			// "0" 成功，"2" 余额不足以支付 10 元快递费（what 10），其他为失败。
			if (state.equals("0")) {
				InvoiceAct.handler.sendMessage(InvoiceAct.handler
						.obtainMessage(RETURN_TRUE, "发票申请提交成功！"));
			} else if (state.equals("2")) {
				InvoiceAct.handler.sendEmptyMessage(RETURN_INVOICFALSE);
			} else {
				InvoiceAct.handler.sendMessage(InvoiceAct.handler
						.obtainMessage(RETURN_FALSE, "发票申请提交失败，请重试！"));
			}
		} catch (Exception e) {
			// Any exception, including a null state, is reported here as a service error with no
			// text.
			InvoiceAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
