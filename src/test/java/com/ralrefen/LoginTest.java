/*
 * Tests the login dialog that side-menu item 2 opens when no account is stored: requesting a
 * password, logging in with it, and the refusals for bad input. The static dialog field is set by
 * openLogin() and read by tap(), so openLogin() must run first in each test.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.dialog.LoginInDialog;
import com.ralrefen.dao.impl.HttpDaoImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ScreenTest {

	private static Dialog dialog;

	private static void tap(String acc, String psd, int button) {
		((TextView) dialog.findViewById(R.id.login_et_acc)).setText(acc);
		((TextView) dialog.findViewById(R.id.login_et_psd)).setText(psd);
		dialog.findViewById(button).performClick();
	}

	private static MainAct openLogin() {
		MainAct main = startMain();
		menu(main, 2);
		dialog = ShadowDialog.getLatestDialog();
		// The dialog must be a LoginInDialog that is showing.
		assertTrue(dialog instanceof LoginInDialog && dialog.isShowing());
		return main;
	}

	@Test
	public void aSentPasswordLogsInAndTheMenuShowsTheBalance() {
		MainAct main = openLogin();
		// An empty password field does not block the password request.
		tap("13800000001", "", R.id.login_tv_getpsd);
		toast("密码已经发送到您的手机了");
		// password() takes the password from the server's stored user data in place of the message
		// sent to the phone.
		tap("13800000001", password(), R.id.login_tv_loginin);
		toast("登陆成功");
		assertTrue(!dialog.isShowing());
		SharedPreferences sp = app().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Login stores the user id and account in the user_info preferences, the same keys that
		// ScreenTest.loggedIn() writes.
		assertEquals("4559 13800000001", sp.getString("UserID", "") + " " + sp.getString("UserAcc", ""));
		waitFor(() -> texts(main.findViewById(R.id.menu_frame)).startsWith("账号：13800000001\n余额：100元\n"));
	}

	private String password() {
		synchronized (server.data()) {
			return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString();
		}
	}

	@Test
	public void oneDaoSendsOnlyTheCurrentCallsFields() throws Exception {
		// One HttpDaoImpl instance makes both calls in a row. The login returning the right user
		// id shows the earlier code request does not disturb it.
		HttpDaoImpl dao = new HttpDaoImpl();
		assertEquals("0", dao.getCode("13800000001"));
		assertEquals("4559", dao.login("13800000001", password()));
	}

	@Test
	public void badAccountsUnknownNumbersAndWrongPasswordsAreRefused() {
		openLogin();
		// A ten-digit account is refused as not a phone number.
		tap("1380000000", "123456", R.id.login_tv_loginin);
		toast("账户只能为手机号");
		tap("13800000009", "", R.id.login_tv_getpsd);
		toast("获取密码失败");
		tap("13800000001", "", R.id.login_tv_loginin);
		toast("密码不能为空");
		tap("13800000001", "654321", R.id.login_tv_loginin);
		toast("登陆失败");
		// After every refusal the dialog is still open and no user id has been stored.
		assertTrue(dialog.isShowing());
		assertEquals("", app().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("UserID", ""));
	}
}
