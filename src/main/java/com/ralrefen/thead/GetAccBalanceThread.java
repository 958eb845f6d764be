/*
 * Fetches the account balance on a background thread and reports it to the static
 * RechargeAct.handler. The DAO signals failure with the string "-1", and that becomes RETURN_FALSE
 * with a failure text. Any other string is sent as the balance. Any exception becomes an empty
 * RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_ACCBALANCE;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.RechargeAct;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class GetAccBalanceThread extends Thread {

	String userID = null;
	
	public GetAccBalanceThread(String userID) {
		this.userID = userID;
	}
	
	public void run() {
		try {
			String res = new HttpDaoImpl().getUserBalance(userID);
			// A null reply makes equals throw, so it is reported as RETURN_SERVICEERROR, not as
			// RETURN_FALSE.
			if(!res.equals("-1")){
				RechargeAct.handler.sendMessage(
						RechargeAct.handler.obtainMessage(RETURN_ACCBALANCE,res));
			}else{
				RechargeAct.handler.sendMessage(
						RechargeAct.handler.obtainMessage(RETURN_FALSE,"获取账户余额失败！"));
			}
		} catch (Exception e) {
			RechargeAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
	

}
