/*
 * Exercises the account part of the app: profile editing and its reuse as reservation addresses,
 * balance display and recharge, payment result notices, and the pay code tabs. Most tests log a
 * user in, start the main activity, open menu entry 2 and reach a screen through account(main, i).
 * The index follows the row order checked in the first test. Server data is changed under its lock
 * to set up balances and pay codes, and read back the same way to check what the app sent.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;

import com.galvivia.benny.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrefen.act.InvoiceAct;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.MyPayCodeAct;
import com.ralrefen.act.PayCodeInfoAct;
import com.ralrefen.act.RechargeAct;
import com.ralrefen.act.ReserveDriveOrderAct;
import com.ralrefen.act.UserInfoAct;
import com.ralrefen.thead.GetBalanceThread;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ScreenTest {

	@Test
	public void accountItemsOpenTheirScreens() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 2);
		assertEquals("个人资料\n充值\n支付码\n发票申请\n", texts(main.findViewById(R.id.fra_lv_list)));
		// The four rows must open these activities in row order: profile, recharge, pay codes,
		// invoice.
		Class<?>[] screens = { UserInfoAct.class, RechargeAct.class, MyPayCodeAct.class, InvoiceAct.class };
		for (int i = 0; i < 4; i++) {
			assertEquals(screens[i], account(main, i).getClass());
		}
	}

	@Test
	public void profileIsSavedComesBackAndFeedsTheReservationForm() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 2);
		UserInfoAct info = account(main, 0);
		// The profile is filled in after the screen opens, so the test waits for the seeded name
		// before editing.
		waitFor(() -> text(info, R.id.userinfo_et_username).equals("王小明"));
		CheckBox sms = (CheckBox) info.findViewById(R.id.userinfo_cb_chosendmsg);
		assertTrue(sms.isChecked());
		((EditText) info.findViewById(R.id.userinfo_et_username)).setText("张三丰");
		((EditText) info.findViewById(R.id.userinfo_et_companyaddress)).setText("上海市浦东新区世纪大道8号");
		sms.setChecked(false);
		info.findViewById(R.id.userinfo_tv_sure).performClick();
		waitFor(() -> "个人资料提交成功！".equals(ShadowToast.getTextOfLatestToast()));

		// Reopening reads the profile back. The new name and company address prove the save, and
		// the untouched home address must keep its seeded value.
		UserInfoAct again = account(main, 0);
		waitFor(() -> text(again, R.id.userinfo_et_username).equals("张三丰"));
		assertEquals("上海市浦东新区世纪大道8号", text(again, R.id.userinfo_et_companyaddress));
		assertEquals("上海市虹口区四川北路1号", text(again, R.id.userinfo_et_homeaddress));
		assertFalse(((CheckBox) again.findViewById(R.id.userinfo_cb_chosendmsg)).isChecked());

		// Menu 0 holds the reserve button. The reservation form's start field offers the two saved
		// addresses as labelled rows 1 and 2.
		menu(main, 0);
		main.findViewById(R.id.finddri_tv_reserve).performClick();
		ReserveDriveOrderAct form = next(main);
		ListAdapter offered = ((MultiAutoCompleteTextView) form.findViewById(R.id.resdri_autotv_startpos)).getAdapter();
		assertEquals("家庭地址：上海市虹口区四川北路1号", offered.getItem(1));
		assertEquals("公司地址：上海市浦东新区世纪大道8号", offered.getItem(2));
		// Each typed prefix matches the label of exactly one suggestion. The picked row puts only
		// the address, without its label, into the field.
		pick(form, R.id.resdri_autotv_startpos, "家庭");
		pick(form, R.id.resdri_autotv_endpos, "公司");
		assertEquals("上海市虹口区四川北路1号", text(form, R.id.resdri_autotv_startpos));
		assertEquals("上海市浦东新区世纪大道8号", text(form, R.id.resdri_autotv_endpos));
	}

	/** Types the start of a label into an address field and picks the one suggestion left. */
	private static void pick(Activity form, int id, String typed) {
		MultiAutoCompleteTextView field = (MultiAutoCompleteTextView) form.findViewById(id);
		field.setText("");
		field.append(typed); // as typed: the cursor follows the text
		// Waits until the filtering has narrowed the suggestions to a single row before the
		// dropdown is shown.
		waitFor(() -> field.getAdapter().getCount() == 1);
		field.showDropDown();
		// Idling the main looper runs the work the dropdown posted, before the first row is
		// committed.
		shadowOf(Looper.getMainLooper()).idle();
		field.onCommitCompletion(new CompletionInfo(0, 0, null)); // the first row, as a keyboard picks it
	}

	@Test
	public void withNobodyLoggedInNoOtherAccountIsUsed() {
		MyPayCodeAct codes = Robolectric.buildActivity(MyPayCodeAct.class).setup().get();
		UserInfoAct info = Robolectric.buildActivity(UserInfoAct.class).setup().get();
		// With nobody logged in, each of the two screens shows one dialog during its request, so
		// the wait is for two dialogs that are no longer showing.
		waitFor(() -> ShadowDialog.getShownDialogs().size() == 2
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // both replies are in
		// An empty tab and an empty name show that no other user's data was loaded.
		assertEquals(0, tab(codes, 0).getChildCount());
		assertEquals("", text(info, R.id.userinfo_et_username));
	}

	@Test
	public void aFailedBalanceFetchKeepsTheStoredBalance() throws Exception {
		loggedIn("4559", "13800000001");
		// The stored balance of 100 under "UserYe" is what the balance line must still show after
		// the fetch fails.
		app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("UserYe", "100").commit();
		MainAct main = startMain();
		// With the server stopped, the balance thread's request fails.
		server.stop();
		Thread fetch = new GetBalanceThread("4559", main);
		fetch.start();
		// Joining the thread and then idling the main looper runs anything the thread posted
		// before the text is checked.
		fetch.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("余额：100元", text(main, R.id.changemenu_tv_ye));
	}

	@Test
	public void rechargeGetsSerialForPluginAndSuccessRefreshesBalance() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 2);
		RechargeAct recharge = account(main, 1);
		assertEquals("13800000001", text(recharge, R.id.recharge_tv_acc));
		waitFor(() -> text(recharge, R.id.recharge_tv_accbalance).equals("100"));
		recharge.findViewById(R.id.recharge_tv_recharge).performClick();
		// An empty amount is refused with a toast before anything is sent.
		assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());

		((EditText) recharge.findViewById(R.id.recharge_et_rechargevaule)).setText("50");
		recharge.findViewById(R.id.recharge_tv_recharge).performClick();
		// Without the payment plugin installed, the app asks whether to install it.
		waitFor(() -> latestMessage().equals("完成购买需要安装银联支付控件，是否安装？"));
		// A mounted external storage lets the plugin APK be written there; the install intent then
		// points to it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		press(AlertDialog.BUTTON_NEGATIVE); // 确定
		Intent install = shadowOf(recharge).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "UPPayPluginEx.apk").length() > 0);
		// Exactly one recharge of 50 must have reached the server. Raising the seeded user's
		// balance to 150 lets the refresh after success be seen.
		synchronized (server.data()) {
			JsonArray recharges = server.data().getAsJsonArray("recharges");
			assertEquals(1, recharges.size());
			assertEquals("50", recharges.get(0).getAsJsonObject().get("rechargeAmount").getAsString());
			server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", "150");
		}
		// Request code 10 with a pay_result extra delivers the plugin's answer. Success shows its
		// notice, finishes the recharge screen, and the main screen's balance line becomes 150.
		shadowOf(recharge).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("支付成功！", latestMessage());
		assertTrue(recharge.isFinishing());
		waitFor(() -> text(main, R.id.changemenu_tv_ye).equals("余额：150元"));
	}

	@Test
	public void paymentResultsShowTheirNotices() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 2);
		RechargeAct recharge = account(main, 1);
		InvoiceAct invoice = account(main, 3);
		// Fail and cancel each show their notice and leave the screen open, on both the recharge
		// and the invoice screen.
		String[][] cases = { { "fail", "支付失败！" }, { "cancel", "用户取消了支付" } };
		for (Activity a : new Activity[] { recharge, invoice }) {
			for (String[] c : cases) {
				shadowOf(a).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", c[0]));
				assertEquals(c[1], latestMessage());
				assertFalse(a.isFinishing());
			}
		}
		// On the invoice screen, success also shows a toast asking the user to submit again.
		shadowOf(invoice).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("支付成功！", latestMessage());
		assertEquals("支付已成功，请重新点击提交！", ShadowToast.getTextOfLatestToast());
	}

	/** The shown rows of a pay code tab. */
	private static ListView tab(MyPayCodeAct codes, int position) {
		((ViewPager) codes.findViewById(R.id.pager)).setCurrentItem(position);
		// Idling lets the pager create the fragment for the new position before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so
		// this finds the page for that tab.
		Fragment f = codes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return laidOut(f.getView().findViewById(R.id.fra_lv_list));
	}

	/** Taps a row of a tab and returns the texts of the pay code screen it opens. */
	private static String open(MyPayCodeAct codes, ListView rows, int row) {
		// The click listener sits on the row's background view, so the click goes there rather
		// than to the row itself.
		rows.getChildAt(row).findViewById(R.id.adapter_rl_bg).performClick();
		PayCodeInfoAct info = next(codes);
		// The parent of the code text view holds every field of the code, so texts lists them in
		// layout order.
		return texts((View) info.findViewById(R.id.payCode_tv_PayCode).getParent());
	}

	@Test
	public void payCodeTabsFilledAndRowOpensItsCode() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 2);
		MyPayCodeAct codes = account(main, 2);
		// Tab 0 fills after the server replies; the seed gives two unused codes, one used and one
		// expired.
		waitFor(() -> tab(codes, 0).getChildCount() == 2);
		ListView unused = tab(codes, 0);
		// Each row lists its code, value and kind, one per line.
		assertEquals("PC10001\n20元\n金额\nPC10002\n10公里\n里程\n", texts(unused));
		assertEquals("PC10003\n5公里\n里程\n", texts(tab(codes, 1)));
		assertEquals("PC10004\n30元\n金额\n", texts(tab(codes, 2)));
		assertEquals("PC10001\n新用户代驾券\n金额\n20元\n全天\n未使用\n2030-12-31 23:59:59\n", open(codes, unused, 0));
	}

	@Test
	public void payCodeTabsSplitByStateAndCodesShowTheirTexts() {
		synchronized (server.data()) {
			// A copy of the first code with a new number and payState "2" ends up as tab 0's third
			// row, while tabs 1 and 2 keep one row each.
			JsonObject odd = server.data().getAsJsonArray("payCodes").get(0).getAsJsonObject().deepCopy();
			odd.addProperty("payCode", "PC10005");
			odd.addProperty("payState", "2");
			server.data().getAsJsonArray("payCodes").add(odd);
		}
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 2);
		MyPayCodeAct codes = account(main, 2);
		waitFor(() -> tab(codes, 0).getChildCount() == 3);
		assertEquals("PC10005\n20元\n金额\n", texts(tab(codes, 0).getChildAt(2)));
		assertEquals(1, tab(codes, 1).getChildCount());
		assertEquals(1, tab(codes, 2).getChildCount());
		// The detail screen lists code, name, kind, value, hours, state and expiry; the state text
		// differs with the tab.
		assertEquals("PC10002\n夜间里程券\n里程\n10公里\n22:00-08:00\n未使用\n2030-06-30 23:59:59\n",
				open(codes, tab(codes, 0), 1));
		assertEquals("PC10003\n白天里程券\n里程\n5公里\n08:00-22:00\n已使用\n2030-03-31 23:59:59\n", open(codes, tab(codes, 1), 0));
		assertEquals("PC10004\n代驾抵用券\n金额\n30元\n08:00-22:00\n已过期\n2024-01-31 23:59:59\n", open(codes, tab(codes, 2), 0));
	}
}
