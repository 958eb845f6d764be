/*
 * Checks the main screen's side menu. A menu item swaps the content fragment and hides the menu,
 * and the bar's back button brings the menu back. Start-up offers the newer version. The share,
 * call-service and logout items start the expected intents and clear the stored login. With no
 * active network, the menu items show the network-error page instead.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.fra.AboutUsFragment;
import com.ralrefen.act.fra.NetworkErroFragment;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends ScreenTest {

	@Test
	public void menuItemShowsItsPageAndClosesTheMenu() {
		MainAct main = startMain();
		View menuFrame = main.findViewById(R.id.menu_frame);
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
		// Item 6 is the about page.
		menu(main, 6);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutUsFragment);
		assertEquals(View.GONE, menuFrame.getVisibility());
		main.findViewById(R.id.bar_iv_back).performClick();
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
	}

	@Test
	public void startUpVersionCheckOffersTheNewerVersion() {
		startMain();
		// The version dialog is awaited because it only appears once the start-up check has
		// answered.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本 V1.1，是否下载更新？", latestMessage());
	}

	@Test
	public void shareCallServiceAndLogOut() {
		loggedIn("4559", "13800000001");
		// UserYe is written before startMain() so that the header shows a balance of 100 at once.
		app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("UserYe", "100").commit();
		MainAct main = startMain();
		View header = main.findViewById(R.id.changemenu_lay);
		assertEquals("账号：13800000001\n余额：100元\n", texts(header));
		menu(main, 4);
		// Sharing goes through a chooser, so the actual share intent is in the chooser's
		// EXTRA_INTENT extra.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("百分百沪籍司机"));
		assertEquals("text/plain", share.getType());
		menu(main, 7);
		assertEquals("是否确认需要联系客服？", latestMessage());
		// Accepting the confirmation starts a call to the service number.
		yes();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:4001234567", call.getAction() + " " + call.getData());
		menu(main, 8);
		toast("退出登陆成功");
		assertEquals("账号：\n余额：\n", texts(header));
		// The default "x" tells an empty UserID apart from a removed key, so logout must store an
		// empty string.
		assertEquals("", app().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("UserID", "x"));
	}

	@Test
	public void offlineEveryMenuItemShowsTheNetworkErrorPage() {
		MainAct main = startMain();
		// A null active network makes the app see no connection from this point on.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Both the share item 4 and the logout item 8 must show the error fragment and start no
		// activity.
		for (int item : new int[] { 4, 8 }) {
			menu(main, item);
			assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NetworkErroFragment);
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		assertTrue(texts(main.findViewById(R.id.content_frame)).contains("当前网络不可用"));
	}
}
