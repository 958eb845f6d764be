/*
 * Books a reservation through the form behind the home page's reserve button, then finds the order
 * under menu entry 1. A second test checks that an empty start and a time less than half an hour
 * ahead are refused. In that case the server's order count stays unchanged.
 */
package com.ralrefen;

import static com.ralrefen.FindDriversTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BookingTest extends ScreenTest {

	private static final String START = "上海市黄浦区人民广场", END = "上海市浦东新区张江路";

	@Test
	public void aValidReservationBooksAndAppearsUnderMyOrders() {
		loggedIn("4559", "13800000001");
		FindDriversTest.located();
		MainAct main = startMain();
		main.findViewById(R.id.finddri_tv_reserve).performClick();
		Activity res = next(main);
		TextView start = (TextView) res.findViewById(R.id.resdri_autotv_startpos);
		// With the device located, the start field is prefilled with FindDriversTest.HERE.
		assertEquals(FindDriversTest.HERE, start.getText().toString());
		start.setText(START);
		((TextView) res.findViewById(R.id.resdri_autotv_endpos)).setText(END);
		String time = text(res, R.id.resdri_tv_restime);
		res.findViewById(R.id.resdri_tv_resdrive).performClick();
		yes();
		toast("预约成功");
		menu(main, 1);
		// The new order is expected as the third row of the order list.
		waitFor(() -> row(main, R.id.order_lv_list, 2) != null);
		row(main, R.id.order_lv_list, 2).findViewById(R.id.adapter_tv_orderinfo).performClick();
		String shown = texts(next(main).getWindow().getDecorView());
		// The form shows a time such as "2024年05月20日 23:10", and the order shows "2024-05-20
		// 23:10:00". The regex turns the date into dashes, and ":00" adds the seconds.
		assertTrue(shown, shown.contains(START + "\n" + END) && shown.contains("等待服务")
				&& shown.contains(time.replaceAll("(\\d+)年(\\d+)月(\\d+)日", "$1-$2-$3") + ":00\n"));
	}

	@Test
	public void anEmptyStartAndATimeBeforeHalfAnHourAreRefused() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		main.findViewById(R.id.finddri_tv_reserve).performClick();
		Activity res = next(main);
		res.findViewById(R.id.resdri_tv_resdrive).performClick();
		yes();
		toast("预约起点不能为空");
		TextView time = (TextView) res.findViewById(R.id.resdri_tv_restime);
		String shown = time.getText().toString();
		// Hour and minute are read from fixed positions 12–13 and 15–16, less one minute: "…日
		// 23:10" gives 23*60+10-1 = 1389.
		int early = Integer.parseInt(shown.substring(12, 14)) * 60 + Integer.parseInt(shown.substring(15)) - 1;
		// At 00:00 the minute before would fall on the previous day, so the test is skipped
		// instead.
		Assume.assumeTrue(early >= 0);
		time.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// For example, 1389 sets 23:09.
		picker.updateTime(early / 60, early % 60);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("预约时间至少必须在30分钟以后");
		// A refused time leaves the shown time unchanged.
		assertEquals(shown, time.getText().toString());
		settle();
		synchronized (server.data()) {
			// Neither refused attempt may add an order, so the count stays at five.
			assertEquals(5, server.data().getAsJsonArray("orders").size());
		}
	}
}
