package com.ralrefen.thead;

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
			if (state.equals("0")) {
				SubmitEvaluateAct.handler.sendEmptyMessage(0);
			} else {
				SubmitEvaluateAct.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			SubmitEvaluateAct.handler.sendEmptyMessage(2);
		}
	}
}
