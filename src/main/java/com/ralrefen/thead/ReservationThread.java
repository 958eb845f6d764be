/*
 * Submits a reservation order and reports to ReserveDriveOrderAct.handler. The start and
 * destination text is re-encoded before sending. The server reply "0" means success, and any other
 * reply sends RETURN_FALSE. Exceptions, including a null position or a null reply, send
 * RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.ReserveDriveOrderAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.ResOrderInfo;

public class ReservationThread extends Thread {
	
	public ResOrderInfo resOrderInfo = null;
	
	public ReservationThread(ResOrderInfo resOrderInfo) {
		this.resOrderInfo = resOrderInfo;
	}
	
	public void run() {
		try {
			// positions are sent as UTF-8 bytes wrapped in an ISO-8859-1 string
			if(!resOrderInfo.getStartPos().equals(""))
			resOrderInfo.setStartPos(new String(resOrderInfo.getStartPos().getBytes("utf-8"),"ISO-8859-1"));
			// Empty positions skip the conversion. Each byte becomes one char, so a two-character
			// Chinese name (six UTF-8 bytes) becomes a six-character string.
			if(!resOrderInfo.getDesPos().equals(""))
			resOrderInfo.setDesPos(new String(resOrderInfo.getDesPos().getBytes("utf-8"),"ISO-8859-1"));
			// The setters change the caller's ResOrderInfo in place, so running this thread twice
			// on the same object encodes the text twice.
			String state = new HttpDaoImpl().resOrder(resOrderInfo);
			// Only "0" counts as success. Every other non-null reply is shown as a failed booking.
			if(state.equals("0")){
				ReserveDriveOrderAct.handler.sendMessage(
						ReserveDriveOrderAct.handler.obtainMessage(RETURN_TRUE,"预约成功，详情请查看我的订单！"));
			}else{
				ReserveDriveOrderAct.handler.sendMessage(
						ReserveDriveOrderAct.handler.obtainMessage(RETURN_FALSE,"预约失败，请重试！"));
			}
		} catch (Exception e) {
			ReserveDriveOrderAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}

}
