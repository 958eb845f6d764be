/*
 * Exercises the my-orders screen: a ViewPager of three OrderListFragment lists fed from the orders
 * the server holds for the logged-in user. In these tests, tab 0 holds running and waiting orders,
 * tab 1 finished orders awaiting a rating, and tab 2 rated history. Helpers open the screen, show
 * a tab and lay out its list, pull a list down to refresh, open an order's details activity, and
 * add orders to the server's data. The tests use them to check how orders are split across tabs,
 * the details page, evaluation, the taximeter, and the shown state and payment labels.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.google.gson.JsonObject;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.OrderInfoAct;
import com.ralrefen.act.SubmitEvaluateAct;
import com.ralrefen.act.TaximeterAct;
import com.ralrefen.act.fra.OrderListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ScreenTest {

	private MainAct openOrders() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		menu(main, 1);
		// The pager only exists once the orders page is shown, and tab 0 only has rows once its
		// list has loaded, so both are awaited.
		waitFor(() -> main.findViewById(R.id.pager) != null && tab(main, 0).getChildCount() > 0);
		return main;
	}

	/** Shows a tab of my orders and lays its list out. */
	private static ListView tab(MainAct main, int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Passing false skips the smooth scroll so the page changes at once. Idling the main
		// looper then lets that page's fragment be created.
		pager.setCurrentItem(position, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The tag uses the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
		// gives the fragments it adds.
		ListView list = ((OrderListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position)).listView;
		// The list is laid out again on every call so that all rows of a freshly loaded list exist
		// as children.
		return laidOut(list);
	}

	/** Pulls the list down from its top by 300 px and waits for the refresh. */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The touch goes down 10 px from the top, moves to 150 and lifts at 310: a 300 px pull.
		float[] ys = {10, 150, 310};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// Every event shares down time t, with event times t, t+50 and t+100.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
		}
		waitFor(() -> "已经刷新".equals(ShadowToast.getTextOfLatestToast()));
		// The reset stops the next pull's wait from matching this refresh's toast.
		ShadowToast.reset();
	}

	/** Opens the details of a row: rated rows open at a tap, the others through their 订单详情 button. */
	private static OrderInfoAct details(MainAct main, View row) {
		row.findViewById(R.id.adapter_rl_bg).performClick();
		// If tapping the row background started nothing, the row's details button is tapped
		// instead.
		if (shadowOf(main).peekNextStartedActivity() == null) {
			row.findViewById(R.id.adapter_tv_orderinfo).performClick();
		}
		// next() builds whichever activity main started last.
		return next(main);
	}

	/** Adds a copy of the running order 12710 under a new id with the given fields. */
	private void addOrder(String id, String... fields) {
		synchronized (server.data()) {
			// deepCopy keeps the first order's other fields while leaving that original untouched
			// when properties are overwritten.
			JsonObject o = server.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
			o.addProperty("orderID", id);
			// The fields alternate key and value, so an odd count would throw on the last key.
			for (int i = 0; i < fields.length; i += 2) {
				o.addProperty(fields[i], fields[i + 1]);
			}
			server.data().getAsJsonArray("orders").add(o);
		}
	}

	@Test
	public void myOrdersSplitByStateAndPullDownShowsNewOrder() {
		MainAct main = openOrders();
		String now = texts(tab(main, 0));
		// Tab 0 holds the running order and the waiting order, in that order.
		assertTrue(now, now.contains("李明\n正在服务\n05-20 23:10:00") && now.contains("等待服务\n05-22 20:30:00"));
		assertEquals(2, tab(main, 0).getAdapter().getCount());
		assertEquals("张建国\n订单已完成\n05-18 21:00:00\n", texts(tab(main, 1)));
		assertEquals("张建国\n订单已完成\n05-10 19:30:00\n", texts(tab(main, 2)));
		// An order in state 2 is added on the server. It only shows after the pull-down refresh,
		// which grows tab 0 from 2 to 3 rows.
		addOrder("19651", "orderState", "2", "driName", "赵磊");
		pullDown(tab(main, 0));
		assertEquals(3, tab(main, 0).getAdapter().getCount());
		assertTrue(texts(tab(main, 0)).contains("赵磊\n已匹配司机"));
	}

	@Test
	public void detailsOfRunningWaitingAndEvaluatedOrders() {
		MainAct main = openOrders();
		// Row 0 of tab 0 is the running order, which has a driver and a cost of 0.
		OrderInfoAct running = details(main, tab(main, 0).getChildAt(0));
		assertEquals("正在服务", text(running, R.id.order_tv_orderstate));
		assertEquals("2024-05-20 23:10:00", text(running, R.id.order_tv_restime));
		assertEquals("李明", text(running, R.id.order_tv_driname));
		assertEquals("SH0390", text(running, R.id.order_tv_drinum));
		assertEquals("上海市虹口区四川北路1号", text(running, R.id.order_tv_startpos));
		assertEquals("上海市浦东新区世纪大道100号", text(running, R.id.order_tv_endpos));
		assertEquals("0元", text(running, R.id.order_tv_cost));
		// A running order's action button reads 计价器 (taximeter).
		assertEquals("计价器", text(running, R.id.order_tv_showtm));
		running.findViewById(R.id.order_tv_driphn).performClick();
		Intent call = shadowOf(running).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13611110390", call.getDataString());

		OrderInfoAct waiting = details(main, tab(main, 0).getChildAt(1));
		waiting.findViewById(R.id.order_tv_driphn).performClick();
		// With no driver matched, tapping the phone shows a toast and starts no call.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前没有匹配司机"));
		assertEquals(null, shadowOf(waiting).getNextStartedActivity());

		// The rated order in tab 2 shows its cost, cash payment and rating text, hides the phone
		// button, and shares through a chooser.
		OrderInfoAct done = details(main, tab(main, 2).getChildAt(0));
		assertEquals("订单已完成", text(done, R.id.order_tv_orderstate));
		assertEquals("39元", text(done, R.id.order_tv_cost));
		assertEquals("现金", text(done, R.id.order_tv_costWay));
		assertTrue(done.findViewById(R.id.order_tv_costWay).isShown());
		assertEquals("司机很准时，开车很稳，服务周到。", text(done, R.id.order_tv_orderEvaluate));
		assertTrue(done.findViewById(R.id.order_tv_orderEvaluate).isShown());
		assertFalse(done.findViewById(R.id.order_tv_driphn).isShown());
		assertEquals("分享", text(done, R.id.order_tv_showtm));
		done.findViewById(R.id.order_tv_showtm).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(done).getNextStartedActivity().getAction());
	}

	@Test
	public void evaluationIsSentAndMovesOrderToHistory() {
		MainAct main = openOrders();
		OrderInfoAct details = details(main, tab(main, 1).getChildAt(0));
		// Tab 1's order awaits a rating, so its button reads 评价 (rate).
		assertEquals("评价", text(details, R.id.order_tv_showtm));
		details.findViewById(R.id.order_tv_showtm).performClick();
		SubmitEvaluateAct evaluate = next(details);
		((RatingBar) evaluate.findViewById(R.id.evaluate_rb)).setRating(4);
		((EditText) evaluate.findViewById(R.id.evaluate_et_word)).setText("路线熟悉，态度好！");
		evaluate.findViewById(R.id.evaluate_tv_submit).performClick();
		waitFor(evaluate::isFinishing);
		assertEquals("提交成功，感谢您的评价！", ShadowToast.getTextOfLatestToast());
		synchronized (server.data()) {
			// The new evaluation is entry 1 because one was already stored. The rating set as 4
			// arrives as "4.0", and formID is the order id.
			JsonObject e = server.data().getAsJsonArray("evaluations").get(1).getAsJsonObject();
			assertEquals("4.0", e.get("starNum").getAsString());
			assertEquals("19645", e.get("formID").getAsString());
		}
		// After a refresh the rated order has left tab 1. Tab 2 now has two rows, with the new one
		// at row 1.
		pullDown(tab(main, 1));
		assertEquals(0, tab(main, 1).getAdapter().getCount());
		ListView history = tab(main, 2);
		assertEquals(2, history.getAdapter().getCount());
		OrderInfoAct rated = details(main, history.getChildAt(1));
		assertEquals("订单已完成", text(rated, R.id.order_tv_orderstate));
		assertEquals("2024-05-18 21:00:00", text(rated, R.id.order_tv_restime));
		assertEquals("路线熟悉，态度好！", text(rated, R.id.order_tv_orderEvaluate));
	}

	@Test
	public void taximeterShowsServerDataAndRefreshes() {
		MainAct main = openOrders();
		View row = tab(main, 0).getChildAt(0);
		row.findViewById(R.id.adapter_rl_bg).performClick();
		// The row is looked up again after the background tap. Its own 计价器 button then starts the
		// taximeter straight from the main screen, without the details page.
		row = tab(main, 0).getChildAt(0);
		assertEquals("计价器", ((TextView) row.findViewById(R.id.adapter_tv_btn)).getText().toString());
		row.findViewById(R.id.adapter_tv_btn).performClick();
		TaximeterAct meter = next(main);
		// Waiting for the total to fill in gives the fetch time to finish before the other fields
		// are checked.
		waitFor(() -> text(meter, R.id.allcost).length() > 0);
		assertEquals("12.5", text(meter, R.id.distancetv));
		assertEquals("79.00", text(meter, R.id.distancecost));
		assertEquals("45分钟", text(meter, R.id.waittime));
		assertEquals("20.00", text(meter, R.id.timecost));
		// The total is the distance cost plus the time cost: 79.00 + 20.00 = 99.00.
		assertEquals("99.00", text(meter, R.id.allcost));
		synchronized (server.data()) {
			JsonObject o = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
			// The first order's km and waitTime are changed on the server so that flush has new
			// data to fetch.
			o.addProperty("km", "20.04");
			o.addProperty("waitTime", "61");
		}
		meter.findViewById(R.id.flush).performClick();
		waitFor(() -> text(meter, R.id.allcost).equals("139.00"));
		// 20.04 km is shown to one decimal as 20.0, and the new total is 99.00 + 40.00 = 139.00.
		assertEquals("20.0", text(meter, R.id.distancetv));
		assertEquals("99.00", text(meter, R.id.distancecost));
		assertEquals("61分钟", text(meter, R.id.waittime));
		assertEquals("40.00", text(meter, R.id.timecost));
	}

	@Test
	public void tabSplitStateAndPaymentTexts() {
		String[] states = {"2", "4", "5", "6", "8", "11"};
		for (int i = 0; i < states.length; i++) {
			// Six orders are added, in states 2, 4, 5, 6, 8 and 11. After the two existing tab-0
			// orders they must read, in that order: matched driver, service paused, service
			// suspended, awaiting payment, cancelled, awaiting rating.
			addOrder("2000" + i, "orderState", states[i]);
		}
		String[] ways = {"1", "2", "3", "5"};
		for (int i = 0; i < ways.length; i++) {
			// Four rated state-7 orders with costWay 1, 2, 3 and 5 follow the existing cash order
			// in tab 2. They must read online banking, account deduction, pay-code offset and
			// other.
			addOrder("3000" + i, "orderState", "7", "isevaluate", "1", "costWay", ways[i]);
		}
		MainAct main = openOrders();
		String expected = "正在服务 等待服务 已匹配司机 暂停服务 挂起服务 等待支付 取消订单 等待评价";
		StringBuilder list = new StringBuilder(), shown = new StringBuilder();
		for (int i = 0; i < tab(main, 0).getAdapter().getCount(); i++) {
			View row = tab(main, 0).getChildAt(i);
			list.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.adapter_tv_orderState)).getText());
			// Each row's list label is compared with its details screen's state label, so both
			// screens must map states the same way.
			shown.append(i > 0 ? " " : "").append(text(details(main, row), R.id.order_tv_orderstate));
		}
		assertEquals(expected, list.toString());
		assertEquals(expected, shown.toString());
		View unrated = tab(main, 1).getChildAt(0);
		assertEquals(1, tab(main, 1).getAdapter().getCount());
		// The single unrated order's row button reads 评价打分 (rate).
		assertEquals("评价打分", ((TextView) unrated.findViewById(R.id.adapter_tv_btn)).getText().toString());
		StringBuilder paid = new StringBuilder();
		for (int i = 0; i < tab(main, 2).getAdapter().getCount(); i++) {
			paid.append(i > 0 ? " " : "").append(text(details(main, tab(main, 2).getChildAt(i)), R.id.order_tv_costWay));
		}
		assertEquals("现金 网银支付 账户扣款 支付码抵扣 其他", paid.toString());
	}

	@Test
	public void refusedEvaluationAndMissingMeterDataShowErrors() {
		MainAct main = openOrders();
		OrderInfoAct details = details(main, tab(main, 1).getChildAt(0));
		// The same order is rated twice. The first submit succeeds and closes its screen; the
		// second, for an already rated order, is refused and leaves its screen open.
		for (String shown : new String[] {"提交成功，感谢您的评价！", "提交失败，请重新尝试！"}) {
			details.findViewById(R.id.order_tv_showtm).performClick();
			SubmitEvaluateAct evaluate = next(details);
			((EditText) evaluate.findViewById(R.id.evaluate_et_word)).setText("好");
			evaluate.findViewById(R.id.evaluate_tv_submit).performClick();
			waitFor(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(shown.startsWith("提交成功"), evaluate.isFinishing());
		}
		OrderInfoAct running = details(main, tab(main, 0).getChildAt(0));
		running.findViewById(R.id.order_tv_showtm).performClick();
		TaximeterAct meter = next(running);
		waitFor(() -> text(meter, R.id.allcost).equals("99.00"));
		synchronized (server.data()) {
			// Removing the running order from the server makes the taximeter's refresh fail with a
			// toast.
			server.data().getAsJsonArray("orders").remove(0);
		}
		meter.findViewById(R.id.flush).performClick();
		waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
