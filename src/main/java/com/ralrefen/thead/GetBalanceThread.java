/*
 * Refreshes the stored account balance in the "user_info" preferences, then tells
 * ChangeMenuFragment.handler to redraw it. Unlike the other request threads, it sends UPDATE_YE on
 * every run, even when the request fails. The receiver reads the value from the "UserYe"
 * preference, not from the message.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.UPDATE_YE;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrefen.act.fra.ChangeMenuFragment;
import com.ralrefen.dao.impl.HttpDaoImpl;

public class GetBalanceThread extends Thread {

	private String userID = null;
	private SharedPreferences spUserInfo = null;

	public GetBalanceThread(String userID,Context context) {
		this.userID = userID;
		// The preferences object is opened in the constructor, so the Context is used only on the
		// thread that creates this object.
		this.spUserInfo = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
	}

	public void run() {
		// Keeps the stored balance when the request throws.
		String ye = spUserInfo.getString("UserYe", "");
		try {
			ye = new HttpDaoImpl().getUserBalance(userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// commit writes synchronously before the message below is sent, so the handler reads the
		// value that was just saved.
		spUserInfo.edit().putString("UserYe", ye).commit();
		ChangeMenuFragment.handler.sendEmptyMessage(UPDATE_YE);
	}
}
