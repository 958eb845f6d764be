/*
 * Loads the user's order list and posts it to MyOrderFragment.handler. The caller's flush value
 * rides along as arg1 of the message. Any exception sends RETURN_SERVICEERROR without the flush
 * value.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_MYODRDERINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.fra.MyOrderFragment;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.OrderInfo;

import java.util.List;

public class GetMyOrderInfoThread extends Thread {

	private String userID = null;
	/**
	 * This value is not used in the request. It is only passed back as arg1, with arg2 fixed at 0,
	 * so the receiver can tell which kind of load produced the list.
	 */
	private int flush = 0;
	
	public GetMyOrderInfoThread(String userID,int flush) {
		this.userID = userID;
		this.flush = flush;
	}

	public void run() {
		try {
			List<OrderInfo> listOrderInfo = new HttpDaoImpl().getMyOrderList(userID);
			MyOrderFragment.handler.sendMessage(
					MyOrderFragment.handler.obtainMessage(RETURN_MYODRDERINFO,flush,0,listOrderInfo));
		} catch (Exception e) {
			MyOrderFragment.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
