/*
 * Background thread that posts an evaluation through HttpDaoImpl and reports to
 * SubmitEvaluateAct's static handler. The state "0" gives RETURN_TRUE, any other state
 * RETURN_FALSE, and any exception RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.SubmitEvaluateAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.EvaluateInfo;

public class SubmitEvaluateThread extends Thread {

	private EvaluateInfo evaluateInfo = null;

	public SubmitEvaluateThread(EvaluateInfo evaluateInfo) {
		this.evaluateInfo = evaluateInfo;
	}

	public void run() {
		try {
			String state = new HttpDaoImpl().submitEvaluate(evaluateInfo);
			// A null state throws here and is reported as a service error.
			if (state.equals("0")) {
				SubmitEvaluateAct.handler.sendEmptyMessage(RETURN_TRUE);
			} else {
				SubmitEvaluateAct.handler.sendEmptyMessage(RETURN_FALSE);
			}
		} catch (Exception e) {
			SubmitEvaluateAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
