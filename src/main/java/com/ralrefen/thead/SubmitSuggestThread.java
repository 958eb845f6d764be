/*
 * Background thread that sends a user's suggestion and signals SubmitSuggestAct's static handler.
 * State "0" gives RETURN_TRUE, any other state RETURN_FALSE, and any exception
 * RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;

import com.ralrefen.act.SubmitSuggestAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.util.RegExpressionsUtil;

public class SubmitSuggestThread extends Thread {

	private String userID = null;
	private String suggest = null;

	public SubmitSuggestThread(String userID, String suggest) {
		this.userID = userID;
		this.suggest = suggest;
	}

	/**
	 * Only the suggestion is re-encoded; the user ID is sent unchanged.
	 */
	public void run() {
		try {
			// 中文先转成 UTF-8 字节再提交，服务端按 UTF-8 解码
			String state = new HttpDaoImpl().submitSuggest(userID,
					RegExpressionsUtil.changeUTF(suggest));
			if (state.equals("0")) {
				SubmitSuggestAct.handler.sendEmptyMessage(RETURN_TRUE);
			} else {
				SubmitSuggestAct.handler.sendEmptyMessage(RETURN_FALSE);
			}
		} catch (Exception e) {
			SubmitSuggestAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
