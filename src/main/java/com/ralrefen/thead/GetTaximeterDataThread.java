/*
 * Fetches the taximeter data for one order and posts the map to TaximeterAct.handler as
 * RETURN_TAXIMETERDATA. Both a null map and an exception send the same empty RETURN_SERVICEERROR.
 * So the receiver cannot tell an empty reply from a failed request.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TAXIMETERDATA;

import com.ralrefen.act.TaximeterAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

import java.util.Map;

public class GetTaximeterDataThread extends Thread {

	public String orderID = null;

	public GetTaximeterDataThread(String orderID) {
		this.orderID = orderID;
	}

	public void run() {
		try {
			Map<String, String> map = new HttpDaoImpl().getTaximeter(orderID);
			if (map != null) {
				TaximeterAct.handler
						.sendMessage(TaximeterAct.handler.obtainMessage(
								RETURN_TAXIMETERDATA, map));
			} else {
				TaximeterAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
			}
		} catch (Exception e) {
			TaximeterAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
