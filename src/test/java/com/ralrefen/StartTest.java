/*
 * Checks the splash screen StartAct. After six seconds of looper time it opens the guide pages on
 * a first run, and the main screen once the Circles preference holds "1". A back press during the
 * splash opens nothing.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrefen.act.MainAct;
import com.ralrefen.act.StartAct;
import com.ralrefen.act.StartCirclesPage;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ScreenTest {

	private String opensAfterSplash() {
		StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
		// Idling six seconds of looper time runs the splash's delayed start without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = shadowOf(start).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsGuidePagesThenMainOnceSeen() {
		assertEquals(StartCirclesPage.class.getName(), opensAfterSplash());
		// Storing "1" under Circles marks the guide pages as seen.
		app().getSharedPreferences("Circles", Context.MODE_PRIVATE).edit().putString("Circles", "1").commit();
		assertEquals(MainAct.class.getName(), opensAfterSplash());
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		ActivityController<StartAct> splash = Robolectric.buildActivity(StartAct.class).setup();
		StartAct start = splash.get();
		// Back is pressed before the delayed start has run.
		start.onBackPressed();
		splash.pause().stop().destroy(); // as Android does for a finished screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(null, shadowOf(start).getNextStartedActivity());
	}
}
