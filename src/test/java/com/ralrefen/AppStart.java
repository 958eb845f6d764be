/*
 * Walks the app's launch flow as a chain of activities. Past the splash, follow builds whichever
 * activity the previous one started, and show captures it. For a guide pager, every page is
 * captured before tapLastPage clicks through. The loop ends when an activity starts nothing. The
 * shot field numbers the captures in the order they are taken, so the file names sort in that
 * order.
 */
package com.ralrefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.ralrefen.act.StartAct;
import com.ralrefen.constant.HttpConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on its host: opens the launcher activity as a user does, against the back-end
 * replacement, follows each screen it opens, saves a picture of each into target/screens and prints
 * its texts. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private int shot = 0;

	@Test
	public void start() throws Exception {
		// Integer.getInteger returns 0 when the port property is unset.
		BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
		HttpConstant.SERVLET_BASE_URL = server.servletBaseUrl();
		HttpConstant.USER_BASE_URL = server.userBaseUrl();
		// The GPS fix the home page asks for: central Shanghai, where the seed's drivers are.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2776653);
		here.setLongitude(121.479968);
		// The location is in place before the first activity starts, so the home page finds it
		// already known.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity activity = Robolectric.buildActivity(StartAct.class).setup().get();
		show(activity, "splash");
		// Advancing the main looper clock by six seconds runs what the splash posted with a delay,
		// without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		while ((activity = follow(activity)) != null) {
			ViewPager pager = (ViewPager) activity.findViewById(com.galvivia.benny.R.id.pager);
			// A screen without a pager is captured once, and the loop moves on to what it started.
			if (pager == null) {
				show(activity, activity.getClass().getSimpleName());
				continue;
			}
			for (int page = 0; page < pager.getAdapter().getCount(); page++) {
				// Passing false turns off the scroll animation, so the page is already current
				// when drawn.
				pager.setCurrentItem(page, false);
				show(activity, "guide" + (page + 1));
			}
			tapLastPage(pager);
		}
		server.stop();
	}

	/** Opens the activity that the given one started last, or null when it started none. */
	private Activity follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// followed once.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName(), true, getClass().getClassLoader());
		// Building with the intent hands its extras to the new activity.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private void show(Activity activity, String name) throws Exception {
		// Thirty rounds of a 100 ms sleep followed by an idle give background replies about three
		// seconds to arrive and their posted results a chance to run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		// The exact 480x800 size matches the bitmap below, so the whole screen is drawn into it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The counter is raised before use; for example, the third capture of guide page 1 is
		// saved as target/screens/03-guide1.png.
		File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + file + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog is printed only while it is still showing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
	}

	/** Taps the page that listens for taps: the last guide page. */
	private static void tapLastPage(View view) {
		// The search goes depth first: a view with a listener is clicked and its children are
		// skipped, while its siblings' subtrees are still searched.
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tapLastPage(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void printTexts(View view) {
		// Only shown, non-empty texts are printed, in tree order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
