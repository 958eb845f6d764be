/*
 * Covers finding drivers near a fixed GPS fix: the home page count, the driver list, calling a
 * driver, and the driver detail screen. located, row and HERE are shared with BookingTest.
 * driverList logs in, places the device, waits for the five seeded drivers and opens the list.
 * Server data is changed under its lock to make a driver taken.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class FindDriversTest extends ScreenTest {

	/**
	 * Longitude comes first, then latitude, the same values as here(), in the form the home page
	 * and reservation form show.
	 */
	static final String HERE = "121.479968,31.2776653";

	static void located() {
		// A last known location set before the main activity starts is found at once. The
		// late-location test instead simulates a fix after start.
		shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation("gps", here());
	}

	private static Location here() {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.2776653);
		l.setLongitude(121.479968);
		return l;
	}

	static View row(Activity act, int list, int i) {
		// The list is laid out first so its rows exist; getChildAt gives null past the last shown
		// row, which BookingTest's wait relies on.
		return ScreenTest.<ListView>laidOut(act.findViewById(list)).getChildAt(i);
	}

	private static String home(MainAct main) {
		return texts(main.findViewById(R.id.content_frame));
	}

	private static <T extends Activity> T driverList() {
		loggedIn("4559", "13800000001");
		located();
		MainAct main = startMain();
		waitFor(() -> home(main).contains("附近有5位司机"));
		main.findViewById(R.id.finddri_tv_drilist).performClick();
		return next(main);
	}

	@Test
	public void homePageFindsTheDriversNearTheDevice() {
		located();
		MainAct main = startMain();
		waitFor(() -> home(main).contains("附近有5位司机"));
		assertTrue(home(main).contains(HERE));
	}

	@Test
	public void locationArrivingLaterAsksTheServerAndANetworkErrorIsShown() {
		MainAct main = startMain();
		assertTrue(home(main).contains("正在定位"));
		server.stop();
		// The fix arrives after the server has stopped, so the driver request fails with a toast
		// while the location text still updates.
		shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(here());
		toast("网络错误");
		assertTrue(home(main).contains(HERE));
	}

	@Test
	public void callingAFreeDriverFromTheListBooksAndDials() {
		Activity list = driverList();
		View first = row(list, R.id.drilist_lv_list, 0);
		assertTrue(texts(first).contains("张建国\n"));
		first.findViewById(R.id.adapter_tv_driphone).performClick();
		assertEquals("呼叫司机会生成预约订单，确定呼叫此司机吗？", latestMessage());
		yes();
		toast("预约成功");
		Intent call = shadowOf(list).getNextStartedActivity();
		// Joining action and data lets one assertion check both.
		assertEquals(Intent.ACTION_CALL + " tel:13611110389", call.getAction() + " " + call.getData());
	}

	@Test
	public void busyDriversOnlyToastAndADriverTakenMeanwhileIsRefused() {
		Activity list = driverList();
		// Row 1 is a busy driver: tapping the phone only shows a toast.
		row(list, R.id.drilist_lv_list, 1).findViewById(R.id.adapter_tv_driphone).performClick();
		toast("司机正忙碌");
		synchronized (server.data()) {
			// Setting the first driver's state to "0" after the list has shown lets the call be
			// confirmed and then refused, with no dial intent started.
			server.data().getAsJsonArray("drivers").get(0).getAsJsonObject().addProperty("driState", "0");
		}
		row(list, R.id.drilist_lv_list, 0).findViewById(R.id.adapter_tv_driphone).performClick();
		yes();
		toast("司机已被预约");
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void freeDriverDetailsShowDataPhotoEvaluationsAndBookByPhone() throws Exception {
		// A 20x26 PNG is written where the first driver's photo is read from; the detail screen
		// shows it 100 pixels wide.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "dri389.png"))) {
			Bitmap.createBitmap(20, 26, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity list = driverList();
		row(list, R.id.drilist_lv_list, 0).findViewById(R.id.adapter_rl_bg).performClick();
		Activity info = next(list);
		String shown = texts(info.getWindow().getDecorView());
		// The details must include the name, distance, masked ID number and idle state.
		assertTrue(shown, shown.contains("张建国") && shown.contains("0.4公里") && shown.contains("310101********1234") && shown.contains("空闲"));
		assertEquals(5f, ((RatingBar) info.findViewById(R.id.driinfo_rb_star)).getRating(), 0);
		assertEquals(100, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.driinfo_image_dripho)).getDrawable()).getBitmap().getWidth());
		// Evaluations arrive after the screen opens, so the test waits for their adapter.
		waitFor(() -> ((ListView) info.findViewById(R.id.driinfo_lv_list)).getAdapter() != null);
		assertTrue(texts(row(info, R.id.driinfo_lv_list, 0)).contains("司机很准时，开车很稳，服务周到。\n2024-05-10 19:30:00"));
		info.findViewById(R.id.driinfo_tv_driphone).performClick();
		yes();
		toast("预约成功");
		assertEquals("tel:13611110389", shadowOf(info).getNextStartedActivity().getDataString());
	}
}
