package com.ralrefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;
import com.ralrefen.constant.HttpConstant;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screen tests share: the back-end replacement started for each test on a free loopback
 * port, the app pointed at it, and ways to wait for the app's background threads and to follow
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0);
		HttpConstant.SERVLET_BASE_URL = server.servletBaseUrl();
		HttpConstant.USER_BASE_URL = server.userBaseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores a logged-in account as LoginInDialog does. */
	protected static void loggedIn(String userID, String acc) {
		app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("UserID", userID)
				.putString("UserAcc", acc).commit();
	}

	/** Runs the main looper until the condition holds, while the app's threads talk to the server. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			pause();
		}
		fail("timed out waiting");
	}

	/** Lets the app's pending threads answer: runs the main looper for a while. */
	protected static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(25);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static MainAct startMain() {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		settle();
		return main;
	}

	/** Taps a side-menu item of the main screen. */
	protected static void menu(FragmentActivity main, int position) {
		ListView list = laidOut(((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView());
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays a view out on a tall screen so that all of a list's rows exist. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T laidOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 5000);
		return (T) view;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a row of the account page and opens the screen it starts. */
	protected static <T extends Activity> T account(MainAct main, int row) {
		ListView list = laidOut(main.findViewById(R.id.fra_lv_list));
		list.performItemClick(list.getChildAt(row), row, row);
		return next(main);
	}

	protected static String latestMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Taps a button of the latest dialog. */
	protected static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the latest dialog's positive button. */
	protected static void yes() {
		press(AlertDialog.BUTTON_POSITIVE);
	}

	protected static void toast(String text) {
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
	}

	/** Opens the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** All shown texts below a view, joined by new lines. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.isShown()) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
