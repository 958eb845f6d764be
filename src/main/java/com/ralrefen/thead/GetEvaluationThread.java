/*
 * Loads the evaluations for one driver and signals DriInfoAct.handler when they are ready. The
 * result is kept in a public field of this thread object, not sent with the message. So the
 * receiver must keep a reference to this thread to read it.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.GEtEVALUATION;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.DriInfoAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.EvaluateInfoList;

public class GetEvaluationThread extends Thread {

	private String driID = null;
	/**
	 * The field stays null until the request returns, and it stays null for good if the request
	 * throws. It is written on the worker thread and read on the handler's thread.
	 */
	public EvaluateInfoList evaluateInfoList = null;

	public GetEvaluationThread(String driID) {
		this.driID = driID;
	}

	public void run() {
		try {
			evaluateInfoList = new HttpDaoImpl().getEvaluation(driID);
			// Message 31 has no obj, so the receiver must read evaluateInfoList from this thread
			// instance.
			DriInfoAct.handler
					.sendEmptyMessage(GEtEVALUATION);
		} catch (Exception e) {
			DriInfoAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
