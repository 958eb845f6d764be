package com.ralrefen.thead;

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
						.obtainMessage(0, "发票申请提交成功！"));
			} else if (state.equals("2")) {
				InvoiceAct.handler.sendEmptyMessage(10);
			} else {
				InvoiceAct.handler.sendMessage(InvoiceAct.handler
						.obtainMessage(1, "发票申请提交失败，请重试！"));
			}
		} catch (Exception e) {
			InvoiceAct.handler.sendEmptyMessage(2);
		}
	}
}
